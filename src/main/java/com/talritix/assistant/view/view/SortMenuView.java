/*
 * Shows a list of sort options, each a KeyValue whose name is the label and whose key identifies
 * it, and colours the option whose key equals the current key. setData copies the options into the
 * view's list, which is then copied again into the adapter's own list. A tap on a row first calls
 * the registered listener with that option and then makes its key current, which redraws the list
 * so the highlight moves. Every constructor builds the adapter before returning, so the setters
 * can use it at once.
 */
package com.talritix.assistant.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.KeyValue;

import java.util.ArrayList;

public class SortMenuView extends LinearLayout {

    /**
     * Receives the tapped option; during the callback getCurrentkey still returns the previous
     * key, because the new key is set only afterwards.
     */
    public interface OnSortMenuItemClickListener {
        void onSortItemClick(KeyValue item);
    }

    ListView listView;

    private SortAdapter adapter;
    private OnSortMenuItemClickListener listener;

    private ArrayList<KeyValue> items;
    /**
     * Compared with TextUtils.equals, so a null key matches only an item whose key is also null.
     */
    private String currentKey;

    public SortMenuView(Context context) {
        super(context);
        initView();
    }

    public String getCurrentkey() {
        return currentKey;
    }

    /**
     * Notifying the adapter rebinds every visible row, so the highlight follows the new key.
     */
    public void setCurrentkey(String key) {
        this.currentKey = key;
        adapter.notifyDataSetChanged();
    }

    public void setData(ArrayList<KeyValue> items) {
        // A null list is ignored and the old options stay; an empty list clears the menu.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            // Copying into the adapter does not notify it, so it is notified here to redraw the
            // list.
            adapter.setItems(this.items);
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnSortMenuItemClick(OnSortMenuItemClickListener listener) {
        this.listener = listener;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.ass_popupwindow_for_sort, this);
        listView = (ListView) findViewById(R.id.ll_rc_contact);
        adapter = new SortAdapter();
        items = new ArrayList<>();
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
    }

    public SortMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SortMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * An inner, non-static class, so getView reads the outer currentKey and listener directly.
     */
    class SortAdapter extends BaseAdapter {

        private ArrayList<KeyValue> items = new ArrayList<>();

        /**
         * Keeps its own copy, so later changes to the passed list are not seen until setItems runs
         * again.
         */
        public void setItems(ArrayList<KeyValue> items) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final KeyValue item = (KeyValue) getItem(position);

            SortItemHolder holder;

            // New rows get a holder stored as the view's tag, and recycled rows reuse it, so the
            // child views are not looked up on every bind.
            if (convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ass_list_item_popup_for_sort, null);
                holder = new SortItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SortItemHolder) convertView.getTag();
            }

            holder.titleView.setText(item.name);

            int resId = TextUtils.equals(currentKey, item.key) ?
                    R.color.ass_color_fa8919 : R.color.ass_text_primary;

            holder.titleView.setTextColor(getContext().getResources().getColor(resId));

            // The last row shows its top line and hides the bottom one; every other row does the
            // reverse.
            if (position == getCount() - 1) {
                holder.topLine.setVisibility(VISIBLE);
                holder.bottomLine.setVisibility(GONE);
            } else {
                holder.topLine.setVisibility(GONE);
                holder.bottomLine.setVisibility(VISIBLE);
            }

            // The listener is set on each bind because a recycled row must report the item it now
            // shows, not the one it was created for.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSortItemClick(item);
                    }
                    setCurrentkey(item.key);
                }
            });

            return convertView;
        }

        class SortItemHolder {

            TextView titleView;

            View topLine;
            View bottomLine;

            public SortItemHolder(View view) {
                titleView = (TextView) view.findViewById(R.id.tv_sort_desc);
                topLine = view.findViewById(R.id.line);
                bottomLine = view.findViewById(R.id.line_margin_left);
            }
        }

    }
}
