/*
 * Shows the detail lines of one payment trade as a refreshable list. start packs the trade id, pay
 * id and operation type into a bundle, and onCreate reads them back, builds a TradeDetailPresenter
 * and starts a refresh. Each load calls the presenter with the two ids. The presenter answers
 * through showTradeDetails or showTradeDetailError, which pass the rows or null to setListData.
 * Rows are drawn by the inner ViewHolder, which reads the activity's opType to pick the label
 * shown before the time.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.trade.api.TradeDetailApi;
import com.talritix.assistant.presenter.pay.TradeDetailPresenter;
import com.talritix.assistant.model.entity.vehicle.PayVehicleTradeDetailListInfo;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;

import java.util.ArrayList;

public class PayVehicleTradeDetailActivity extends BaseRecyclerRefreshActivity implements TradeDetailApi.View2 {

    private TradeDetailPresenter presenter;

    private String tradeId;
    private String payId;
    private String opType; //操作类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before startRefresh, since loadData uses presenter, tradeId and payId.
        initData();
        initView();
        startRefresh();
    }

    private void initData() {
        // Missing ids fall back to an empty string, but opType has no default and stays null when
        // absent.
        tradeId = getBundle().getString("trade_id", "");
        payId = getBundle().getString("pay_id", "");
        opType = getBundle().getString("op_type");
        presenter = new TradeDetailPresenter(this);
    }

    private void initView() {
        initRecyclerView();
        initAppBar("交易明细", true);
    }

    /**
     * The keys written here must match the ones initData reads, and the bundle travels under
     * default_bundle_key.
     */
    public static void start(Activity activity, String tradeId, String payId, String opType) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("trade_id", tradeId);
        bundle.putString("pay_id", payId);
        bundle.putString("op_type", opType);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, PayVehicleTradeDetailActivity.class);
        activity.startActivity(intent);
    }


    @Override
    public RefreshAdapter createAdapter() {
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                // Every row uses the same layout, whatever viewType is.
                return new ViewHolder(LayoutInflater.from(getApplicationContext()).inflate(R.layout.ass_layout_list_item_pay_vehicle_detail_view, parent, false));
            }
        };
    }

    @Override
    public void showTradeDetailError(String message) {
        showTips(message);
        // The list is given null with the flag set to true, while a successful load passes false.
        setListData(null, true);
    }

    @Override
    public void showTradeDetails(ArrayList<PayVehicleTradeDetailListInfo.PayVehicleTradeDetailInfo> detailInfos) {
        setListData(detailInfos, false);
    }

    @Override
    public void loadData(ArrayList<?> list, int pos) {
        // The list and position are ignored, so every load asks for the whole detail of the same
        // tradeId and payId.
        presenter.requestTradeDetail(tradeId, payId);
    }

    /**
     * Declared inner rather than static, so bind can read the enclosing activity's opType.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(R.id.tv_need_pay)
        TextView mTvNeedPay;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_item0_title)
        TextView mTvItem0Title;
        @BindView(R.id.tv_item0_info)
        TextView mTvItem0Info;
        @BindView(R.id.tv_car_num)
        TextView mTvCarNum;
        @BindView(R.id.ll_item0)
        LinearLayout mLlItem0;
        @BindView(R.id.tv_item1_title)
        TextView mTvItem1Title;
        @BindView(R.id.tv_item1_info)
        TextView mTvItem1Info;
        @BindView(R.id.ll_item1)
        LinearLayout mLlItem1;
        @BindView(R.id.tv_item2_title)
        TextView mTvItem2Title;
        @BindView(R.id.tv_item2_info)
        TextView mTvItem2Info;
        @BindView(R.id.ll_item2)
        LinearLayout mLlItem2;
        @BindView(R.id.tv_item3_title)
        TextView mTvItem3Title;
        @BindView(R.id.tv_item3_info)
        TextView mTvItem3Info;
        @BindView(R.id.ll_item3)
        LinearLayout mLlItem3;

        PayVehicleTradeDetailListInfo.PayVehicleTradeDetailInfo detailInfo;

        ViewHolder(View convertView) {
            super(convertView);
            // Fills the @BindView fields from convertView, and they are null until this runs.
            ButterKnife.bind(this, convertView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object data, int position, int type) {
            // Each data item must be a PayVehicleTradeDetailInfo, or this cast throws
            // ClassCastException.
            detailInfo = (PayVehicleTradeDetailListInfo.PayVehicleTradeDetailInfo) data;
            // Adds the yuan sign 元 after the amount, so an amount of 120 shows as 120元.
            mTvNeedPay.setText(String.format("%s元", detailInfo.amount));

            // 根据操作类型选择时间标签
            StringBuffer sb = new StringBuffer();
            // For example, opType "92" gives "提货时间：", and the line then reads that label followed
            // by transportTime. Any code other than 91 to 94 leaves the label empty, so only the
            // time is shown.
            switch (opType) {
                case "91":
                    sb.append("时间：");
                    break;
                case "92":
                    sb.append("提货时间：");
                    break;
                case "93":
                    sb.append("送货时间：");
                    break;
                case "94":
                    sb.append("短驳时间：");
                    break;
                default:
                    break;
            }

            mTvTime.setText(String.format("%s%s", sb.toString(), detailInfo.transportTime));
            // Item 0 shows the car batch and item 1 the driver info, next to the car number.
            mTvItem0Info.setText(detailInfo.carBatch);
            mTvCarNum.setText(detailInfo.carNum);
            mTvItem1Info.setText(detailInfo.driverInfo);
        }
    }
}
