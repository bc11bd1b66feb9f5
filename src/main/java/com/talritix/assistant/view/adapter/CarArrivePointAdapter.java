/*
 * Shows a vehicle route as a vertical list of stops, one RecyclerView row per route detail. Each
 * row is styled as the start, a middle stop or the end by its position. The owning
 * CarArriveActivity supplies the arrive type that picks which timestamp a row shows, and it also
 * provides the resources for colours and dp conversion. The extras map fills only the start row's
 * detail panel. Callers replace or append stops with setRouteDetails and addRouteDetail, and both
 * redraw the whole list. Tapping a row's title toggles its detail panel.
 */
package com.talritix.assistant.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.model.entity.waybill.CarBatchDetail;
import com.talritix.assistant.view.activity.CarArriveActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CarArrivePointAdapter extends RecyclerView.Adapter<CarArrivePointAdapter.ViewHolder> {
    private CarArriveActivity activity;
    /**
     * Label-to-value pairs shown under the start row. A LinkedHashMap keeps them in insertion
     * order. The reference is stored as given, so changes made to the map later appear on the next
     * bind.
     */
    private LinkedHashMap<String, String> extras;
    private List<CarBatchDetail.BInfo.RouteDetail> routeDetails = new ArrayList<>();

    public CarArrivePointAdapter(CarArriveActivity activity, LinkedHashMap<String, String> extras) {
        this.activity = activity;
        this.extras = extras;
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * affect the rows.
     */
    public void setRouteDetails(List<CarBatchDetail.BInfo.RouteDetail> routeDetails) {
        this.routeDetails.clear();
        this.routeDetails.addAll(routeDetails);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list. Editing it directly skips the redraw that the setters
     * trigger.
     */
    public List<CarBatchDetail.BInfo.RouteDetail> getRouteDetails() {
        return routeDetails;
    }

    @Override
    public int getItemCount() {
        return routeDetails.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ass_layout_car_batch_detail_point, viewGroup, false));
    }

    public void addRouteDetail(CarBatchDetail.BInfo.RouteDetail routeDetail) {
        this.routeDetails.add(routeDetail);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CarBatchDetail.BInfo.RouteDetail routeDetail = routeDetails.get(position);
        int arriveType = activity.getArriveType();
        // Arrive type 0 shows the truck time and type 1 shows the arrival time, each falling back
        // to a placeholder when empty. Any other type leaves the time text as the recycled row
        // last had it.
        switch (arriveType) {
            case 0: {
                if (!TextUtils.isEmpty(routeDetail.truckT)) {
                    holder.mTvTime.setText(routeDetail.truckT);
                } else {
                    holder.mTvTime.setText("-\\-");
                }

            }break;
            case 1: {
                if (!TextUtils.isEmpty(routeDetail.arrT)) {
                    holder.mTvTime.setText(routeDetail.arrT);
                } else {
                    holder.mTvTime.setText("-\\-");
                }

            }break;
        }

        holder.mTvPoint.setText(routeDetail.companyName);
        // Position 0 is tested first, so a list with a single stop is styled as the start and
        // never as the end. With three stops, rows 0, 1 and 2 become start, middle and end.
        if (position == 0) {// 起始点
            holder.mVDown.setVisibility(View.VISIBLE);
            holder.mTvPointIcon.setBackgroundResource(R.drawable.ass_shape_circle_sffffff_ol31c27c_1);
            holder.mTvPointIcon.setText("发");
            holder.mTvPointIcon.setTextColor(activity.getResources().getColor(R.color.ass_color_31c27c));
            holder.mTvPoint.setTextColor(activity.getResources().getColor(R.color.ass_text_primary));

            // Rows are recycled, so old info rows are removed before rebuilding. Only the first
            // extra gets 15dp of top padding. With two extras, the first row is padded and the
            // second sits directly below it.
            holder.mLlContent.removeAllViews();
            int i = 0;
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                if (i == 0) {
                    LinearLayout infoRow = createInfoRow(entry.getKey(), entry.getValue(), R.color.ass_color_666666);
                    infoRow.setPadding(0, DensityUtils.dpToPx(activity,15),0,0);
                    holder.mLlContent.addView(infoRow);
                } else {
                    LinearLayout infoRow = createInfoRow(entry.getKey(), entry.getValue(), R.color.ass_color_666666);
                    holder.mLlContent.addView(infoRow);
                }
                i += 1;
            }

        } else if (position == getItemCount() - 1) {// 终点
            // The end row hides mVDown, which the start and middle rows show.
            holder.mVDown.setVisibility(View.GONE);

            holder.mTvPointIcon.setBackgroundResource(R.drawable.ass_shape_circle_sffffff_olff5953);
            holder.mTvPointIcon.setText("达");
            holder.mTvPointIcon.setTextColor(activity.getResources().getColor(R.color.ass_color_ff5953));
            holder.mTvPoint.setTextColor(activity.getResources().getColor(R.color.ass_color_777777));

            holder.mLlContent.removeAllViews();
            // The fee row is added only when the value is non-empty and not exactly "0". A value
            // such as "0.00" still passes and is shown.
            if (!TextUtils.isEmpty(routeDetail.arrFee) && !TextUtils.equals(routeDetail.arrFee, "0")) {
                LinearLayout infoRow = createInfoRow("到付运输费", routeDetail.arrFee, R.color.ass_color_666666);
                infoRow.setPadding(0,DensityUtils.dpToPx(activity,15),0,0);
                holder.mLlContent.addView(infoRow);
            }
        } else {// 途径点
            holder.mVDown.setVisibility(View.VISIBLE);

            holder.mTvPointIcon.setBackgroundResource(R.drawable.ass_shape_circle_sffffff_ol999999_1);
            holder.mTvPointIcon.setText("途");
            holder.mTvPointIcon.setTextColor(activity.getResources().getColor(R.color.ass_color_999999));
            holder.mTvPoint.setTextColor(activity.getResources().getColor(R.color.ass_color_777777));

            holder.mLlContent.removeAllViews();
            if (!TextUtils.isEmpty(routeDetail.arrFee) && !TextUtils.equals(routeDetail.arrFee, "0")) {
                LinearLayout infoRow = createInfoRow("到付运输费", routeDetail.arrFee, R.color.ass_color_666666);
                infoRow.setPadding(0,DensityUtils.dpToPx(activity,15),0,0);
                holder.mLlContent.addView(infoRow);
            }
        }
        // The expanded state lives only in the panel's visibility, so a recycled row keeps its
        // last state. isShown also reads false while an ancestor is hidden.
        holder.mLlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.mLlContent.isShown()) {
                    holder.mLlContent.setVisibility(View.GONE);
                    holder.mIvArrow.setImageResource(R.mipmap.ass_bottom);
                } else {
                    holder.mLlContent.setVisibility(View.VISIBLE);
                    holder.mIvArrow.setImageResource(R.mipmap.ass_top);
                }
            }
        });
    }

    /**
     * Builds a horizontal row of two 13sp labels in the given colour. The first label has weight
     * 1, so it fills the spare width and pushes the second label to the right edge.
     */
    private LinearLayout createInfoRow(String m1,String m2,@androidx.annotation.ColorRes int color){
        LinearLayout linearLayout = new LinearLayout(activity);
        TextView tv1 = new TextView(activity);
        TextView tv2 = new TextView(activity);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv1.setText(m1);
        tv1.setTextColor(activity.getResources().getColor(color));
        tv1.setTextSize(13);
        tv2.setText(m2);
        tv2.setTextColor(activity.getResources().getColor(color));
        tv2.setTextSize(13);
        layoutParams1.weight = 1;
        linearLayout.addView(tv1,layoutParams1);
        linearLayout.addView(tv2,layoutParams2);
        return linearLayout;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_point_icon)
        TextView mTvPointIcon;

        @BindView(R.id.v_down)
        View mVDown;

        @BindView(R.id.tv_point)
        TextView mTvPoint;

        @BindView(R.id.tv_time)
        TextView mTvTime;

        @BindView(R.id.iv_arrow)
        ImageView mIvArrow;

        @BindView(R.id.ll_title)
        LinearLayout mLlTitle;

        @BindView(R.id.ll_content)
        LinearLayout mLlContent;

        @BindView(R.id.space_view)
        Space mSpace;

    }

}
