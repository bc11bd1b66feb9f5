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
import com.talritix.assistant.model.entity.waybill.PreSugBean;

import java.util.ArrayList;
import java.util.List;

/**
 * City suggestion list that filters by prefix on the city name.
 */
public class PreSugAdapter extends BaseAdapter implements Filterable {
    private Context context;
    private List<PreSugBean> items;
    private SugFilter filter;
    private ArrayList<PreSugBean> originalItems;

    public PreSugAdapter(Context context, List<PreSugBean> netPointList) {
        this.context = context;
        // The list is kept by reference; filtering later replaces items with a new list.
        this.items = netPointList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SugFilter();
        }
        return filter;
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
        PreSugBean v = items.get(position);
        // Inflates a new view every time and ignores convertView; with a null parent, the layout
        // params from the item's root are not applied.
        View retView = LayoutInflater.from(context).inflate(R.layout.ass_list_item_netpoint, null);
        TextView name = (TextView) retView.findViewById(R.id.name);
        name.setText(v.city);
        return retView;
    }

    public void setItems(List<PreSugBean> items) {
        // Does not notify. The snapshot in originalItems is cleared, so the next filter
        // snapshots the list set here.
        this.items = items;
        this.originalItems = null;
    }

    private class SugFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Snapshot taken at the first filter after construction or setItems. This runs on the filter's worker thread
            // while items may be swapped on the UI thread.
            if (originalItems == null) {
                originalItems = new ArrayList<>(items); // saves the original data in originalItems
            }

            // An empty prefix returns the original items, otherwise the items whose city starts with the prefix
            if (prefix == null || prefix.length() == 0) {
                results.values = originalItems;
                results.count = originalItems.size();
            } else {
                // Both the prefix and city are lower-cased, so the match ignores case.
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<PreSugBean> items = originalItems;
                int count = items.size();

                final ArrayList<PreSugBean> newItems = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {

                    PreSugBean item = items.get(i);
                    if (item != null) {
                        if (item.city != null && item.city.toLowerCase().startsWith(prefixString)) {
                            newItems.add(item);
                        }
                    }
                }

                results.values = newItems;
                results.count = newItems.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            items = (List<PreSugBean>) results.values;
            // With no results the adapter is invalidated, which tells the list the data is no
            // longer valid, instead of just changing it.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
