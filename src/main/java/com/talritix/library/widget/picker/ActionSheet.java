/*
 * Shows a bottom-anchored list of string choices in a PositionedDialog, attached through a
 * FragmentManager under a tag. Builder collects the title, items, listener,
 * cancel-on-outside-touch setting and an optional checked index; build() or show() creates the
 * sheet and shows it right away. The constructor inflates the layout, fills an inner ItemAdapter
 * and caps the list height, then wires up the dialog. The canceled flag is shared by the cancel
 * text, item taps, dismiss() and the dismiss listener: an item tap clears it before dismissing, so
 * onDismiss reports false, while other dismissals report true.
 */
package com.talritix.library.widget.picker;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talritix.library.app.refresh.DividerItemDecoration;
import com.talritix.library.widget.PositionedDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import com.talritix.assistant.R;

public class ActionSheet {

    private final RecyclerView recyclerView;
    private final ItemAdapter adapter;
    protected final Builder builder;
    /**
     * True means the next dismissal did not come from an item tap; only the item click handler
     * sets it to false.
     */
    private boolean canceled = true;

    private PositionedDialog dialog;

    protected ActionSheet(final Builder builder) {
        this.builder = builder;

        final Context mContext = builder.context;

        View content = LayoutInflater.from(mContext).inflate(R.layout.library_view_action_sheet, null);

        // The view with id tv_btn_cancel acts as the cancel button and shows builder.title, which
        // setCancelText and setCancelButtonTitle also set; a null or empty title falls back to
        // "取消".
        TextView titleTtv = (TextView) content.findViewById(R.id.tv_btn_cancel);
        recyclerView = (RecyclerView) content.findViewById(R.id.recycler_view);
        titleTtv.setText(TextUtils.isEmpty(builder.title) ? "取消" : builder.title);
        // dialog is assigned later in this constructor, which works because a click can only
        // arrive after the dialog is shown.
        titleTtv.setOnClickListener(v -> {
            canceled = true;
            dialog.dismiss();
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration decoration = new DividerItemDecoration(
                mContext,
                linearLayoutManager.getOrientation()
        );
        decoration.setDividerHeight(1);
        recyclerView.addItemDecoration(decoration);

        adapter = new ItemAdapter(mContext);
        // Without a selection no row shows the tick; with one, the default index -1 matches no row
        // either.
        if (builder.hasSelection) {
            adapter.showSelected = true;
            adapter.selectedPosition = builder.selectedIndex;
        } else {
            adapter.showSelected = false;
        }
        recyclerView.setAdapter(adapter);
        // Items are copied into the adapter; a null array leaves it empty, and show() then skips
        // showing.
        adapter.setItems(builder.items);

        int itemHeight = mContext
                .getResources()
                .getDimensionPixelSize(R.dimen.library_default_container_height);
        // Caps the list at 60% of screen height. Example: a 2000 px screen and 120 px rows give
        // maxHeight 1200; 10 rows need exactly 1200, which is not greater, so the list wraps its
        // content, while 11 rows need 1320, so the list is fixed at 1200 and scrolls.
        int maxHeight = (int) (getScreenHeight(mContext) * 0.6f);
        if (adapter.getItemCount() * itemHeight > maxHeight) {
            recyclerView.getLayoutParams().height = (int) (getScreenHeight(builder.context) * 0.6f);
        }

        dialog = new PositionedDialog()
                .setGravity(Gravity.BOTTOM)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setCancelOnTouchOutside(builder.cancelable)
                .setOnDismissListener(dialog -> {
                    if (builder.listener != null) {
                        // canceled is reset to true only when a listener exists, so a dismiss not
                        // caused by an item tap, such as an outside touch, reports a cancel.
                        builder.listener.onDismiss(this, canceled);
                        canceled = true;
                    }
                }).setContentView(content);

    }

    public void show() {
        // An empty sheet is never shown, though build() still returns it.
        if (adapter != null && adapter.getItemCount() == 0) {
            return;
        }

        // Any exception from showing is printed and dropped, so the caller gets no signal that the
        // sheet did not appear.
        try {
            dialog.show(builder.fragmentManager, builder.tag);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public static Builder create(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    /**
     * Alias of create.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return create(context, fragmentManager);
    }

    /**
     * Returns the default display's height in pixels, as reported by Display.getSize.
     */
    private int getScreenHeight(Context mContext) {
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    /**
     * Marks the close as a cancel, so the listener's onDismiss receives true.
     */
    public void dismiss() {
        if (dialog != null) {
            canceled = true;
            dialog.dismiss();
        }

    }

    /**
     * Collects the settings the ActionSheet constructor reads; several setters are aliases that
     * write the same field.
     */
    public static class Builder {

        private String title;
        private String[] items;
        protected ActionSheetListener listener;
        public Context context;
        private boolean cancelable;
        /**
         * Fragment tag passed to dialog.show.
         */
        private String tag = "actionSheet";

        private boolean hasSelection = false;
        /**
         * -1 means no row is checked.
         */
        private int selectedIndex = -1;

        private RecyclerView.Adapter adapter;
        private FragmentManager fragmentManager;

        public Builder(Context context, FragmentManager fragmentManager) {
            this.context = context;
            this.fragmentManager = fragmentManager;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public Builder setItems(String... items) {
            this.items = items;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            return setTitle(cancelText);
        }

        public Builder setCancelButtonTitle(String cancelText) {
            return setTitle(cancelText);
        }

        public Builder setOtherButtonTitles(String... items) {
            return setItems(items);
        }

        /**
         * Same as build(): creating the sheet also shows it.
         */
        public ActionSheet show() {
            return build();
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * selectedIndex is a 0-based row position, compared directly against adapter positions.
         */
        public Builder setSelection(boolean hasSelection, int selectedIndex) {
            this.hasSelection = hasSelection;
            this.selectedIndex = selectedIndex;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
            return this;
        }

        /**
         * Each call makes and shows a new sheet from the current settings, so calling twice
         * creates two sheets.
         */
        public ActionSheet build() {
            final ActionSheet sheet = new ActionSheet(this);
            sheet.show();
            return sheet;
        }

        public Builder setOnItemClickListener(ActionSheetListener listener) {
            return setListener(listener);
        }

        public Builder setSelected(boolean hasSelection, int selectedIndex) {
            return setSelection(hasSelection, selectedIndex);
        }

        public Builder setCheckedItem(boolean hasSelection, int selectedIndex) {
            return setSelection(hasSelection, selectedIndex);
        }

        public Builder setCanceledOnTouchOutside(boolean cancelable) {
            return setCancelable(cancelable);
        }
    }

    /**
     * onDismiss is required. Item taps go to onItemClick, whose default forwards to
     * onOtherButtonClick, which does nothing by default, so implementers may override either one.
     */
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean canceled);

        default void onItemClick(ActionSheet actionSheet, int itemPos) {
            onOtherButtonClick(actionSheet, itemPos);
        }

        default void onOtherButtonClick(ActionSheet actionSheet, int index) {
        }
    }

    /**
     * Non-static, so row clicks can set the outer canceled flag, dismiss the outer dialog and read
     * builder.listener.
     */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<String> items = new ArrayList<>();
        private final Context context;
        private int selectedPosition = -1;
        private boolean showSelected = false;

        ItemAdapter(Context context, boolean showSelected, int selection) {
            this.context = context;
            this.showSelected = showSelected;
            this.selectedPosition = selection;
        }

        ItemAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            RelativeLayout layout = (RelativeLayout) holder.itemView;
            TextView textView = (TextView) layout.findViewById(R.id.actionsheet_menu_tv);
            textView.setText(items.get(position));

            // Both branches are needed because recycled rows keep the visibility set for their
            // previous position.
            if (showSelected && (selectedPosition == position)) {
                holder.itemView.findViewById(R.id.actionsheet_menu_iv).setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.actionsheet_menu_iv).setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss, so the dismiss listener reports a choice rather than
                    // a cancel; the item callback runs after dismiss is requested.
                    canceled = false;
                    dialog.dismiss();
                    if (builder.listener != null) {
                        builder.listener.onItemClick(ActionSheet.this, position);
                    }
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Rows are built in code: a RelativeLayout of the default container height holding a
            // centered single-line TextView and a right-aligned tick ImageView, hidden by default.
            // The ids let onBindViewHolder find both views.
            RelativeLayout view = new RelativeLayout(context);
            int height = context.getResources().getDimensionPixelSize(R.dimen.library_default_container_height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            view.setLayoutParams(params);
            {
                TextView textView = new TextView(context);
                textView.setId(R.id.actionsheet_menu_tv);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                textView.setLayoutParams(layoutParams);
                textView.setBackgroundResource(R.drawable.action_touch);
                textView.setGravity(Gravity.CENTER);
                textView.setLines(1);
                // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to
                // avoid scaling it twice.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.library_text_size_title));
                textView.setTextColor(context.getResources().getColor(R.color.library_text_primary));
                view.addView(textView);
            }

            {
                ImageView imgagView = new ImageView(context);
                imgagView.setId(R.id.actionsheet_menu_iv);
                imgagView.setImageResource(R.mipmap.ass_icon_tick_blue);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.library_default_container_offset);
                imgagView.setLayoutParams(layoutParams);
                imgagView.setVisibility(View.GONE);

                view.addView(imgagView);
            }

            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        public void setSelection(boolean showSelected, int position) {
            this.showSelected = showSelected;
            this.selectedPosition = position;
        }

        /**
         * Replaces the items rather than appending; null gives an empty list.
         */
        public void setItems(Collection<String> items) {
            this.items.clear();
            if (items != null) this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void setItems(String[] items) {
            this.items.clear();
            if (items != null) Collections.addAll(this.items, items);
            notifyDataSetChanged();
        }
    }
}
