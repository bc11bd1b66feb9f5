/*
 * Shows one driver batch: a header with route, time and amount, a per-company payment table, a
 * horizontal company list, and either the order list or, when there are no orders, a goods
 * summary. onCreate registers for OrderSignEvent, reads the BatchInfo passed by start, builds both
 * adapters and the views, then starts a refresh. initViews asks BatchDetailPresenter for trace
 * details by bBasicId, and the TraceDetailListener callbacks either fill the screen or show the
 * error. The loaded batch's bscFlag controls the sign buttons and the busy location-upload
 * preferences, which onDestroy resets.
 */
package com.talritix.assistant.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.components.common.LocationActivity;
import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.driver.TraceDetailService;
import com.talritix.assistant.model.entity.driver.BatchInfo;
import com.talritix.assistant.model.entity.driver.OrderInfo;
import com.talritix.assistant.model.entity.driver.OrderSignEvent;
import com.talritix.assistant.presenter.driver.BatchDetailPresenter;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.MTable;
import com.talritix.library.widget.StampView;
import com.talritix.rxbus.RxBus;
import app.config.PhoneUtils;
import app.util.ColoredSpan;
import app.util.DensityUtils;
import app.util.NumberParser;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DriverSpecialLineBatchDetailActivity extends BaseRefreshActivity implements TraceDetailService.TraceDetailListener, RxBus.OnEventListener {

    /**
     * Vertical list of the batch's orders, bound to ViewHolder. It is filled only when the loaded
     * batch has orders.
     */
    private RefreshAdapter orderAdapter;
    /**
     * Horizontal list of the batch's companies, bound to PointViewHolder.
     */
    private RefreshAdapter pointAdapter;
    private BatchDetailPresenter presenter;
    /**
     * Starts as the BatchInfo from the launching intent and is replaced by the loaded one in
     * onTraceDetailLoaded. Both holders read this field when binding and when clicked.
     */
    private BatchInfo batchInfo;

    @BindView(2757) TextView mBtnBottom;
    @BindView(4068) LinearLayout mLlOrderInfo;
    @BindView(4653) RecyclerView mRvPoint;
    @BindView(4849) MTable mTable;
    @BindView(4125) LinearLayout mLlRemark;
    @BindView(3983) LinearLayout mLlGoodsInfo;
    @BindView(5688) TextView mTvStart;
    @BindView(5258) TextView mTvEnd;
    @BindView(5866) TextView mTvWeight;
    @BindView(5471) TextView mTvOrderCount;
    @BindView(5744) TextView mTvTime;
    @BindView(5007) TextView mTvAmount;
    @BindView(4658) RecyclerView mRvView;
    @BindView(5575) TextView mTvRemark;

    /**
     * Banner built in code for the batch remark. It stays hidden until a loaded batch carries a
     * remark.
     */
    private TextView remarkView;

    /**
     * Set from the loaded batch's bscFlag. Until the first load it is false, which makes
     * setLocationUpload do nothing and keeps the sign buttons hidden.
     */
    private boolean locationEnabled = false;

    /**
     * Writes two entries to the same preference group: the busy upload interval and 20 when
     * isOpen, otherwise the normal interval and 60. It returns early unless the loaded batch
     * enabled location, so a batch with bscFlag below 20 never touches these preferences.
     */
    private void setLocationUpload(boolean isOpen) {
        if (!locationEnabled) return;
        PreferenceStore.put("152e071200d0435c", "ass_location_upload_interval_time", isOpen ? LocationService.busyIntervalSeconds : LocationService.uploadIntervalSeconds);
        PreferenceStore.put("152e071200d0435c", "4d07ae236e33c139", isOpen ? 20 : 60);
    }

    private void initData() {
        // This key must match the one start puts into the bundle.
        batchInfo = (BatchInfo) getBundle().getSerializable("batch_info");
        presenter = new BatchDetailPresenter(this);
        orderAdapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_list_item_driver_special_line, parent, false));
            }
        };
        // The footer is off for both lists; each list is filled by a single setData call.
        orderAdapter.setFooterEnabled(false);
        pointAdapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new PointViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_list_item_driver_dr_batch_detail, parent, false));
            }
        };
        pointAdapter.setFooterEnabled(false);
    }

    /**
     * Binds one OrderInfo row: waybill number, signed stamp, consignee contact, address, payment
     * amounts, and a sign button that opens DriverSignOrderActivity.
     */
    class ViewHolder extends RefreshViewHolder {

        @BindView(5474) TextView mTvOrderNum;
        @BindView(4801) StampView mStampView;
        @BindView(5337) TextView mTvItem1Title;
        @BindView(5339) TextView mTvItem1Value;
        @BindView(4001) LinearLayout mLlItem1;
        @BindView(5342) TextView mTvItem2Title;
        @BindView(5344) TextView mTvItem2Value;
        @BindView(4004) LinearLayout mLlItem2;
        @BindView(5347) TextView mTvItem3Title;
        @BindView(5349) TextView mTvItem3Value;
        @BindView(4007) LinearLayout mLlItem3;
        @BindView(5353) TextView mTvItem4Title;
        @BindView(5355) TextView mTvItem4Value;
        @BindView(4010) LinearLayout mLlItem4;
        @BindView(5359) TextView mTvItem5Title;
        @BindView(5361) TextView mTvItem5Value;
        @BindView(4013) LinearLayout mLlItem5;
        @BindView(5362) TextView mTvItem6Title;
        @BindView(5363) TextView mTvItem6Value;
        @BindView(4016) LinearLayout mLlItem6;
        @BindView(5364) TextView mTvItem7Title;
        @BindView(5365) TextView mTvItem7Value;
        @BindView(4017) LinearLayout mLlItem7;
        @BindView(5669) TextView mTvSign;
        @BindView(3921) LinearLayout mLlContent;

        /**
         * The order this row was last bound to. The click listeners read this field when clicked
         * instead of capturing a value, so they follow whatever order a reused row now shows.
         */
        private OrderInfo orderInfo;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @OnClick(5669)
        void clickSign() {
            DriverSignOrderActivity.start(DriverSpecialLineBatchDetailActivity.this, batchInfo, orderInfo);
        }

        @Override
        public void bind(RefreshViewHolder pRefreshHolder, Object pObject, int pPosition, int pTotal) {
            orderInfo = (OrderInfo) pObject;

            // The sign button shows only when location is enabled, the order's signSt is not "10"
            // and bscFlag is at least 20. For example, signSt "10" hides it whatever the flag is.
            mTvSign.setVisibility(locationEnabled && !"10".equals(orderInfo.signSt) && NumberParser.toInteger(batchInfo.bscFlag) >= 20 ? View.VISIBLE : View.GONE);
            mTvOrderNum.setText(String.format("运单号:%s", orderInfo.orderNum));
            // signSt "10" counts as signed, and both the stamp text and its second argument follow
            // that test.
            mStampView.showStyledText("10".equals(orderInfo.signSt) ? "已签收" : "未签收", "10".equals(orderInfo.signSt) ? 4 : 3, 6);
            mTvItem1Title.setText("联系电话:");
            // The consignee name plus two spaces, then the mobile in the blue colour. An empty
            // part contributes nothing.
            mTvItem1Value.setText(new ColoredSpan.SpanBuilder().append(new ColoredSpan(activity(), TextUtils.isEmpty(orderInfo.ceeName) ? "" : orderInfo.ceeName + "  ", R.color.ass_text_primary))
                    .append(new ColoredSpan(activity(), TextUtils.isEmpty(orderInfo.ceeMobile) ? "" : orderInfo.ceeMobile, R.color.ass_color_6199f3)).build());
            mTvItem1Value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtils.call(orderInfo.ceeMobile);
                }
            });

            mTvItem2Title.setText("收货地址:");
            mTvItem2Value.setText(NumberParser.valueOrDefault(orderInfo.ceeAddr, ""));

            mTvItem3Title.setText("到付金额:");
            // The amount gets 元 only when it parses above zero; otherwise the text is empty, which
            // hides row 3 below. For example, "25" gives "25元" and "0" gives "".
            mTvItem3Value.setText(NumberParser.toFloat(orderInfo.payArrival) > 0 ? orderInfo.payArrival + "元" : "");
            mTvItem3Value.setTextColor(getApplicationContext().getResources().getColor(R.color.ass_color_accent));

            mTvItem4Title.setText("代收货款:");
            mTvItem4Value.setText(NumberParser.toFloat(orderInfo.coDelivery) > 0 ? orderInfo.coDelivery + "元" : "");
            mTvItem4Value.setTextColor(getApplicationContext().getResources().getColor(R.color.ass_color_accent));

            mTvItem5Title.setText("货物信息:");
            mTvItem5Value.setText(NumberParser.valueOrDefault(orderInfo.goodsInfo, ""));

            mTvItem6Title.setText("备注信息:");
            mTvItem6Value.setText(NumberParser.valueOrDefault(orderInfo.remark, ""));

            // Visibility is decided from the text just set, so rows 3 and 4 appear only for
            // positive amounts. Rows 5 to 7 are always hidden, even though rows 5 and 6 receive
            // text.
            mLlItem3.setVisibility(TextUtils.isEmpty(mTvItem3Value.getText()) ? View.GONE : View.VISIBLE);
            mLlItem4.setVisibility(TextUtils.isEmpty(mTvItem4Value.getText()) ? View.GONE : View.VISIBLE);
            mLlItem5.setVisibility(View.GONE);
            mLlItem6.setVisibility(View.GONE);
            mLlItem7.setVisibility(View.GONE);
            // Drawables are reset on every bind because rows are reused. Only the address shows a
            // location icon, and only when the order has a poi.
            mTvItem1Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvItem2Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(orderInfo.poi) ? 0 : R.drawable.ass_ic_poi_small, 0);
            mTvItem3Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvItem4Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvItem5Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvItem6Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mTvItem7Value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            mTvItem2Value.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the map only when a poi exists, which matches the icon rule above. The
                    // displayed address text is passed along with it.
                    if (!TextUtils.isEmpty(orderInfo.poi)) {
                        LocationActivity.startFromLatLngText(activity(),
                                orderInfo.poi,
                                orderInfo.city,
                                mTvItem2Value.getText().toString(),
                                2);
                    }
                }
            });
        }

        final DriverSpecialLineBatchDetailActivity activity() {
            return DriverSpecialLineBatchDetailActivity.this;
        }
    }

    /**
     * Binds one CompanyInfo as a column card: the company name, with a phone icon when it has a
     * number, and four payment lines that each show their settled part.
     */
    class PointViewHolder extends RefreshViewHolder {

        @BindView(5307) TextView mTvHead;
        @BindView(5496) TextView mTvPayBilling;
        @BindView(5494) TextView mTvPayArrival;
        @BindView(5495) TextView mTvPayBack;
        @BindView(5497) TextView mTvPayBillingOilCard;
        @BindView(3921) LinearLayout mLlContent;

        /**
         * Both widths are computed once per holder: itemWidth is half of the screen width left
         * after 110dp. For example, a 1080px screen at density 3 gives 330px fixed and
         * (1080-330)/2 = 375px.
         */
        int fixedWidth = 0;
        int itemWidth = 0;

        PointViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            fixedWidth = DensityUtils.dp2px(getApplicationContext(), 110);
            itemWidth = (DensityUtils.getScreenWidth(DriverSpecialLineBatchDetailActivity.this) - fixedWidth) / 2;
        }

        @Override
        public void bind(RefreshViewHolder pRefreshHolder, Object pObject, int pPosition, int pTotal) {
            // With two or more companies each card is itemWidth wide. A lone company gets double,
            // 750px in the example above, so it spans the same area.
            mLlContent.getLayoutParams().width = pTotal > 1 ? itemWidth : (itemWidth * 2);

            BatchInfo.CompanyInfo info = (BatchInfo.CompanyInfo) pObject;
            mTvHead.setText(info.companyName);
            mTvHead.setCompoundDrawablesWithIntrinsicBounds(0, 0, TextUtils.isEmpty(info.telephone) ? 0 : R.drawable.ass_icon_driver_telephone, 0);
            // Each line pairs the company's total with the settled amount from financeDisp for the
            // same payment kind.
            mTvPayBilling.setText(buildPayText(info.bBillingF, info.financeDisp.bBillingF.settleAmD));
            mTvPayArrival.setText(buildPayText(info.bArrF, info.financeDisp.bArrF.settleAmD));
            mTvPayBack.setText(buildPayText(info.bReceiptF, info.financeDisp.bReceiptF.settleAmD));
            mTvPayBillingOilCard.setText(buildPayText(info.bFuelCardF, info.financeDisp.bFuelCardF.settleAmD));
            mTvHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(info.telephone)) {
                        PhoneUtils.call(info.telephone);
                    }
                }
            });
        }

        /**
         * Builds the total in the primary colour, then adds a bracketed settled note in blue only
         * when paid parses above zero. When paid equals total, the amount is left out of the note:
         * total "100" with paid "40" gives "100(40已结)", paid "100" gives "100(已结)", and paid "0"
         * gives "100".
         */
        private SpannableStringBuilder buildPayText(String total, String paid) {
            ColoredSpan.SpanBuilder spanBuilder = new ColoredSpan.SpanBuilder();
            spanBuilder.append(new ColoredSpan(getApplicationContext(), total, R.color.ass_text_primary));
            if (NumberParser.toDouble(paid) > 0) {
                spanBuilder.append(new ColoredSpan(getApplicationContext(), String.format("(%s已结)", TextUtils.equals(total, paid) ? "" : paid), R.color.ass_color_6199f3));
            }

            return spanBuilder.build();
        }
    }

    /**
     * Used when the batch has no orders. It hides the order block and shows the count, weight and
     * volume, and remark; for example, gWeight "12" and gVolume "3" give "12kg/3方".
     */
    private void showGoodsInfo() {
        mLlOrderInfo.setVisibility(View.GONE);
        mLlGoodsInfo.setVisibility(View.VISIBLE);

        mTvOrderCount.setText(batchInfo.goodsInfo.count);
        mTvWeight.setText(String.format("%skg/%s方",
                NumberParser.valueOrDefault(batchInfo.goodsInfo.gWeight, ""), NumberParser.valueOrDefault(batchInfo.goodsInfo.gVolume, "")));

        mTvRemark.setText(NumberParser.valueOrDefault(batchInfo.goodsInfo.remark, ""));
        mLlRemark.setVisibility(!TextUtils.isEmpty(batchInfo.goodsInfo.remark) ? View.VISIBLE : View.GONE);
    }

    /**
     * Used when the batch has orders. It swaps the two blocks and hands the orders to the vertical
     * list.
     */
    private void showOrderInfo() {
        mLlOrderInfo.setVisibility(View.VISIBLE);
        mLlGoodsInfo.setVisibility(View.GONE);

        orderAdapter.setData(batchInfo.orderInfos);
    }

    /**
     * Must run after initData, because it reads batchInfo.carBatch for the app bar and attaches
     * the adapters created there.
     */
    @SuppressLint("WrongConstant")
    private void initView() {

        initAppBar(batchInfo.carBatch, true);
        remarkView = new TextView(this);
        remarkView.setBackgroundColor(getResources().getColor(R.color.ass_color_fff3eb));
        remarkView.setTextColor(getResources().getColor(R.color.ass_color_fa8919));
        remarkView.setTextSize(13f);
        remarkView.setPadding(DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 13), DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 13));
        remarkView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ass_icon_warn_orange, 0, 0, 0);
        remarkView.setCompoundDrawablePadding(DensityUtils.dp2px(this, 5));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        remarkView.setLayoutParams(params);
        // The remark banner is added hidden; onTraceDetailLoaded shows it when the loaded batch
        // has a remark.
        addView(remarkView, 1, 2);
        remarkView.setVisibility(View.GONE);

        setContentLayout(R.layout.ass_activity_driver_special_line_batch_detail);
        addBottomLayout(R.layout.ass_bottom_one_btn, 3, 4);
        // Binding runs after both the content layout and the bottom layout are added, so every
        // bound id, including the bottom button, can be found.
        ButterKnife.bind(this);
        mBtnBottom.setText("添加跟踪");
        mRvView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRvView.setAdapter(orderAdapter);

        mRvPoint.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRvPoint.setAdapter(pointAdapter);
    }

    /**
     * The bottom button opens DriverAddPicActivity for the current batch.
     */
    @OnClick(2757)
    void clickAddTrace() {
        DriverAddPicActivity.start(this, batchInfo);
    }

    /**
     * Requests trace details for the batch id. The outcome arrives through onTraceDetailLoaded or
     * onTraceDetailError.
     */
    @Override
    public void initViews() {
        presenter.onTraceDetail(batchInfo.bBasicId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first refresh so that a sign made on another screen reloads this
        // one; onDestroy unregisters.
        RxBus.getDefault().register(this, OrderSignEvent.class);
        initData();
        initView();
        startRefresh();
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        // Switches the upload preferences back to the normal values. This does nothing if the
        // loaded batch never enabled location.
        setLocationUpload(false);
        super.onDestroy();
    }

    @Override
    public void onEvent(Object event) {
        // Any OrderSignEvent reloads the whole batch so that sign states, stamps and sign buttons
        // update.
        if (event instanceof OrderSignEvent) {
            startRefresh();
        }
    }

    @Override
    public void onTraceDetailError(String error) {
        showTips(error);
        // Ends the refresh as failed after showing the error text.
        finishRefresh(false);
    }

    /**
     * Puts the batch in a bundle under "batch_info", and that bundle in the intent under
     * "default_bundle_key".
     */
    public static void start(Activity activity, BatchInfo batchInfo) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("batch_info", batchInfo);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, DriverSpecialLineBatchDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onTraceDetailLoaded(BatchInfo mBatchInfo) {

        // Carries the type over from the passed batch before the loaded batch replaces it.
        mBatchInfo.type = batchInfo.type;
        this.batchInfo = mBatchInfo;
        // locationEnabled must be set before setLocationUpload, whose guard reads it, and before
        // the order list is filled below, since row binding reads it too. For example, bscFlag
        // "20" enables both and writes the busy values, while "10" leaves both off.
        locationEnabled = NumberParser.toInteger(batchInfo.bscFlag) >= 20;
        setLocationUpload(NumberParser.toInteger(batchInfo.bscFlag) >= 20);

        mTvStart.setText(batchInfo.routeText);
        mTvTime.setText(batchInfo.createTime);
        mTvAmount.setText(batchInfo.totalPrice + "元");
        // The header is a label column followed by one column per company, with the first column
        // fixed. Two companies give a three-entry header.
        ArrayList<String> tabName = new ArrayList<>();
        tabName.add("付款方式(元)");

        for (BatchInfo.CompanyInfo info : mBatchInfo.companys) {
            tabName.add(info.companyName);
        }

        mTable.builder.setHeaderList(tabName).setFixedColumns(1).build();

        ArrayList<ArrayList<String>> row = new ArrayList<>();
        Map<String, String> head = new HashMap<>();
        head.put("b_billing_f", "现付");
        head.put("b_fuel_card_f", "现付油卡");
        head.put("b_arr_f", "到付");
        head.put("b_receipt_f", "回付");

        // One row per payment kind: its label, then each company's matching amount in header
        // order. Every row therefore has as many cells as the header.
        for (Map.Entry<String, String> entry : head.entrySet()) {
            ArrayList<String> rowItem = new ArrayList<>();
            rowItem.add(entry.getValue());
            for (BatchInfo.CompanyInfo info : mBatchInfo.companys) {
                // A key that matches no case would leave an empty cell here.
                String amount = "";
                switch (entry.getKey()) {
                    case "b_billing_f":
                        amount = info.bBillingF;
                        break;
                    case "b_fuel_card_f":
                        amount = info.bFuelCardF;
                        break;
                    case "b_arr_f":
                        amount = info.bArrF;
                        break;
                    case "b_receipt_f":
                        amount = info.bReceiptF;
                        break;
                }
                rowItem.add(amount);
            }
            row.add(rowItem);
        }

        mTable.builder.setRows(row).build();

        pointAdapter.setData(mBatchInfo.companys);

        // The banner follows the loaded remark, so a reload without a remark hides it again.
        if (TextUtils.isEmpty(mBatchInfo.bRemark)) {
            remarkView.setVisibility(View.GONE);
        } else {
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText(String.format("备注：%s", mBatchInfo.bRemark));
        }
        // A batch with orders shows the list; an empty order list switches to the goods summary.
        if (mBatchInfo.orderInfos.isEmpty()) {
            showGoodsInfo();
        } else {
            showOrderInfo();
        }
        // Marks the refresh as successful once every view has been filled.
        finishRefresh(true);
    }
}
