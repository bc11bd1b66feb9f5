/*
 * Shows a bottom sheet listing strings in a RecyclerView and reports which rows the user picks, as
 * zero-based positions. In multi-select mode each row has a checkbox icon and the confirm view
 * sends the ticked positions. In single-tap mode the icons are hidden, and a tap sends that one
 * position and closes the sheet. Builder collects the context, fragment manager, tag, titles, mode
 * flags and listener, and Builder.show or build constructs the sheet and shows it at once. The
 * constructor inflates the layout, wires the cancel and confirm views, fills the adapter, caps the
 * list height and wraps the view in a bottom-aligned PositionedDialog.
 */
package com.talritix.library.widget.picker;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.assistant.R;
import com.talritix.library.widget.PositionedDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public class MultiSelectActionSheet {

    /**
     * Holds the settings that built this sheet; the click handlers and show() still read its mode
     * flag, listener, fragment manager and tag after construction.
     */
    private final Builder builder;

    private final ImageView cancelView;
    private final TextView confirmView;
    private final RecyclerView recyclerView;

    private final ItemAdapter adapter;

    /**
     * Assigned at the end of the constructor. The cancel and confirm lambdas set up earlier only
     * read it when tapped, and by then it is set.
     */
    private PositionedDialog sheet;

    private MultiSelectActionSheet(Builder builder){
        this.builder = builder;
        Context context = this.builder.context;
        View view = LayoutInflater.from(context).inflate(R.layout.library_view_multi_select_action_sheet,
                null);

        cancelView = (ImageView) view.findViewById(R.id.iv_cancel);
        cancelView.setOnClickListener(v -> sheet.dismiss());

        confirmView = (TextView) view.findViewById(R.id.tv_confirm);
        // In multi-select mode the confirm view shows the sure string, reports the ticked
        // positions and closes the sheet. In single-tap mode it only shows actionText and gets no
        // click handler, because row taps do the reporting.
        if (this.builder.showConfirm){
            confirmView.setText(R.string.library_sure);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MultiSelectActionSheet.this.builder.listener != null){
                        // Passes the adapter's own list rather than a copy, in the order the rows
                        // were ticked.
                        MultiSelectActionSheet.this.builder.listener.onSelected(MultiSelectActionSheet.this,
                                adapter.getSelected());
                    }

                    sheet.dismiss();
                }
            });
        } else {
            confirmView.setText(this.builder.actionText);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ItemAdapter(context);
        adapter.setItems(this.builder.titles);
        recyclerView.setAdapter(adapter);

        int defaultHeight = context.getResources().getDimensionPixelSize(R.dimen
                .library_default_container_height);
        // 超过屏幕高度60%的RecyclerView需要设置一个高度
        int maxHeight = (int) (getScreenHeight(context) * 0.6f);
        // For example, with a 2000 px screen the cap is 1200 px. Thirty rows at a 50 px default
        // height need 1500 px, so the list is fixed at 1200 px and scrolls. Twenty rows need 1000
        // px and keep the layout's own height.
        if (adapter.getItemCount() * defaultHeight > maxHeight){
            recyclerView.getLayoutParams().height = maxHeight;
        }

        sheet = new PositionedDialog()
                .setGravity(Gravity.BOTTOM)
                .setSize(-1, -2)
                .setCancelOnTouchOutside(builder.dismissOnSelect)
                .setOnDismissListener(dialog -> {
                    // The only call to onDismiss in this class is here, and it always passes true.
                    if (this.builder.listener != null){
                        this.builder.listener.onDismiss(this, true);
                    }
                })
                .setContentView(view);
    }

    /**
     * Collects the settings and returns itself from each setter for chaining. Several setters are
     * aliases: setItems for setTitles, setCancelable for setDismissOnSelect, and setMultiChoice,
     * setMultiSelect for setShowConfirm.
     */
    public static class Builder {

        private Context context;
        private FragmentManager fragmentManager;
        /**
         * Passed as the fragment tag when the dialog is shown; this default applies unless setTag
         * is called.
         */
        private String tag = "multiSelectActionSheet";
        private boolean dismissOnSelect;
        /**
         * Defaults to true, so a sheet is multi-select unless one of the aliases turns it off.
         */
        private boolean showConfirm = true;
        private String actionText = "";
        private Listener listener;
        /**
         * Stays null unless setTitles or setItems is called. The adapter then has no rows, and
         * show() returns without showing anything.
         */
        private String[] titles;

        public Builder(Context context, FragmentManager fragmentManager){
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setTitles(String ... titles){
            this.titles = titles;
            return this;
        }

        public Builder setItems(String ... titles){
            return setTitles(titles);
        }

        /** Whether touching outside cancels; that is what dismissOnSelect sets. */
        public Builder setCancelable(boolean cancelable){
            return setDismissOnSelect(cancelable);
        }

        public Builder setShowConfirm(boolean showConfirm){
            this.showConfirm = showConfirm;
            return this;
        }

        public Builder setTag(String tag){
            this.tag = tag;
            return this;
        }

        public Builder setActionText(String actionText){
            this.actionText = actionText;
            return this;
        }

        public Builder setListener(Listener listener){
            this.listener = listener;
            return this;
        }

        public Builder setDismissOnSelect(boolean dismissOnSelect){
            this.dismissOnSelect = dismissOnSelect;
            return this;
        }

        /** Several picks confirmed together, or one tap picks one. */
        public Builder setMultiChoice(boolean multiChoice){
            return setShowConfirm(multiChoice);
        }

        /** Shown in the confirm slot, which a one-tap sheet leaves for text. */
        public Builder setTitle(String title){
            return setActionText(title);
        }

        /**
         * Builds a new sheet from the current settings on every call, so calling it twice creates
         * and shows two sheets.
         */
        public MultiSelectActionSheet show(){
            MultiSelectActionSheet instance = new MultiSelectActionSheet(this);
            instance.show();

            return instance;
        }

        /** Single-tap mode when false: a tap picks one item and closes the sheet. */
        public Builder setMultiSelect(boolean multiSelect){
            return setShowConfirm(multiSelect);
        }

        /** Like ActionSheet's build(): builds and shows. */
        public MultiSelectActionSheet build(){
            return show();
        }
    }


    public static Builder builder(Context context, FragmentManager fragmentManager){
        return new Builder(context, fragmentManager);
    }

    public static Builder create(Context context, FragmentManager fragmentManager){
        return builder(context, fragmentManager);
    }

    /**
     * A sheet with no rows is never shown. Any exception from showing is printed and swallowed, so
     * the caller carries on.
     */
    public void show(){
        if (adapter.getItemCount() == 0){
            return;
        }

        try{
            sheet.show(builder.fragmentManager, builder.tag);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void dismiss(){
        try{
            sheet.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the window service is unavailable, because the point keeps its initial zero
     * values.
     */
    private int getScreenHeight(Context context){
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null){
            wm.getDefaultDisplay().getSize(point);
        }

        return point.y;
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView selectIcon;
        TextView contentView;

        ItemViewHolder(View itemView) {
            super(itemView);

            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select_state);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        private final Context context;

        private ArrayList<String> items = new ArrayList<>();

        /**
         * Row positions, not titles. In multi mode it holds them in the order they were ticked; in
         * single mode it holds just the tapped row.
         */
        private ArrayList<Integer> selected = new ArrayList<>();

        private ArrayList<Integer> getSelected(){ return selected; }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.library_list_item_multi_select,
                                                         parent,
                                                         false));
        }

        private ItemAdapter(Context context){
            this.context = context;
        }

        private void setItems(Collection<String> items){
            this.items.clear();

            if (items != null){
                this.items.addAll(items);
            }

            notifyDataSetChanged();
        }


        private void setItems(String[] items){
            this.items.clear();

            if (items != null){
                this.items.addAll(Arrays.asList(items));
            }

            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {

            if (builder.showConfirm){
                holder.selectIcon.setVisibility(View.VISIBLE);
                // The icon is set from selected on every bind, so a recycled row shows the state
                // of its new position.
                holder.selectIcon.setImageResource(getSelectIconRes(selected.contains(position)));
                holder.itemView.setOnClickListener(view -> {
                    if (selected.contains(position)){
                        holder.selectIcon.setImageResource(getSelectIconRes(false));
                        // Integer.valueOf makes ArrayList pick remove(Object), which removes by
                        // value. Passing the int would remove by index instead, so position 5 in a
                        // two-element list would throw.
                        selected.remove(Integer.valueOf(position));
                    } else {
                        selected.add(position);
                        holder.selectIcon.setImageResource(getSelectIconRes(true));
                    }
                });
            } else {
                holder.selectIcon.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(view -> {
                    // With no listener set, a tap in single mode does nothing and does not close
                    // the sheet.
                    if (builder.listener != null){
                        selected.clear();
                        selected.add(position);
                        builder.listener.onSelected(MultiSelectActionSheet.this, selected);
                        // Calls the sheet's own dismiss(), which catches and prints any exception
                        // from closing.
                        dismiss();
                    }
                });
            }

            holder.contentView.setText(items.get(position));
        }

        private int getSelectIconRes(boolean selected){
            return selected ? R.drawable.lib_check_box_selected :
                    R.drawable.lib_check_box_normal;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }


    public interface Listener {

        /**
         * The positions are zero-based indexes into the titles given to the builder.
         */
        void onSelected(MultiSelectActionSheet sheet, ArrayList<Integer> selected);

        void onDismiss(MultiSelectActionSheet sheet, boolean dismissed);
    }
}
