/*
 * Backs a filterable list of earlier arrival entries, each row showing the entry's showVal text.
 * entries is the displayed list. allEntries is a full snapshot, copied on the first filter pass
 * after construction or setEntries. HisArrInfoFilter keeps the entries whose showVal starts with
 * the typed text, ignoring case. publishResults then makes that the displayed list read by
 * getCount, getItem and getView.
 */
package com.talritix.assistant.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.HisArrInfoBean;

import java.util.ArrayList;
import java.util.List;

public class HisArrInfoAdapter extends BaseAdapter implements Filterable {
    private List<HisArrInfoBean> entries;
    private ArrayList<HisArrInfoBean> allEntries;
    private HisArrInfoFilter filter;
    private Context context;

    public HisArrInfoAdapter(Context context, ArrayList<HisArrInfoBean> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        // Reflects the displayed list, so after a filter it counts matches only.
        return entries.size();
    }

    @Override
    public Filter getFilter() {
        // The filter is built once on demand and shared by all later getFilter calls.
        if (filter == null) {
            filter = new HisArrInfoFilter();
        }
        return this.filter;
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an entry's id changes whenever filtering changes its
        // position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HisArrInfoBean entry = entries.get(position);

        // A new row view is inflated per call, without reusing convertView.
        View view =  View.inflate(context, R.layout.ass_list_item_netpoint, null);
        TextView nameTV = (TextView) view.findViewById(R.id.name);
        nameTV.setText(entry.showVal);
        return view;
    }

    /**
     * This swaps the displayed list and drops the saved full list, so the next filter copies the
     * list set here.
     */
    public void setEntries(ArrayList<HisArrInfoBean> entries) {
        // Observers are not notified here, so the rows on screen stay unchanged until a
        // notification or a filter pass follows.
        this.entries = entries;
        this.allEntries = null;
    }

    private class HisArrInfoFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The full list is copied on the first filter pass after construction or
            // setEntries; later filters search this copy.
            if (allEntries == null) {
                allEntries = new ArrayList<HisArrInfoBean>(entries);
            }
            // Without a constraint the snapshot itself is published, restoring the full list.
            if (constraint == null || constraint.length() == 0) {
                results.values = allEntries;
                results.count = allEntries.size();
            } else {
                // The constraint and showVal are both lowercased, so matching ignores case.
                String prefixString = constraint.toString().toLowerCase();
                final ArrayList<HisArrInfoBean> values = allEntries;
                final int count = values.size();
                final ArrayList<HisArrInfoBean> newValues = new ArrayList<HisArrInfoBean>(count);
                for (int i = 0; i < count; i++) {
                    final HisArrInfoBean value = values.get(i);
                    // Null entries, and entries whose showVal is null, never pass the filter.
                    if (value != null) {
                        final String showVal = value.showVal;
                        // Only a prefix counts. For example "sh" keeps "Shanghai" but not "Pudong
                        // Shanghai".
                        if ((showVal != null && showVal.toLowerCase().startsWith(prefixString))) {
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
            // Runs on the main thread and replaces the displayed list with the filter's result.
            entries = (List<HisArrInfoBean>) results.values;
            // No matches invalidates the data set; any matches only mark it changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
