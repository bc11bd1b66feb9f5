/*
 * Backs a filterable list of consignees, each row showing the name and telephone joined by "--".
 * Two lists are kept. consignees is what the view shows and may be a filtered subset.
 * allConsignees is a snapshot of the full list, taken by the first filter pass. ConsigneeFilter
 * builds matches from that snapshot off the main thread, and publishResults swaps them in as the
 * displayed list. getCount, getItem and getView then read the last published result.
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
import com.talritix.assistant.model.entity.waybill.ConsigneeBean;

import java.util.ArrayList;
import java.util.List;

public class ConsigneeAdapter extends BaseAdapter implements Filterable {
    private List<ConsigneeBean> consignees;
    private ArrayList<ConsigneeBean> allConsignees;
    private ConsigneeFilter filter;
    private Context context;

    public ConsigneeAdapter(Context context, ArrayList<ConsigneeBean> consignees) {
        this.context = context;
        this.consignees = consignees;
    }

    @Override
    public int getCount() {
        // Counts the displayed list, so after a filter this is the number of matches, not the full
        // size.
        return consignees.size();
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so every caller of getFilter shares one filter and one
        // snapshot.
        if (filter == null) {
            filter = new ConsigneeFilter();
        }
        return this.filter;
    }

    @Override
    public Object getItem(int position) {
        return consignees.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the displayed list, so the same consignee gets another id once a
        // filter narrows the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsigneeBean consignee = consignees.get(position);

        // A fresh row is inflated on every call; convertView is not reused.
        View view =  View.inflate(context, R.layout.ass_list_item_netpoint, null);
        TextView nameTV = (TextView) view.findViewById(R.id.name);
        nameTV.setText(consignee.name + "--" + consignee.telephone);
        return view;
    }

    /**
     * This swaps the displayed list and drops the saved full list, so the next filter copies the
     * list set here.
     */
    public void setConsignees(ArrayList<ConsigneeBean> consignees) {
        // Observers are not notified here; the view keeps its old rows until a notification or a
        // filter pass follows.
        this.consignees = consignees;
        this.allConsignees = null;
    }

    private class ConsigneeFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The full list is copied on the first filter pass after construction or
            // setConsignees; later filters search this copy.
            if (allConsignees == null) {
                allConsignees = new ArrayList<ConsigneeBean>(consignees);
            }
            // An empty or null constraint publishes the snapshot object itself, so the displayed
            // list becomes the full copy.
            if (constraint == null || constraint.length() == 0) {
                results.values = allConsignees;
                results.count = allConsignees.size();
            } else {
                // The constraint and the name are both lowercased, so a name match
                // ignores case.
                String prefixString = constraint.toString().toLowerCase();
                final ArrayList<ConsigneeBean> values = allConsignees;
                final int count = values.size();
                final ArrayList<ConsigneeBean> newValues = new ArrayList<ConsigneeBean>(count);
                for (int i = 0; i < count; i++) {
                    final ConsigneeBean value = values.get(i);
                    // Null entries in the snapshot are skipped, so they never appear in a filtered
                    // result.
                    if (value != null) {
                        final String name = value.name;
                        // An entry matches if either test passes, and the telephone is compared as
                        // typed without lowercasing. For example "LI" becomes "li" and keeps
                        // "Lisa", while "139" keeps any telephone starting with 139 whatever the
                        // name.
                        if ((name != null && name.toLowerCase().startsWith(prefixString)) || (value.telephone != null && value.telephone.startsWith(prefixString))) {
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
            // Runs on the main thread after performFiltering, replacing the displayed list with
            // the result list.
            consignees = (List<ConsigneeBean>) results.values;
            // With no matches, observers are told the data is invalid rather than merely changed.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
