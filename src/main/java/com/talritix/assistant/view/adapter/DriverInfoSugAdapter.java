/*
 * Supplies driver suggestions to a list-based widget. Each row shows either the driver's name and
 * phone or the driver number, depending on the filterText fixed at construction. Items are
 * replaced with setDrivers or appended with addDrivers, and each call redraws. The filter does not
 * narrow the list by the typed text. It returns the whole current list and only triggers a
 * refresh, so the suggestions are whatever the caller last supplied.
 */
package com.talritix.assistant.view.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.common.DriverInfo;

import java.util.ArrayList;
import java.util.Collection;

public class DriverInfoSugAdapter extends BaseAdapter implements Filterable {

    private final Context context;
    private final LayoutInflater inflater;
    private DriverFilter filter;
    private ArrayList<DriverInfo> drivers = new ArrayList<>();
    private String filterText;

    public DriverInfoSugAdapter(Context context, String filterText) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        filter = new DriverFilter();
        this.filterText = filterText;
    }

    public void setDrivers(Collection<DriverInfo> drivers) {
        this.drivers.clear();
        if (drivers != null) {
            this.drivers.addAll(drivers);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return drivers.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new DriverFilter();
        }
        return filter;
    }

    /**
     * 自定义过滤器
     */
    class DriverFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (drivers == null) {
                drivers = new ArrayList<>();
            }
            results.values = drivers;
            results.count = drivers.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty result marks the data as no longer available; otherwise the adapter simply
            // redraws.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DriverInfo driverInfo = getItem(position);
        if (convertView == null) {
            // The row is inflated without a parent. The holder is stored as the view's tag, so
            // recycled rows skip the view lookups.
            convertView = inflater.inflate(R.layout.ass_list_item_depart_driver_info_sug, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty or null filterText gives "name---phone"; any other value shows the driver
        // number instead.
        if(TextUtils.isEmpty(filterText)){
            holder.driverName.setText(driverInfo.driverName+"---"+driverInfo.driverPhone);
        }else{
            holder.driverName.setText(driverInfo.driverNum);
        }
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.driver_name)
        TextView driverName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public DriverInfo getItem(int position) {
        return drivers.get(position);
    }

    public void addDrivers(Collection<DriverInfo> drivers) {
        if (drivers != null) {
            this.drivers.addAll(drivers);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

}
