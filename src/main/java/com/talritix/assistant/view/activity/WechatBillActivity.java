/*
 * Shows one customer's electronic bill as a paged table and, for the "cor" bill type, as a pie
 * chart, then lets the user share the bill link or copy it. The "cee" type and every other type
 * choose different column sets, labels and summary fields. Startup binds the views, configures the
 * table and presenter, and asks for a refresh. Each request fetches 100 orders and fills the table
 * off the UI thread. The loading, hasMore and refreshPending flags keep only one request in flight
 * and discard a response once a newer refresh has been asked for. Binding the last table row
 * schedules the next page through a 100 ms debounced handler.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import assistant.common.view.time.DateRangeListener;
import assistant.common.view.time.DateRangePickerDialog;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import app.util.ChartUtils;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.customerbill.EbillContract;
import com.talritix.assistant.model.entity.ebill.EbillInfo;
import com.talritix.assistant.presenter.ebill.EbillListPresenter;
import com.talritix.assistant.view.widget.share.ShareCallback;
import com.talritix.assistant.view.widget.share.ShareDialogFragment;
import com.talritix.assistant.view.widget.share.ShareHelper;
import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.MTable;
import com.talritix.rxbus.RxBus;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.config.AppConfig;
import com.talritix.assistant.components.common.event.CopyResultEvent;
import app.share.DingShareHelper;
import app.util.ColoredSpan;
import app.util.DateUtils;
import app.util.DensityUtils;
import app.util.NumberParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WechatBillActivity extends BaseRefreshActivity implements EbillContract.Listener {

    @BindView(R.id.table) MTable mTable;
    @BindView(R.id.tv_type_account) TextView mTvTypeAccount;
    @BindView(R.id.tv_amount_title) TextView mTvAmountTitle;
    @BindView(R.id.tv_loan) TextView mTvLoan;
    @BindView(R.id.tv_in) TextView mTvIn;
    @BindView(R.id.tv_amount) TextView mTvAmount;
    @BindView(R.id.tv_unclaimed) TextView mTvUnclaimed;
    @BindView(R.id.tv_owe) TextView mTvOwe;
    @BindView(R.id.tv_name) TextView mTvName;
    @BindView(R.id.ll_pie) LinearLayout mLlPie;
    @BindView(R.id.ll_table) FrameLayout mLlTable;
    @BindView(R.id.pie_chart) PieChartView mPieChart;
    @BindView(R.id.fl_share) FrameLayout mFlShare;
    @BindView(R.id.fl_type1) FrameLayout mFlType1;
    @BindView(R.id.iv_type1) ImageView mIvType1;
    @BindView(R.id.tv_type1) TextView mTvType1;
    @BindView(R.id.fl_type2) FrameLayout mFlType2;
    @BindView(R.id.iv_type2) ImageView mIvType2;
    @BindView(R.id.tv_type2) TextView mTvType2;
    @BindView(R.id.fl_type3) FrameLayout mFlType3;
    @BindView(R.id.iv_type3) ImageView mIvType3;
    @BindView(R.id.tv_type3) TextView mTvType3;
    @BindView(R.id.fl_type4) FrameLayout mFlType4;
    @BindView(R.id.iv_type4) ImageView mIvType4;
    @BindView(R.id.tv_type4) TextView mTvType4;
    @BindView(R.id.fl_type5) FrameLayout mFlType5;
    @BindView(R.id.iv_type5) ImageView mIvType5;
    @BindView(R.id.tv_type5) TextView mTvType5;
    @BindView(R.id.fl_type6) FrameLayout mFlType6;
    @BindView(R.id.iv_type6) ImageView mIvType6;
    @BindView(R.id.tv_type6) TextView mTvType6;
    @BindView(R.id.fl_type7) FrameLayout mFlType7;
    @BindView(R.id.iv_type7) ImageView mIvType7;
    @BindView(R.id.tv_type7) TextView mTvType7;

    private String className = WechatBillActivity.class.getSimpleName();

    /**
     * Dates are "yyyy-MM-dd" strings sent with each fetch. init first sets them to the last 30
     * days; the date picker replaces them.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Cleared once a page returns fewer than 100 orders, which stops last-row binds from asking
     * for further pages. Each refresh sets it again.
     */
    private boolean hasMore = true;
    /**
     * True while a fetch is in flight. It blocks a second loadData, and onSuccess or onError
     * clears it.
     */
    private boolean loading = false;
    /**
     * Set when a refresh arrives during a fetch. The response of that fetch is then dropped and a
     * fresh first-page request is sent in its place.
     */
    private boolean refreshPending = false;
    private IWXAPI wxApi;
    private IDDShareApi ddShareApi;
    private String billType;
    private String billId;
    private EbillInfo ebillInfo;
    private EbillListPresenter presenter;
    /**
     * Keeps only a weak reference to this activity, so a delayed load message cannot hold a closed
     * screen in memory.
     */
    private RefreshHandler handler = new RefreshHandler(this);

    /**
     * Must run after ButterKnife.bind, because it writes to bound views. It creates the presenter
     * last, and loadData relies on that presenter, so the first refresh has to come after init.
     */
    private void init() {
        initAppBar("发送账单", true);
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.getWxApi());
        wxApi.registerApp(AppConfig.getWxApi());
        ddShareApi = DingShareHelper.getInstance().createApi(this);
        // The type and id are the values that start() places in the bundle. The type drives every
        // cee/non-cee branch, and both values go into each fetch.
        billType = getBundle().getString("type");
        billId = getBundle().getString("id");
        mTvTypeAccount.setText("cee".equals(billType) ? "收货人账单" : "发货人账单");
        mTvAmountTitle.setText(String.format("%s货款(元)", "cee".equals(billType) ? "未付" : "待领"));
        // Opens the detail screen with the table's current header and the rows loaded so far, not
        // the full bill.
        mTvIn.setOnClickListener(v -> {
            WechatBillDetailActivity.start(this, mTable.getDataHead(), mTable.getDataSets());
        });
        startDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -30L);
        endDate = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0L);

        mTvName.setText(new ColoredSpan.SpanBuilder().append(new ColoredSpan(this, "查看开单时间为 ",
                        R.color.ass_text_primary,
                        DensityUtils.dp2px(this, 13.0F)))
                .append(new ColoredSpan(this, String.format("%s至%s",
                        DateUtils.convertDateString(startDate, "yyyy-MM-dd", "MM月dd日"),
                        DateUtils.convertDateString(endDate, "yyyy-MM-dd", "MM月dd日")),
                        R.color.ass_status_info,
                        DensityUtils.dp2px(this, 13.0F)))
                .append(new ColoredSpan(this, " 的账单", R.color.ass_text_primary,
                        DensityUtils.dp2px(this, 13.0F))).build());
        // The two table layouts differ by one column: the non-cee layout adds a fee column after
        // the collection amount (17 columns against 16). buildRow must add cells in exactly this
        // header order.
        if (TextUtils.equals("cee", billType)) {
            mTable.builder.setChoiceMode(ListView.CHOICE_MODE_NONE)
                .setHeaders(new String[]{
                        "序号",
                        "运单号",
                        "发货日期",
                        "付款方式",
                        "发站",
                        "到站",
                        "总运费",
                        "代收货款",
                        "发货人",
                        "收货人",
                        "货名",
                        "件数",
                        "体积",
                        "重量",
                        "欠运费",
                        "未付货款"
                })
                .setBodyTextSize(R.dimen.ass_text_content_size)
                .setHeaderTextSize(R.dimen.ass_text_content_size)
                .setFixedColumns(-2)
                .setBindListener(new MTable.OnBindListener() {
                    @Override
                    public void onBind(int row) {
                        // Binding the last loaded row stands for reaching the bottom of the list.
                        // Calls from repeated binds fold into one delayed load, and the loading
                        // flag blocks any overlap with a fetch still running.
                        if (mTable.getDataSets().size() > 0 && row == mTable.getDataSets().size() - 1 && hasMore) {
                            handler.scheduleLoad();
                        }
                    }
                })
                .build();
        }else{
            mTable.builder.setChoiceMode(ListView.CHOICE_MODE_NONE)
                    .setHeaders(new String[]{
                            "序号",
                            "运单号",
                            "发货日期",
                            "付款方式",
                            "发站",
                            "到站",
                            "总运费",
                            "代收货款",
                            "代收货款手续费",
                            "发货人",
                            "收货人",
                            "货名",
                            "件数",
                            "体积",
                            "重量",
                            "欠运费",
                            "未领货款"
                    })
                    .setBodyTextSize(R.dimen.ass_text_content_size)
                    .setHeaderTextSize(R.dimen.ass_text_content_size)
                    .setFixedColumns(-2)
                    .setBindListener(new MTable.OnBindListener() {
                        @Override
                        public void onBind(int row) {
                            if (mTable.getDataSets().size() > 0 && row == mTable.getDataSets().size() - 1 && hasMore) {
                                handler.scheduleLoad();
                            }
                        }
                    })
                    .build();
        }
        // Results come back through onSuccess or onError, because the presenter receives this
        // activity as its listener.
        presenter = new EbillListPresenter(this);
    }

    /**
     * Needs ebillInfo to be set, so it only runs from the first-page branch of onSuccess. It
     * builds one slice per (name, value) pair in graph, with a colour legend of up to seven
     * entries.
     */
    private void buildPieChart() {
        EbillInfo.GraphBean columnChartData = ebillInfo.graph;
        List<SliceValue> piePieceList = new ArrayList<>();
        // The total is the sum of all slice values. If it is zero or below, the whole pie area is
        // hidden, since no percentage can be drawn.
        Float totalAmount = 0f;
        ArrayList<Pair<String, Float>> datas = columnChartData.getCorData();
        for (Pair<String, Float> pair : datas) {
            totalAmount += pair.second;
        }
        if (totalAmount <= 0) {
            mLlPie.setVisibility(View.GONE);
            return;
        }
        int[] colors = new int[] {
                ChartUtils.COLOR_1,
                ChartUtils.COLOR_2,
                ChartUtils.COLOR_3,
                ChartUtils.COLOR_4,
                ChartUtils.COLOR_5,
                ChartUtils.COLOR_6,
                ChartUtils.COLOR_7
        };
        // All seven legend slots are hidden first, and the loop then shows only the slots that
        // have data. With three pairs, slots 4 to 7 stay hidden.
        mFlType1.setVisibility(View.GONE);
        mFlType2.setVisibility(View.GONE);
        mFlType3.setVisibility(View.GONE);
        mFlType4.setVisibility(View.GONE);
        mFlType5.setVisibility(View.GONE);
        mFlType6.setVisibility(View.GONE);
        mFlType7.setVisibility(View.GONE);
        for (int i = 0; i < datas.size(); i++) {
            Pair<String, Float> segment = datas.get(i);
            // Slice colours repeat every seven: slice 7 gets colour 0 again. Only slices 0 to 6
            // get a legend slot, so any further slices appear in the chart with no legend entry.
            int mColor = colors[i%7];
            SliceValue segment1 = new SliceValue(segment.second, mColor);
            // The label is the name followed by the share of the total in percent. With values 30
            // and 70 the total is 100, so the share is taken from 30 of 100. The sub-label shows
            // the raw amount with a yuan suffix.
            segment1.setLabel(String.format("%s(%s%%)", segment.first, NumberParser.toPercent(segment.second, totalAmount)));
            ChartUtils.setSubLabel(segment1, segment.second + "元");
            piePieceList.add(segment1);
            switch (i) {
                case 0:
                    mIvType1.setBackgroundColor(colors[i]);
                    mTvType1.setText(segment.first);
                    mFlType1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mIvType2.setBackgroundColor(colors[i]);
                    mTvType2.setText(segment.first);
                    mFlType2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mIvType3.setBackgroundColor(colors[i]);
                    mTvType3.setText(segment.first);
                    mFlType3.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mIvType4.setBackgroundColor(colors[i]);
                    mTvType4.setText(segment.first);
                    mFlType4.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mIvType5.setBackgroundColor(colors[i]);
                    mTvType5.setText(segment.first);
                    mFlType5.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mIvType6.setBackgroundColor(colors[i]);
                    mTvType6.setText(segment.first);
                    mFlType6.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mIvType7.setBackgroundColor(colors[i]);
                    mTvType7.setText(segment.first);
                    mFlType7.setVisibility(View.VISIBLE);
                    break;
            }
        }

        PieChartData mPieChartData = new PieChartData(piePieceList);
        mPieChartData.setHasLabels(true);
        // Labels are drawn outside the ring and only for the slice the user has selected.
        // Selection is switched on below for this reason, even though both selection callbacks do
        // nothing.
        mPieChartData.setHasLabelsOnlyForSelected(true);
        mPieChartData.setHasLabelsOutside(true);
        mPieChartData.setHasCenterCircle(true);
        mPieChartData.setValueLabelsTextColor(Color.parseColor("#828282"));
        mPieChartData.setValueLabelBackgroundEnabled(false);
        mPieChartData.setValueLabelTextSize(12);
        mPieChart.setPieChartData(mPieChartData);
        mPieChart.setCircleFillRatio(0.6f);
        mPieChart.setValueSelectionEnabled(true);
        mPieChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueDeselected() {
            }

            @Override
            public void onValueSelected(int arcIndex, SliceValue pieItem) {
            }
        });
    }


    /**
     * Requests the page after the rows already loaded, at 100 rows per page. With 0 rows it asks
     * for page 1; with 200 rows it asks for page 3.
     */
    public void loadData() {
        // 保证不重复调用
        if (loading) {
            return;
        }
        showTips("加载中...");
        loading = true;
        presenter.fetchBill(billType, billId, startDate, endDate, mTable.getDataSets().size() / 100 + 1, 100);
    }

    @Override
    public void onError(String error) {
        // A refresh came in while this request was running. The error belongs to the old range, so
        // it is ignored, the flag is cleared and the new first page is fetched.
        if (refreshPending) {
            refreshPending = false;
            loading = false;
            loadData();
            return;
        }
        showTips(error);
        loading = false;
        // If nothing has loaded yet, the screen has no data to show, so it closes after showing
        // the error. A failed later page keeps the rows already shown.
        if (mTable.getDataSets().size() == 0) {
            finish();
        }
    }

    @OnClick(R.id.fl_share)
    void clickShare() {
        // The share data comes from the first successful page. Before that, the share button does
        // nothing.
        if (ebillInfo == null) {
            return;
        }
        ShareDialogFragment.newInstance("分享账单", "取消", false).showDialog(getFragmentManager(), new ShareCallback() {
            @Override
            public void onShareCircle() {
                // Moments and chat shares use the same title, description, icon and URL. They
                // differ only in the WeChat scene constant.
                ShareHelper.getInstance().shareWebpageToWeChat(wxApi, SendMessageToWX.Req.WXSceneTimeline,
                        ebillInfo.basic.shareTitle, ebillInfo.basic.shareDesc,
                        BitmapFactory.decodeResource(getResources(), R.drawable.ass_icon_ebill_share), ebillInfo.basic.shareUrl);
            }

            @Override
            public void onCopyLink() {
                // Besides the on-screen tip, the copy result is posted on RxBus so that other
                // subscribers can react.
                boolean success = ShareHelper.getInstance().copyToClipboard(ebillInfo.basic.shareUrl);
                showCompatTips(success ? "复制成功" : "复制失败", success ? 0 : 2);
                RxBus.getDefault().post(new CopyResultEvent(success));
            }

            @Override
            public void onShareFriend() {
                ShareHelper.getInstance().shareWebpageToWeChat(wxApi, SendMessageToWX.Req.WXSceneSession,
                        ebillInfo.basic.shareTitle, ebillInfo.basic.shareDesc,
                        BitmapFactory.decodeResource(getResources(), R.drawable.ass_icon_ebill_share), ebillInfo.basic.shareUrl);
            }

            @Override
            public void onShareDingDing() {
                ShareHelper.getInstance().shareToDingTalk(ddShareApi, getBaseContext(),
                        ebillInfo.basic.shareTitle, ebillInfo.basic.shareDesc,
                        BitmapFactory.decodeResource(getResources(), R.drawable.ass_icon_ebill_share), ebillInfo.basic.shareUrl);
            }
        });
    }

    @OnClick(R.id.tv_name)
    void clickTvName() {
        // The picker opens with today as both the start and the end date.
        DateRangePickerDialog.newInstance(2005, 1002,
                System.currentTimeMillis(), System.currentTimeMillis()).show(getFragmentManager(), new DateRangeListener() {
            @Override
            public void onDateRangeSelected(int startYear, int startMonth, int startDay, int endYear, int endMonth, int endDay, long startTimestamp, long endTimestamp) {
                // The picker's fields are zero-padded into the same "yyyy-MM-dd" form that init
                // uses. The label conversion and the fetch both rely on that form.
                startDate = String.format("%04d-%02d-%02d", startYear, startMonth, startDay);
                endDate = String.format("%04d-%02d-%02d", endYear, endMonth, endDay);
                mTvName.setText(new ColoredSpan.SpanBuilder().append(new ColoredSpan(WechatBillActivity.this, "查看开单时间为 ",
                                R.color.ass_text_primary,
                                DensityUtils.dp2px(WechatBillActivity.this, 13.0F)))
                        .append(new ColoredSpan(WechatBillActivity.this, String.format("%s至%s",
                                DateUtils.convertDateString(startDate, "yyyy-MM-dd", "MM月dd日"),
                                DateUtils.convertDateString(endDate, "yyyy-MM-dd", "MM月dd日")),
                                R.color.ass_status_info,
                                DensityUtils.dp2px(WechatBillActivity.this, 13.0F)))
                        .append(new ColoredSpan(WechatBillActivity.this, " 的账单", R.color.ass_text_primary,
                                DensityUtils.dp2px(WechatBillActivity.this, 13.0F))).build());

                // Asks the base class for a refresh, as onCreate does, so the table reloads for
                // the new range.
                autoRefresh();
            }
        });
    }

    /**
     * The rows are cleared and hasMore is reset before anything else, so an in-flight response,
     * which onSuccess will discard, can never append to the new list.
     */
    @Override
    public void onRefresh() {
        mTable.builder.clearRows().build();
        hasMore = true;
        // A fetch is already running, so a second request is not started. The refresh is recorded,
        // and onSuccess or onError starts it when the current fetch ends.
        if (loading) {
            refreshPending = true;
            return;
        }
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must come before init, because init
        // writes to the bound views.
        setRefreshContentView(R.layout.ass_activity_wechat_bill);
        ButterKnife.bind(this);
        init();
        autoRefresh();
    }

    /**
     * Turns one order into table cells in the header order for the current type. The row number is
     * index + 1. The count, volume and weight cells are sums of the per-item lists, so an order
     * with items of 2 and 3 pieces shows 5.0. An empty list shows 0.0.
     */
    private ArrayList<String> buildRow(int index, Object bean) {
        EbillInfo.OrderListBean order = (EbillInfo.OrderListBean) bean;
        ArrayList<String> row = new ArrayList<>();
        row.add((index + 1) + "");
        row.add(order.orderNum);
        row.add(order.billingDate);
        row.add(order.payModeDisp);
        row.add(order.start);
        row.add(order.arr);
        row.add(order.totalPrice + "");
        // Non-cee rows add the collection fee cell after the collection amount, matching the extra
        // header column.
        if (TextUtils.equals("cee", billType)) {
            row.add(order.coDelivery + "");
        }else{
            row.add(order.coDelivery + "");
            row.add(order.coDeliveryFee + "");
        }
        row.add(order.corName);
        row.add(order.ceeName);
        row.add(TextUtils.join(",", order.gName));
        Float gN = 0f;
        for (int i = 0; i < order.gN.size(); i++) {
            gN += order.gN.get(i);
        }
        row.add(gN + "");
        Float gVolume = 0f;
        for (int i = 0; i < order.gVolume.size(); i++) {
            gVolume += order.gVolume.get(i);
        }
        row.add(gVolume + "");
        Float gWeight = 0f;
        for (int i = 0; i < order.gWeight.size(); i++) {
            gWeight += order.gWeight.get(i);
        }
        row.add(gWeight + "");
        // The last two cells fill the "owed freight" and "unpaid/unclaimed amount" columns. The
        // owed value is taken from the consignee or the consignor total, depending on the type.
        row.add("cee".equals(billType) ? order.consigneeTotalTodo + "" : order.consignorTotalTodo + "");
        row.add("cee".equals(billType) ? order.financeDisp.coDeliveryPaid.settleAmT + "" : order.financeDisp.coDeliveryPaid.settleAmT + "");
        return row;
    }

    /**
     * Puts the type and id in a bundle under "default_bundle_key", which init reads back through
     * getBundle().
     */
    public static void start(Activity activity, String type, String id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("id", id);
        intent.putExtra("default_bundle_key", bundle);
        intent.setClass(activity, WechatBillActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onSuccess(EbillInfo data) {
        // A refresh was requested during this fetch, so this page belongs to the old state. It is
        // discarded and the first page of the new state is requested.
        if (refreshPending) {
            refreshPending = false;
            loading = false;
            loadData();
            return;
        }
        finishRefresh(true);
        loading =false;
        // A page with fewer than 100 orders is taken as the last one. With exactly 100, one more
        // request is allowed, and it may come back empty.
        hasMore = data.orderList.size() >= 100 ? true : false;
        // An empty table means this is the first page. Only then are the header data, title, pie
        // and summary totals set from the response, and the share button becomes usable.
        if (mTable.getDataSets().size() == 0) {
            ebillInfo = data;
            initAppBar(ebillInfo.basic.title, true);
            if ("cor".equals(billType)) {
                mLlPie.setVisibility(View.VISIBLE);
                buildPieChart();
            }
            mTvOwe.setText("cee".equals(billType) ? ebillInfo.basic.consigneeTotalTodo + "" : ebillInfo.basic.consignorTotalTodo + "");
            // The cee type reads consignee and ceeCoDeliveryPay fields, and every other type reads
            // consignor and corCoDeliveryPay fields. The basic and totalInfo sections fill
            // separate views.
            mTvUnclaimed.setText("cee".equals(billType) ? ebillInfo.basic.ceeCoDeliveryPay + "" : ebillInfo.basic.corCoDeliveryPay + "");
            mTvAmount.setText("cee".equals(billType) ? ebillInfo.totalInfo.consigneeTotalTodo + "" : ebillInfo.totalInfo.consignorTotalTodo + "");
            mTvLoan.setText("cee".equals(billType) ? ebillInfo.totalInfo.ceeCoDeliveryPay + "" : ebillInfo.totalInfo.corCoDeliveryPay + "");
        }
        final MTable.Builder tableBuilder = mTable.builder;
        // Rows are built off the UI thread. Each row number is offset by the rows already in the
        // data set, so the second page starts numbering after the first. The table is rebuilt on
        // the UI thread once all rows are added.
        runOnThread(() -> {
            for (int i = 0; i < data.orderList.size(); i++) {
                tableBuilder.addRow(buildRow(mTable.getDataSets().size() + i, data.orderList.get(i)));
            }
            runOnUiThread(() -> tableBuilder.build());
        });
    }

    /**
     * Debounces page loads triggered by table binds. Each schedule replaces any pending message,
     * so a burst of binds within 100 ms leads to a single loadData.
     */
    private static class RefreshHandler extends Handler {
        private int what = 1;
        private WeakReference<WechatBillActivity> activityRef = null;

        RefreshHandler(WechatBillActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        void scheduleLoad() {
            // Removing the pending message before sending a new one keeps at most one load queued
            // and restarts the 100 ms delay.
            removeMessages(what);
            sendEmptyMessageDelayed(what, 100L);
        }

        @Override
        public void handleMessage(Message msg) {
            WechatBillActivity activity = activityRef.get();
            // The activity has been collected, so the delayed load is dropped rather than run
            // against a dead screen.
            if (activity == null) {
                return;
            }

            if (msg.what == what) {
                activity.loadData();
            }
        }
    }
}
