/*
 * Lists FeeTypeInfo suggestions by fee name for a view that filters through Filterable. The list
 * is replaced by replaceItems or extended by addItems, and each redraws the rows. getView reuses
 * rows through a ViewHolder kept in the view tag. The filter returns the full list whatever is
 * typed, so it only re-announces the current data.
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
import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;

import java.util.ArrayList;
import java.util.Collection;

public class ReimburseFeeTypeAdapter extends BaseAdapter implements Filterable{

    private ArrayList<FeeTypeInfo> items = new ArrayList<>();

    private final Context context;
    private final LayoutInflater inflater;
    private SuggestFilter filter;

    public ReimburseFeeTypeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        filter = new SuggestFilter();
    }

    /**
     * Empties the list before adding the new items. Null results in an empty adapter.
     */
    public void replaceItems(Collection<FeeTypeInfo> items) {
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
    public FeeTypeInfo getItem(int i) {
        return items.get(i);
    }

    /**
     * New items go after the existing ones. Null is ignored, but the view is still notified.
     */
    public void addItems(Collection<FeeTypeInfo> items) {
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

        FeeTypeInfo feeTypeInfo = getItem(i);

        if (view == null) {
            view = inflater.inflate(R.layout.ass_list_item_depart_driver_info_sug, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // feeName is the only field shown in the row.
        holder.driverName.setText(feeTypeInfo.feeName);

        return view;
    }

    /**
     * Gives out the filter created in the constructor, and only builds a new one if the field is
     * null.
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
