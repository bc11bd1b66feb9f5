/*
 * Supplies OrgInfoBean suggestion rows, showing each one's name, to a view that filters through
 * Filterable. The item list changes only through replaceItems and addItems, and both notify the
 * view. The filter ignores the typed text and reports the whole current list, so every loaded item
 * stays visible whatever the user types.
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
import com.talritix.assistant.model.entity.waybill.NetPointBean.OrgInfoBean;

import java.util.ArrayList;
import java.util.Collection;

public class NetPointSugAdapter extends BaseAdapter implements Filterable{

    /**
     * Kept as the only copy of the data. replaceItems clears it in place, so a reference returned
     * earlier by getItems follows the changes.
     */
    private ArrayList<OrgInfoBean> items = new ArrayList<>();

    private final Context context;
    private final LayoutInflater inflater;
    private SuggestFilter filter;

    public NetPointSugAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        filter = new SuggestFilter();
    }

    /**
     * A null collection just empties the list; it does not throw.
     */
    public void replaceItems(Collection<OrgInfoBean> items) {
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
    public OrgInfoBean getItem(int i) {
        return items.get(i);
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the adapter without any
     * notify.
     */
    public ArrayList<OrgInfoBean> getItems() {
        return items;
    }

    /**
     * Appends after the current items. Null adds nothing but still triggers a redraw.
     */
    public void addItems(Collection<OrgInfoBean> items) {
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

        OrgInfoBean item = getItem(i);

        if (view == null) {
            view = inflater.inflate(R.layout.ass_list_item_depart_driver_info_sug, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.driverName.setText(item.name);

        return view;
    }

    /**
     * Hands out the one filter built in the constructor, and creates it here only if the field is
     * null.
     */
    @Override
    public android.widget.Filter getFilter() {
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
