/*
 * Feeds a list or drop-down with organisation entries, showing each entry's short name in one text
 * view, and narrows the shown entries by a typed prefix. The adapter reads from items, while the
 * inner filter reads from allItems, a copy of the full list, and on publish swaps items for the
 * matching subset. setItems swaps in a new full list and clears allItems, so the next filter run
 * copies the new list.
 */
package com.talritix.assistant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.NetPointBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点列表 Adapter
 */
public class NetPointAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * Entries currently shown; after a filter run this is the result list, and after an empty
     * constraint it is allItems itself.
     */
    private List<NetPointBean.OrgInfoBean> items;
    /**
     * Full list kept for filtering; it stays null until the first filter run after construction or
     * setItems, which copies items.
     */
    private ArrayList<NetPointBean.OrgInfoBean> allItems;

    /**
     * Created on the first getFilter call and reused after that.
     */
    private NetPointFilter filter;

    public NetPointAdapter(Context context, ArrayList<NetPointBean.OrgInfoBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<NetPointBean.OrgInfoBean> items) {
        this.items = items;
        this.allItems = null;
    }

    @Override
    public int getCount() {
        // Once a filter has run, this counts the shown subset rather than the full list.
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
        NetPointBean.OrgInfoBean bean = (NetPointBean.OrgInfoBean) getItem(position);
        View view = LayoutInflater.from(context).inflate(R.layout.ass_list_item_netpoint, null);

        TextView tvName = (TextView)view.findViewById(R.id.name);
        tvName.setText(bean.shortName);
        return view;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new NetPointFilter();
        }

        return filter;
    }

    private class NetPointFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // The copy is taken once per list set, so later filters search the full list rather
            // than an already filtered one.
            if (allItems == null) {
                allItems = new ArrayList<>(items);
            }


            if (constraint == null || constraint.length() == 0) {

                results.values = allItems;
                results.count = allItems.size();

            } else {
                // Lowercased once here so each entry is compared against the same string; for
                // example, typing "Nor" becomes "nor", which keeps an entry named "Northgate" but
                // drops "Southport".
                constraint = constraint.toString().toLowerCase();

                final List<NetPointBean.OrgInfoBean> list = allItems;

                int count = list.size();
                final ArrayList<NetPointBean.OrgInfoBean> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final NetPointBean.OrgInfoBean value = list.get(i);

                    // Null entries, and entries with a null short name, never match a non-empty
                    // constraint.
                    if (value != null) {
                        final String valueText = value.shortName;

                        // Case-insensitive prefix match on the short name
                        if (valueText != null && valueText.toLowerCase().startsWith((String)constraint)) {
                            newValues.add(value);
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android's Filter calls this on the main thread after performFiltering ran on a
            // worker thread, so the list swap happens on the thread where the views read items.
            items = (List<NetPointBean.OrgInfoBean>) results.values;

            // An empty result invalidates the data set instead of reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
