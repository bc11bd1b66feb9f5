/*
 * Shows a dropdown list of MOption names below an anchor view and reports the chosen option's id,
 * name and value. Both constructors run initView, which builds the ListView and adapter, loads the
 * options, sets the background and padding for the chosen side and creates the PopupWindow. show()
 * then displays the popup and sizes the list from the longest name and the option count. In
 * single-choice mode the ListView's checked row is the selection: the adapter reads it to colour
 * rows and to skip reporting a tap on the current choice.
 */
package com.talritix.library.widget.popup.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.library.widget.menu.filter.entity.MOption;

import java.util.ArrayList;
import java.util.List;

public class DropDownMenu {

    public static final int ALIGN_LEFT = 1;

    public static final int ALIGN_RIGHT = 2;

    private static final int MAX_VISIBLE_ROWS = 6;

    private Context context;
    private View anchor;

    private List<MOption> options = new ArrayList<>();
    private MenuAdapter adapter;
    private ListView listView;
    private OnDropDownSelectedListener listener;
    private PopupWindow popupWindow;

    /**
     * Length in characters of the longest option name. setOptions recomputes it, and show() uses
     * it for the width.
     */
    private int maxNameLength = 0;
    private int optionCount = 0;

    private boolean singleChoice;
    private boolean keepSelection = true;

    public interface OnDropDownSelectedListener{

        void onItemSelected(int id, String value, String extra);
    }

    public DropDownMenu(Context context, View anchor, int align, List<MOption> options,
                        OnDropDownSelectedListener listener){
        initView(context, anchor, align, options, true, listener);
    }

    private void initView(Context context,
                          View anchor,
                          int align,
                          List<MOption> options,
                          boolean singleChoice,
                          OnDropDownSelectedListener listener) {

        this.context = context;
        this.anchor = anchor;

        this.listener = listener;

        View menuView = LayoutInflater.from(this.context).inflate(R.layout.layout_popup_menu, null);

        this.singleChoice = singleChoice;
        listView = (ListView) menuView.findViewById(R.id.list_view);
        adapter = new MenuAdapter();
        // The choice mode is single even when singleChoice is false. The flag only changes
        // colouring and whether a tap on the checked row is reported.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);

        // Needs listView and adapter to exist already. It also clears the checked row, which is
        // why row 0 is checked only after this call.
        setOptions(options);

        if (this.singleChoice){
            // In single-choice mode the first option starts out checked, so tapping it before any
            // other choice does not report.
            listView.setItemChecked(0, true);
        }

        // Any align value other than ALIGN_LEFT, not just ALIGN_RIGHT, takes the right-side
        // background and padding.
        if (align == ALIGN_LEFT){
            listView.setBackgroundResource(R.drawable.img_xiala_y);
            menuView.setPadding(20, 0, 0, 0);
        }else{
            listView.setBackgroundResource(R.drawable.img_xiala_z);
            menuView.setPadding(0, 0, 20, 0);
        }

        // A focusable popup with a transparent background. setOutsideTouchable lets a touch
        // outside the popup dismiss it.
        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public DropDownMenu(Context context, View anchor, int align, List<MOption> options,
                        boolean singleChoice, OnDropDownSelectedListener listener){
        initView(context, anchor, align, options, singleChoice, listener);
    }

    // 设置是否保持选中
    public DropDownMenu setKeepSelection(boolean enable){
        keepSelection = enable;
        return  this;
    }

    /**
     * Copies the options into the menu's own list, so later changes to the caller's list are not
     * seen until this is called again.
     */
    public void setOptions(List<MOption> options){
        this.options.clear();

        this.options.addAll(options);

        maxNameLength = 0;
        optionCount = 0;
        for (MOption option : options) {
             maxNameLength = option.getName().length()>maxNameLength ?
                    option.getName().length() : maxNameLength;

             optionCount++;
        }

        listView.clearChoices();

        adapter.notifyDataSetChanged();
    }

    public void show(){
        if (popupWindow != null && !popupWindow.isShowing()){
            // The list is sized after showing. With a scaledDensity of 2, toSp(20) is 40, so a
            // longest name of 4 characters gives 4 * 40 + 45 = 205 px.
            popupWindow.showAsDropDown(anchor, 0, 10);

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.width = maxNameLength * toSp(20) + 45;

            // More than six options caps the height at six rows. At density 2, toDp(38) is 76, so
            // the list is 456 px tall and scrolls. Six or fewer options keep the layout's height.
            if (optionCount > MAX_VISIBLE_ROWS){
                params.height = MAX_VISIBLE_ROWS * toDp(38);
            }

            listView.setLayoutParams(params);
        }
    }

    public boolean isShowing(){
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    /**
     * Out-of-range positions are ignored; a valid position is marked as the checked row.
     */
    public void select(int position){
        if (position >= options.size() || position < 0){
            return;
        }

        if (options.isEmpty()){
            return;
        }

        listView.setItemChecked(position, true);
    }

    private int toSp(int dp){
        // Rounds to the nearest pixel by adding 0.5 before truncating. It uses scaledDensity, so
        // the user's font scale changes the menu width.
        return (int)((float)dp* context.getResources().getDisplayMetrics().scaledDensity+0.5F);
    }

    private int toDp(int dp){
        return (int)((float)dp* context.getResources().getDisplayMetrics().density+0.5F);
    }

    class MenuAdapter extends BaseAdapter {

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MOption option = (MOption) getItem(position);
            ViewHolder titleHolder;

            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item_popup_menu, null);
                titleHolder = new ViewHolder(convertView);
                convertView.setTag(titleHolder);
            } else {
                titleHolder = (ViewHolder)convertView.getTag();
            }

            titleHolder.titleView.setText(option.getName());

            // With keepSelection on, the checked row in single-choice mode gets the warn colour
            // and disabled options are not dimmed. With it off, options whose isHasEnable is false
            // get the light colour.
            int color = R.color.library_text_primary;
            if (keepSelection){
                if (listView.getCheckedItemPosition() == position && singleChoice){
                    color = R.color.library_status_warn;
                }
            } else{
                if (!option.isHasEnable()){
                    color = R.color.library_text_primary_light;
                }
            }

            titleHolder.titleView.setTextColor(context.getResources().getColor(color));

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In single-choice mode, tapping the row that is already checked only closes
                    // the menu. When singleChoice is false, every tap is reported.
                    if (!listView.isItemChecked(position) || !singleChoice){
                        listener.onItemSelected(option.getId(), option.getName(), option.getValue());
                    }

                    dismiss();

                    // The row is checked after dismissing. With keepSelection off, the checked row
                    // stays where it was.
                    if (keepSelection){
                        listView.setItemChecked(position, true);
                    }
                }
            });

            return convertView;
        }

        class ViewHolder{

            TextView titleView;

            public ViewHolder(View root){
                titleView = (TextView) root.findViewById(R.id.title);
            }
        }
    }
}
