/*
 * Shows an ordered list of NetPointInfo as a vertical route: the first point gets the start icon,
 * the last the end icon and the others the middle icon, with connector lines hidden past the ends.
 * Each row can insert an empty point after itself or delete itself (except the first). Tapping an
 * unnamed point reports its position through OnPointClickListener, and the caller fills that point
 * in with updatePoint. getPoints exposes the live list.
 */
package com.talritix.assistant.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;

import java.util.ArrayList;
import java.util.Collection;

public class SelectRouteAdapter extends RecyclerView.Adapter<SelectRouteAdapter.ViewHolder> {
	private final LayoutInflater inflater;
	private final Activity activity;
	/**
	 * List order is route order; index 0 is the start point and the last index is the end point.
	 */
	private ArrayList<ScanVehicleData.NetPointInfo> points = new ArrayList<>();
	private OnPointClickListener listener;

	public SelectRouteAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.ass_list_item_select_route, parent, false);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	public void addPoint(ScanVehicleData.NetPointInfo point) {
		points.add(point);
		notifyDataSetChanged();
	}

	public void addPoints(Collection<ScanVehicleData.NetPointInfo> points) {
		if (points != null) {
			this.points.addAll(points);
		}
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final ScanVehicleData.NetPointInfo info = points.get(position);
		holder.mTvPointName.setText(info.companyName);
		// Every toggled view is reset to visible first because holders are recycled, so a line or
		// divider hidden for an earlier end row would otherwise stay hidden.
		holder.mVUpLine.setVisibility(View.VISIBLE);
		holder.mVDownLine.setVisibility(View.VISIBLE);
		holder.mIvDel.setVisibility(View.VISIBLE);
		holder.mVDivider.setVisibility(View.VISIBLE);

		// With three points, row 0 gets the start icon, row 1 the middle icon and row 2 the end
		// icon. With a single point, row 0 is also the last row, so both lines and the divider are
		// hidden as well.
		if (position == 0) {
			holder.mVUpLine.setVisibility(View.INVISIBLE);
			holder.mIvFlag.setImageResource(R.drawable.ass_route_point_start);
			holder.mIvDel.setVisibility(View.GONE);

			if (position == getItemCount() - 1) {
				holder.mVDownLine.setVisibility(View.INVISIBLE);
				holder.mVDivider.setVisibility(View.GONE);
			}
		} else if ((position == getItemCount() - 1)) {
			holder.mVDownLine.setVisibility(View.INVISIBLE);
			holder.mIvFlag.setImageResource(R.drawable.ass_route_point_end);
			holder.mVDivider.setVisibility(View.GONE);
		} else {
			holder.mIvFlag.setImageResource(R.drawable.ass_route_point_middle);
		}

		// The click handlers use the position captured in this bind; each edit calls
		// notifyDataSetChanged so rows are bound again with current positions.
		holder.mIvAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With points [A, B], tapping add on A gives [A, empty, B], and the new row shows
				// no name and the middle icon.
				points.add(position + 1, new ScanVehicleData.NetPointInfo());
				notifyDataSetChanged();
			}
		});

		holder.mIvDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete icon is gone on row 0, so this removes only non-start points.
				points.remove(position);
				notifyDataSetChanged();
			}
		});

		holder.mTvPointName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only points without a company name report clicks, and the listener gets the
				// index it can pass back to updatePoint.
				if (TextUtils.isEmpty(info.companyName)) {
					if (listener != null) {
						listener.onPointClick(position);
					}
				}
			}
		});
	}

	/**
	 * Out-of-range positions are ignored; the id and name are copied into the existing object, so
	 * the list keeps the same instance at that index.
	 */
	public void updatePoint(int position, ScanVehicleData.NetPointInfo point) {
		if (position >= 0 && position < points.size()) {
			ScanVehicleData.NetPointInfo model = points.get(position);
			model.companyId = point.companyId;
			model.companyName = point.companyName;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		return points.size();
	}

	/**
	 * The live list is returned, so changes made by the caller are not announced to the view.
	 */
	public ArrayList<ScanVehicleData.NetPointInfo> getPoints() {
		return points;
	}

	public void setListener(OnPointClickListener listener) {
		this.listener = listener;
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.v_up_line) View mVUpLine;
		@BindView(R.id.iv_flag) ImageView mIvFlag;
		@BindView(R.id.v_down_line) View mVDownLine;
		@BindView(R.id.tv_point_name) TextView mTvPointName;
		@BindView(R.id.iv_del) ImageView mIvDel;
		@BindView(R.id.iv_add) ImageView mIvAdd;
		@BindView(R.id.v_divider) View mVDivider;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public interface OnPointClickListener {
		void onPointClick(int position);
	}
}
