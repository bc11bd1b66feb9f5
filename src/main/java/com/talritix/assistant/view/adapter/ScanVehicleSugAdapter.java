/*
 * Backs a filterable suggestion list of ScanVehicleData rows, each showing an order number, a
 * start-to-arrival line and a billing date. Callers fill the list through addItems, replaceItems
 * or clearItems, and each of these notifies the view. getView reuses inflated rows through a
 * ViewHolder stored in the view tag. The filter ignores the typed constraint and publishes the
 * whole current list, so the suggestions shown are whatever was last supplied.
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
import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.ArrayList;
import java.util.Collection;

public class ScanVehicleSugAdapter extends BaseAdapter implements Filterable {
	private final Context context;
	private final LayoutInflater inflater;
	private ScanVehicleFilter filter;
	/**
	 * The single backing list for count, item and view lookups; item ids are simply positions.
	 */
	private ArrayList<ScanVehicleData> items = new ArrayList<>();

	public ScanVehicleSugAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null collection leaves the list unchanged but still triggers a refresh.
	 */
	public void addItems(Collection<ScanVehicleData> items) {
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Clearing happens first, so passing null empties the list.
	 */
	public void replaceItems(Collection<ScanVehicleData> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * 清除选项
	 */
	public void clearItems(){
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ScanVehicleData getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public Filter getFilter() {
		// Created lazily on first request and reused for every later call.
		if (filter == null) {
			filter = new ScanVehicleFilter();
		}
		return filter;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ScanVehicleData model = getItem(position);

		ViewHolder holder;
		// A null view means no recycled row exists, so one is inflated and its holder is stored in
		// the tag for later reuse.
		if (view == null) {
			view = inflater.inflate(R.layout.ass_list_item_scan_vehicle_sug, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}


		holder.mTvOrderNum.setText(model.getOrderNum());
		// With start "A" and arr "B" this shows "A - B"; with an empty arr it shows "A - "; with
		// an empty start it shows nothing, whatever arr is.
		holder.mTvStationInfo.setText(TextUtils.isEmpty(model.getStart()) ? "" :
				model.getStart() + " - " + (TextUtils.isEmpty(model.getArr()) ? "" : model.getArr()));
		holder.mTvTime.setText(model.getBillingDate());

		return view;
	}

	static class ViewHolder {
		@BindView(R.id.tv_order_num) TextView mTvOrderNum;
		@BindView(R.id.tv_station_info) TextView mTvStationInfo;
		@BindView(R.id.tv_time) TextView mTvTime;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private class ScanVehicleFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence charSequence) {
			FilterResults results = new FilterResults();
			if (items == null) {
				items = new ArrayList<>();
			}
			results.values = items;
			results.count = items.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// A non-empty result refreshes the rows, while an empty one marks the data invalid.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
