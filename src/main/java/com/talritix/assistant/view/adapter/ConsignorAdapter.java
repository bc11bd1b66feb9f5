/*
 * Backs a filterable list of consignors, each row showing the name and telephone joined by "--".
 * consignors holds what the view shows, possibly a filtered subset. allConsignors holds a full
 * snapshot, copied by the first filter pass after construction or setConsignors. ConsignorFilter
 * matches against that snapshot off the main thread, and publishResults makes the matches the
 * displayed list read by getCount, getItem and getView.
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
import com.talritix.assistant.model.entity.waybill.ConsignorBean;

import java.util.ArrayList;
import java.util.List;

public class ConsignorAdapter extends BaseAdapter implements Filterable {
    private List<ConsignorBean> consignors;
    private ArrayList<ConsignorBean> allConsignors;
    private ConsignorFilter filter;
    private Context context;

    public ConsignorAdapter(Context context, ArrayList<ConsignorBean> consignors) {
        this.context = context;
        this.consignors = consignors;
    }

    @Override
    public int getCount() {
        // Size of the displayed list, which after filtering holds only the matches.
        return consignors.size();
    }

    @Override
    public Filter getFilter() {
        // One filter instance is built on first request and returned on every later call.
        if (filter == null) {
            filter = new ConsignorFilter();
        }
        return this.filter;
    }

    @Override
    public Object getItem(int position) {
        return consignors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position in the displayed list, so it shifts whenever a filter
        // changes that list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsignorBean consignor = consignors.get(position);

        // Every call inflates a new row and ignores convertView.
        View view =  View.inflate(context, R.layout.ass_list_item_netpoint, null);
        TextView nameTV = (TextView) view.findViewById(R.id.name);
        nameTV.setText(consignor.name + "--" + consignor.telephone);
        return view;
    }

    /**
     * This swaps the displayed list and drops the saved full list, so the next filter copies the
     * list set here.
     */
    public void setConsignors(ArrayList<ConsignorBean> consignors) {
        // Does not notify observers itself, so the shown rows stay stale until a notification or a
        // new filter pass.
        this.consignors = consignors;
        this.allConsignors = null;
    }

    private class ConsignorFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // The full list is copied on the first filter pass after construction or
            // setConsignors; later filters search this copy.
            if (allConsignors == null) {
                allConsignors = new ArrayList<ConsignorBean>(consignors);
            }
            // A null or empty constraint returns the whole snapshot, and that same list object
            // becomes the displayed list.
            if (constraint == null || constraint.length() == 0) {
                results.values = allConsignors;
                results.count = allConsignors.size();
            } else {
                // The constraint and the name are both lowercased, so a name match
                // ignores case.
                String prefixString = constraint.toString().toLowerCase();
                final ArrayList<ConsignorBean> values = allConsignors;
                final int count = values.size();
                final ArrayList<ConsignorBean> newValues = new ArrayList<ConsignorBean>(count);
                for (int i = 0; i < count; i++) {
                    final ConsignorBean value = values.get(i);
                    // Null consignors are dropped from any filtered result.
                    if (value != null) {
                        final String name = value.name;
                        // Name matching ignores case, but the telephone prefix is compared
                        // exactly. So "ZH" matches "Zhao", and "021" matches a telephone beginning
                        // 021 even when the name does not match.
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
            // Called on the main thread with the filter's result; the displayed list is replaced
            // wholesale.
            consignors = (List<ConsignorBean>) results.values;
            // An empty result triggers notifyDataSetInvalidated instead of notifyDataSetChanged.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
