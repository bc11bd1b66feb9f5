/*
 * Builds a horizontal filter bar in which each top-level MOption becomes a tappable header with
 * its own screen-sized dropdown of up to two option levels. initView inflates the bar, and
 * addMenuItems adds one header per option, with a MenuState holding its popup, title view and two
 * list adapters, stored in menuStates under the header view. currentAnchor names the header whose
 * popup is in play. Tapping a header toggles or switches popups. Taps inside a popup either fill
 * the second list or report a choice to OnMenuOptionListener, along with a tag and the header
 * option's id.
 */
package com.talritix.library.widget.popup.menu;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.library.widget.menu.filter.entity.MOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterMenuView extends LinearLayout{

    /**
     * Tags passed to onMenuOptionSelected. HEAD means a first-level option whose children were
     * shown, TAIL means a final choice that also closes the popup, and EMPTY means an option
     * marked as having children but holding none.
     */
    public static final String HEAD_TAG = "menu_head";
    public static final String TAIL_TAG = "menu_tail";
    public static final String EMPTY_TAG = "menu_empty";

    protected Context context;
    protected List<MOption> options;
    /**
     * hideMenu leaves this set, so a later tap on the same header goes through toggleMenu and
     * reopens that popup.
     */
    protected View currentAnchor;
    protected OnMenuOptionListener listener;
    protected Map<View, MenuState> menuStates = new HashMap<>();
    protected String currentTag = "";

    public FilterMenuView(Context context, List<MOption> titles, OnMenuOptionListener listener) {
        super(context);
        this.context = context;
        options = titles;
        this.listener = listener;
        initView();
    }

    private void hideMenu(){
        if (currentAnchor == null) {
            return;
        }

        currentTag = "";

        ((ImageView)currentAnchor.findViewById(R.id.icon)).setImageResource(R.drawable.menu_expand_off);

        // Dismissing fires the popup's dismiss listener, which calls hideMenu again. That second
        // call finds the popup closed and only resets the tag and icon, so the two calls do not
        // loop.
        if (menuStates.get(currentAnchor).popup.isShowing()){
            menuStates.get(currentAnchor).popup.dismiss();
        }
    }

    private void showMenu(){
        if (currentAnchor == null){
            return;
        }

        if (!menuStates.get(currentAnchor).popup.isShowing()){
            ((ImageView)currentAnchor.findViewById(R.id.icon)).setImageResource(R.drawable.menu_expand_on);
            // The popup drops below the whole bar, not below the tapped header, so every header's
            // popup opens in the same place.
            menuStates.get(currentAnchor).popup.showAsDropDown(this);
        }
    }

    /**
     * Expects currentAnchor to be set; onAnchorClicked only calls this when the tapped header is
     * already the current one.
     */
    private void toggleMenu(){
        if (menuStates.get(currentAnchor).popup.isShowing()){
            currentTag = "";
            menuStates.get(currentAnchor).popup.dismiss();
            ((ImageView)currentAnchor.findViewById(R.id.icon)).setImageResource(R.drawable.menu_expand_off);
        } else {
            ((ImageView)currentAnchor.findViewById(R.id.icon)).setImageResource(R.drawable.menu_expand_on);
            menuStates.get(currentAnchor).popup.showAsDropDown(this);
        }
    }

    protected void addMenuItems(){
        for (int i=0; i<options.size(); i++) {
            MOption menuOption = options.get(i);

            View item = LayoutInflater.from(context).inflate(R.layout.layout_menu_item, null);
            ((TextView)item.findViewById(R.id.name)).setText(menuOption.getName());
            // The expand icon shows only for options with children, and the divider is hidden
            // after the last header.
            item.findViewById(R.id.icon).setVisibility(menuOption.isHasChild() ? VISIBLE : GONE);

            item.findViewById(R.id.split).setVisibility(i == options.size()-1 ? GONE : VISIBLE);

            LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                    .WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            // Weight 1 on every header splits the bar's width evenly among them.
            layoutParams.weight = 1;

            ((LinearLayout)findViewById(R.id.filterMenuView)).addView(item, layoutParams);

            MenuState menuState = createMenuState(menuOption);
            menuState.titleView = (TextView) item.findViewById(R.id.name);

            // The header view is the map key, so the tapped view itself looks up its popup state.
            menuStates.put(item, menuState);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAnchorClicked(v);
                }
            });
        }
    }

    public void setListOptions(List<MOption> titles) {
        if (currentAnchor == null){
            return;
        }

        // Replaces the second-level list of the current header. It is ignored until some header
        // has been tapped.
        menuStates.get(currentAnchor).rootAdapter.setOptions(titles);

    }

    protected void initView(){
        // The bar layout must be inflated into this first, because addMenuItems adds the headers
        // to filterMenuView inside it.
        LayoutInflater.from(context).inflate(R.layout.layout_filter_menu, this);
        addMenuItems();
    }

    protected MenuState createMenuState(MOption menuOption){
        final MenuState menuState = new MenuState();

        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_menu_option_view, null);

        // The popup is as large as its parent, focusable and ignores outside touches. Closing is
        // wired to the space view, header toggling and final choices.
        menuState.popup = new MenuPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT, true);

        menuState.popup.setTouchable(true);
        menuState.popup.setOutsideTouchable(false);
        menuState.popup.setBackgroundDrawable(new ColorDrawable(0));
        // Any dismissal, including one the platform triggers, goes through hideMenu, so the header
        // icon is reset.
        menuState.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideMenu();
            }
        });

        popupView.findViewById(R.id.space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu();
            }
        });

        menuState.option = menuOption;

        // listView2 (rootList) holds the second level and starts empty. listView1 (subList) holds
        // the first level, and its adapter gets rootAdapter as parent so a first-level tap can
        // fill it.
        menuState.rootAdapter = new OptionAdapter(null);
        menuState.rootList = (ListView)popupView.findViewById(R.id.listView2);
        menuState.rootList.setAdapter(menuState.rootAdapter);

        menuState.subAdapter = new OptionAdapter(menuState.rootAdapter);
        menuState.subList = (ListView)popupView.findViewById(R.id.listView1);
        menuState.subList.setAdapter(menuState.subAdapter);

        // 初始化第一级别选项
        menuState.subAdapter.setOptions(menuOption.getOptions() != null ? menuOption.getOptions() : new ArrayList<MOption>());

        // Hides the second column when no first-level option has children; for example, options A
        // and B that are both leaves give a count of 1.
        if (getLevelCount(menuOption.getOptions()) == 1){
            menuState.rootList.setVisibility(GONE);
        }

        return menuState;
    }

    private View findAnchor(int optionId){
        for (Map.Entry<View, MenuState> entry : menuStates.entrySet()) {
            // Matches against the option each header was created with. updateOption never replaces
            // it, so lookups use the ids from construction.
            if (entry.getValue().option.getId() == optionId){
                return entry.getKey();
            }
        }

        return null;
    }

    /**
     * Changes the title and the first-level list and decides again whether the second column
     * shows. The second column's current contents and the stored option are left as they were.
     */
    public void updateOption(int optionId, MOption newOption){
        View anchor = findAnchor(optionId);

        if (anchor != null) {
            menuStates.get(anchor).titleView.setText(newOption.getName());
            menuStates.get(anchor).subAdapter.setOptions(newOption.getOptions() != null ? newOption.getOptions() : new ArrayList<MOption>());

            if (getLevelCount(newOption.getOptions()) == 1){
                menuStates.get(anchor).rootList.setVisibility(GONE);
            } else {
                menuStates.get(anchor).rootList.setVisibility(VISIBLE);
            }
        }
    }

    public void setOptionTitle(int optionId, String title){
        View anchor = findAnchor(optionId);

        if (anchor != null) {
            menuStates.get(anchor).titleView.setText(title);
        }
    }

    public MOption getOption(int optionId){
        View anchor = findAnchor(optionId);

        // Returns the option the header was built with, not one passed to updateOption, or null
        // for an unknown id.
        return anchor != null && menuStates.containsKey(anchor) ? menuStates.get(anchor).option :
                null;
    }

    public interface OnMenuOptionListener{

        void onMenuOptionSelected(int triggerId, String tag, MOption option);
    }

    /**
     * Returns 2 as soon as one option has children, otherwise 1, and null counts as 1. For [A, B
     * with children, C] it returns 2 when it reaches B.
     */
    private int getLevelCount(List<MOption> options){
        if (options == null){
            return 1;
        }

        for (int i=0; i< options.size(); i++){
            if (options.get(i).isHasChild()){
                return 2;
            }
        }

        return 1;
    }

    private void onAnchorClicked(View anchor){
        // The same header opens or closes its popup. Another header closes the current popup,
        // becomes currentAnchor and opens its own.
        if (currentAnchor != null && currentAnchor == anchor){
            toggleMenu();
        } else {
            hideMenu();
            currentAnchor = anchor;
            showMenu();
        }
    }

    public class MenuState {
        MenuPopupWindow popup;
        MOption option;
        TextView titleView;
        OptionAdapter rootAdapter;
        ListView rootList;
        OptionAdapter subAdapter;
        ListView subList;
    }

    /**
     * Serves both columns. parentAdapter is set only for the first-level adapter, and a click uses
     * it to tell which column it came from.
     */
    protected class OptionAdapter extends BaseAdapter{
        private List<MOption> options = new ArrayList<>();
        private OptionAdapter parentAdapter;

        public OptionAdapter(OptionAdapter parentAdapter){
            this.parentAdapter = parentAdapter;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MOption option = options.get(position);
            OptionViewHolder viewHolder;

            if (convertView == null){
                viewHolder = new OptionViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_popup_view, null);
                viewHolder.arrow = (ImageView) convertView.findViewById(R.id.icon);
                viewHolder.nameView = (TextView)convertView.findViewById(R.id.name);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (OptionViewHolder)convertView.getTag();
            }

            viewHolder.arrow.setImageResource(R.drawable.menu_more);
            // INVISIBLE rather than GONE keeps the arrow's space, so names line up whether or not
            // an option has children.
            viewHolder.arrow.setVisibility(option.isHasChild() ? VISIBLE : INVISIBLE);
            viewHolder.nameView.setText(option.getName());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (option.isHasChild()){
                        // 空选项
                        if (option.getOptions() == null || option.getOptions().size() == 0){
                            // The option is reported and the popup stays open, so the user can
                            // still pick something else.
                            listener.onMenuOptionSelected(menuStates.get(currentAnchor).option.getId(),
                                    EMPTY_TAG,
                                    option);
                        } else {
                            // 第一级别
                            if (parentAdapter != null){
                                // Fills the second column and reports, but leaves the popup open
                                // and the header title unchanged.
                                parentAdapter.setOptions(option.getOptions());
                                listener.onMenuOptionSelected(menuStates.get(currentAnchor).option.getId(),
                                                              HEAD_TAG,
                                                              option);
                            // 第二级别
                            } else {
                                // In the second column an option with children is treated as
                                // final, the same as a leaf.
                                menuStates.get(currentAnchor).titleView.setText(option.getName());
                                listener.onMenuOptionSelected(menuStates.get(currentAnchor).option.getId(),
                                                              TAIL_TAG,
                                                              option);
                                hideMenu();
                            }
                        }

                    } else {
                        // A leaf in either column sets the header title, reports TAIL_TAG with the
                        // header option's id as triggerId, then closes the popup.
                        menuStates.get(currentAnchor).titleView.setText(option.getName());
                        listener.onMenuOptionSelected(menuStates.get(currentAnchor).option.getId(),
                                                      TAIL_TAG,
                                                      option);
                        hideMenu();
                    }
                }
            });

            return convertView;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list show up on the
         * next redraw.
         */
        public void setOptions(List<MOption> options){
            this.options = options;
            notifyDataSetChanged();
        }

        class OptionViewHolder{
            ImageView arrow;
            TextView nameView;
        }
    }

    private class MenuPopupWindow extends PopupWindow{

        MenuPopupWindow(View contentView, int width, int height, boolean focusable) {
            super(contentView, width, height, focusable);

        }

        @Override
        public void showAsDropDown(View anchor) {
            // On API 24 only, the height is set to the space below the anchor: a 1920 px display
            // with the anchor's visible bottom at 300 px gives 1620 px. On other versions the size
            // given at construction stays.
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
        }
    }
}
