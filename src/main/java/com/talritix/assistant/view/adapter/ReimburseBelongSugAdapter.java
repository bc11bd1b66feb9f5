/*
 * Feeds ExpenseInfo suggestions, showing each one's name, to a view that filters through
 * Filterable. Rows are reused through a ViewHolder stored in the view tag. Data changes come only
 * from replaceItems or addItems, and each notifies the view. Because the filter returns the whole
 * list for any input, every loaded item stays shown.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.reimburse.ExpenseInfo;

import java.util.ArrayList;
import java.util.Collection;

public class ReimburseBelongSugAdapter extends BaseAdapter implements Filterable{

    private ArrayList<ExpenseInfo> items = new ArrayList<>();

    private final Context context;
    private final LayoutInflater inflater;
    private SuggestFilter filter;

    public ReimburseBelongSugAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        filter = new SuggestFilter();
    }

    /**
     * Clears the list and then copies in the new items. Passing null leaves the list empty without
     * an error.
     */
    public void replaceItems(Collection<ExpenseInfo> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ExpenseInfo getItem(int i) {
        return items.get(i);
    }

    /**
     * Extends the current list. A null argument adds nothing, and the rows are still redrawn.
     */
    public void addItems(Collection<ExpenseInfo> items) {
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    static class ViewHolder {
        @BindView(3233)
        TextView driverName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        ExpenseInfo expenseInfo = getItem(i);

        if (view == null) {
            view = inflater.inflate(R.layout.ass_list_item_depart_driver_info_sug, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the name field is shown; the other ExpenseInfo fields do not appear in the row.
        holder.driverName.setText(expenseInfo.name);

        return view;
    }

    /**
     * Returns the filter made in the constructor. The null check only builds one if the field is
     * empty.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SuggestFilter();
        }
        return filter;
    }

    class SuggestFilter extends android.widget.Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (items == null) items = new ArrayList<>();
            results.values = items;
            results.count = items.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
