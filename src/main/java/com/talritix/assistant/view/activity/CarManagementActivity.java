/*
 * Lists truck batches for the arrival screen and lets the user filter them, look one up by a
 * scanned batch number, confirm arrival, start or continue unloading, and open related screens.
 * init creates three presenters that answer through the View2 callbacks here: the list comes back
 * in showBatchList, arrival in showArrival or showArrivalError, and unloading in showUnloadResult
 * or showUnloadError. The filter fields are shared state. The filter popup, a filter or scan
 * activity result and an RxBus ScanEvent all overwrite them and then call refresh, and loadData
 * reads them for each request. A non-empty title switches the list request to the company and time
 * query, and it hides the row action buttons and the menu.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.contract2.BatchListApi;
import com.talritix.assistant.contract2.TruckArrivalApi;
import com.talritix.assistant.contract2.UnloadApi;
import com.talritix.assistant.presenter3.TruckListPresenter;
import com.talritix.assistant.presenter3.UnloadPresenter;
import com.talritix.assistant.presenter.scan.CarBatchLoader;
import com.talritix.assistant.util.WeightUtils;
import com.talritix.assistant.components.common.event.ScanEvent;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.pda.NewBatchInfo;
import com.talritix.assistant.model.entity.pda.UnloadResponse;
import com.talritix.assistant.view.activity.view.BasePopupWindow;
import com.talritix.assistant.view.activity.view.CarManagementFilterPopupWindow;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.StampView;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;

import app.util.PreferenceStore;
import app.config.AnalyticsUtils;
import app.router.Router;
import app.route.annotation.RoutePath;
import app.util.DateUtils;
import app.util.NumberParser;
import app.util.NumberUtils;

import java.util.ArrayList;

/**
 * 到车管理.
 */
@RoutePath(path = "car/list/arrive")
public class CarManagementActivity extends BaseRecyclerRefreshActivity implements BatchListApi.View2, TruckArrivalApi.View2, UnloadApi.View2 {
    /**
     * Request code matched in onActivityResult for a filter screen result that carries the same
     * eight filter values as the popup.
     */
    public static final int REQUEST_FILTER = 1000;
    /**
     * Request code for a scan result; the scanned text replaces the batch filter.
     */
    private static final int REQUEST_SCAN = 2000;
    // 顶部高度占位 View
    private View spacerView;
    private LayoutInflater inflater;
    private BatchListApi.Callback2 batchPresenter;
    private TruckArrivalApi.Callback2 arrivePresenter;
    private UnloadApi.Callback2 unloadPresenter;
    private CarManagementFilterPopupWindow filterPopup;

    /**
     * The default query window runs from 30 days before today to today, both as yyyy-MM-dd
     * strings.
     */
    private String dateStart = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd",-30);
    private String dateEnd = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd",0);
    /**
     * Status filter sent with the list request; init replaces it with the stored value and any
     * scan resets it to "20".
     */
    private String statusFilter = "20";
    private String startStationId = "";
    private String pointStation = "";
    private String batchNum = "";
    private String driverName = "";
    private String driverPhone = "";
    private String companyId = "";
    private String title = "";
    private String showTime = "";
    private String dateTime = "";
    /**
     * Page number sent with the list request, computed in loadData and reused by showBatchList to
     * decide whether more rows exist.
     */
    private int totalPages;
    /**
     * Batch whose unload was last started from a row; the continue-unloading dialog re-sends the
     * request for this batch.
     */
    private BatchInfo pendingBatch;
    private String queriedBatchNum;


    private int mUnloadType = 1;// 1 首次卸车，0 确认后继续卸载

    /**
     * Runs once from onCreate. It adds a zero-height spacer that the filter popup anchors below,
     * reads the launch bundle and creates the presenters. It also wires the popup so that a
     * selection overwrites every filter field and reloads the list.
     */
    private void init() {
        spacerView = new View(this);
        spacerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(spacerView);
        initRecyclerView();

        // These three values are used only by the titled query in loadData.
        companyId = getBundle().getString("company_id");
        showTime = getBundle().getString("show_time");
        dateTime = getBundle().getString("date_time");

        // Title defaults to an empty string, so a missing title behaves like the untitled arrival
        // list.
        title = getBundle().getString("title", "");
        inflater = LayoutInflater.from(this);
        batchPresenter = new TruckListPresenter(this);
        arrivePresenter = new CarBatchLoader(this);
        unloadPresenter = new UnloadPresenter(this);
        // 从本地配置读取状态筛选，默认 20
        statusFilter = PreferenceStore.getString("152e071200d0435c", "filter_branch_state", "20", new int[]{1});
        initAppBar(TextUtils.isEmpty(title) ? "到车管理" : title, true);
        filterPopup = new CarManagementFilterPopupWindow(this, new BasePopupWindow.OnSelectListener() {
            @Override
            public void onSelected(Object data) {
                // The listener receives an Object, so anything other than the popup's own filter
                // data is ignored.
                if (data != null && data instanceof CarManagementFilterPopupWindow.CarManagementFilterData) {
                    CarManagementFilterPopupWindow.CarManagementFilterData param = (CarManagementFilterPopupWindow.CarManagementFilterData) data;
                    statusFilter = param.mStatusText;
                    startStationId = param.mPointId;
                    pointStation = param.mPointStation;
                    dateStart = param.mDateStart;
                    dateEnd = param.mDateEnd;
                    batchNum = param.mBatchNum;
                    driverName = param.mDriverName;
                    driverPhone = param.mDriverPhone;
                    refresh();
                }
            }
        }, this);
    }

    /**
     * Closes the progress dialog and shows the response's errmsg in a dialog with a single
     * acknowledge button; the list is not reloaded on this path.
     */
    @Override
    public void showArrival(ApiResponse headerInfo) {
        dismissProgressDialog();
        DialogHelper.createDialog(this, headerInfo.getErrmsg(), "我知道了").show();
    }

    /**
     * Closes the progress dialog, shows the arrival tip and reloads the list after 2000 ms.
     */
    @Override
    public void showArrivalError(ApiResponse response) {
        dismissProgressDialog();
        showTips("成功到达");
        refreshDelayed(1, 2000L);
    }

    /**
     * Only shows the message and closes the progress dialog; unlike showUnloadResult, it does not
     * reload the list.
     */
    @Override
    public void showUnloadError(String errInfo) {
        showTips(errInfo);
        dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled screen leaves the filters untouched.
        if(resultCode == -1){
            switch (requestCode) {
                case REQUEST_FILTER:
                    if (data != null) {
                        Bundle bundle = data.getBundleExtra("default_bundle_key");
                        // All eight filter values are replaced, so a key missing from the returned
                        // bundle sets that filter to null.
                        statusFilter = bundle.getString("status");
                        startStationId = bundle.getString("startStation");
                        pointStation = bundle.getString("pointStation");
                        dateStart = bundle.getString("startTime");
                        dateEnd = bundle.getString("endTime");
                        batchNum = bundle.getString("batchNum");
                        driverName = bundle.getString("driverName");
                        driverPhone = bundle.getString("driverPhone");
                        refresh();
                    }
                    break;
                case REQUEST_SCAN:
                    // A scan searches the last 365 days with status "20", whatever filter was set
                    // before, so an older batch can still be found.
                    String content = data.getStringExtra("content");
                    if (!TextUtils.isEmpty(content)) {
                        batchNum = content;
                        statusFilter = "20";
                        dateStart = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -365);
                        dateEnd = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0);
                        refresh();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before the listener is registered and the list is loaded, because it
        // creates the presenters and reads the launch bundle that the request uses.
        init();
        RxBus.getDefault().register(filterEventListener, ScanEvent.class);
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering scans to a
        // destroyed activity.
        RxBus.getDefault().unregister(filterEventListener);
    }

    /**
     * Receives scan events posted on the bus and applies them the same way as a REQUEST_SCAN
     * result in onActivityResult.
     */
    RxBus.OnEventListener filterEventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof ScanEvent) {
                ScanEvent scanEvent = (ScanEvent) event;
                String content = scanEvent.getContent();
                if (!TextUtils.isEmpty(content)) {
                    batchNum = content;
                    statusFilter = "20";
                    dateStart = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", -365);
                    dateEnd = DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd", 0);
                    refresh();
                }
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item opens the filter popup at full width, dropped below the spacer view
        // added in init.
        if (item.getItemId() == R.id.search) {
            if (filterPopup != null) {
                filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                filterPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                filterPopup.showAsDropDown(spacerView);
            }
        } else if (item.getItemId() == R.id.scan) {
            // The scan item opens the scan screen, passing the batch-query title.
            Router.getInstance().route("scan/scanCode")
                    .withBundleKey("default_bundle_key")
                    .withString("title", "查询批次")
                    .withBoolean("finishClose", true)
                    .navigate();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Every row is a ViewHolder inflated from the car-management item layout, whatever the
        // viewType.
        return new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(inflater.inflate(R.layout.ass_list_item_car_management, null));
            }
        };
    }

    /**
     * Builds one list request from the current filter fields.
     */
    @Override
    public void loadData(ArrayList<?> data, int rows) {
        AnalyticsUtils.logEvent(this, "vend_001");
        // The page number is one more than the count of whole pages already held. With rows 20, 40
        // loaded items give 40/20+1 = 3 and 0 items give page 1. rows must be non-zero because it
        // is the divisor.
        totalPages = (data.size()/rows)+1;
        // Snapshot of the batch filter for this request. showBatchList compares its result
        // against this snapshot, even if batchNum changes in between.
        queriedBatchNum = batchNum;
        // 无标题时按筛选条件查询到车列表，有标题时按公司与时间查询
        if (TextUtils.isEmpty(title)) {
            batchPresenter.requestBatchList("tr_down_mobile", statusFilter, startStationId, pointStation, dateStart, dateEnd, batchNum, driverName, driverPhone, totalPages, rows);
        } else {
            // The titled query passes companyId, showTime and dateTime in the positions where the
            // untitled query passes status, start station and start date, with an empty point
            // station.
            batchPresenter.requestBatchList("tr_bi_mobile", companyId, showTime, "", dateTime, dateEnd, batchNum, driverName, driverPhone, totalPages, rows);
        }
    }

    /**
     * Opens the titled variant of this screen, packing the four values under the same keys that
     * init reads, in a bundle stored as the "default_bundle_key" extra.
     */
    public static void start(Context context, String showTime, String dateTime, String companyId, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("show_time", showTime);
        bundle.putString("date_time", dateTime);
        bundle.putString("company_id", companyId);
        bundle.putString("title", title);
        Intent intent = new Intent(context, CarManagementActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    @Override
    public void showBatchList(ApiResponse response) {
        NewBatchInfo info = NewBatchInfo.objectFromData(response.getData());
        // The menu is added here, once a result arrives, and only for the untitled list.
        if(TextUtils.isEmpty(title)) {
            showMenu(R.menu.ass_menu_scan_search);
        }
        // More rows exist when the server total exceeds the pages requested so far times 20. A
        // count of 45 with totalPages 2 gives 45 > 40, so loading continues, while a count of 40
        // stops it. A missing total means no more rows.
        boolean hasMore = info.totalInfo != null && info.totalInfo.count > totalPages * 20;
        // A null page is passed on as an empty list, so the adapter still receives a result.
        if (info.data == null) {
            setListData(new ArrayList<BatchInfo>(), hasMore);
        } else {
            setListData(info.data, hasMore);
        }
        // The not-found tip appears only when this request carried a batch number and returned
        // nothing.
        if ((info.data == null || info.data.size() <= 0) && !TextUtils.isEmpty(queriedBatchNum)) {
            showCompatTips("未查询到批次：" + queriedBatchNum, 3);
        }
        // Cleared after use, so a later reload without a batch filter does not repeat the tip.
        queriedBatchNum = "";
    }

    @Override
    public void showBatchListError(ApiResponse response) {
        showTips(response.getErrmsg());
        // Shows the server message and ends the pending refresh with false.
        finishRefresh(false);
    }

    /**
     * Only a first unload (mUnloadType 1) inspects the failures; a continued unload just reports
     * success. In every branch, the list reloads after 2000 ms.
     */
    @Override
    public void showUnloadResult(UnloadResponse response) {
        dismissProgressDialog();
        if (mUnloadType == 1 ) {
            if ( response.failedDetail != null &&  response.failedDetail.size() != 0) {
                // When some waybills succeeded, the dialog offers to continue, which re-sends the
                // unload for pendingBatch with type 0. When none succeeded, it only lists the
                // failures.
                if (response.successId != null && response.successId.size() != 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("以下运单无法卸车\n");
                    // At most five failures are listed: 7 failures give size 5, and 3 give 3.
                    int size =  response.failedDetail.size()>5?5: response.failedDetail.size();
                    for (int i = 0; i < size; i++) {
                        sb.append(response.failedDetail.get(i).number + "," + response.failedDetail.get(i).msg + ";\n");
                    }
                    DialogHelper.createDialog(this, "提示", sb.toString(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Type 0 marks the follow-up request, so its result takes the plain
                            // success branch instead of listing the failures again.
                            mUnloadType = 0;
                            unloadPresenter.requestUnload(pendingBatch.bLinkId, pendingBatch.companyId, "b_list", mUnloadType);
                            showProgressDialog("网络请求中...");
                        }
                    }, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }, "继续卸载", "取消").show();
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append("以下运单无法卸车\n");
                    int size = response.failedDetail.size()>5?5: response.failedDetail.size();
                    for (int i = 0; i < size; i++) {
                        sb.append(response.failedDetail.get(i).number + "," + response.failedDetail.get(i).msg + ";\n");
                    }
                    DialogHelper.createDialog(this, "提示", sb.toString(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
                }
            } else {
                showTips("卸车成功");
            }
        } else {
            showTips("卸车成功");
        }
        refreshDelayed(1, 2000L);
    }

    /**
     * Row holder for one BatchInfo; ButterKnife.bind in the constructor fills the annotated view
     * fields.
     */
    class ViewHolder extends RefreshViewHolder {
        @BindView(R.id.tv_batch_num)
        TextView tvBatchNum;
        @BindView(R.id.tv_status)
        StampView tvStatus;
        @BindView(R.id.tv_start_address)
        TextView tvStartAddress;
        @BindView(R.id.tv_car_info)
        TextView tvCarInfo;
        @BindView(R.id.tv_route_info)
        TextView tvRouteInfo;
        @BindView(R.id.tv_batch_info)
        TextView tvBatchInfo;
        @BindView(R.id.v_action_bar_divider)
        View vActionBarDivider;
        @BindView(R.id.tv_tag1)
        TextView tvTag1;
        @BindView(R.id.tv_tag3)
        TextView tvTag3;
        @BindView(R.id.tv_tag4)
        TextView tvTag4;
        @BindView(R.id.tv_tag5)
        TextView tvTag5;
        @BindView(R.id.ll_action_bar)
        LinearLayout llActionBar;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Resets every row view from the batch, because a recycled holder still shows the previous
         * row's state.
         */
        @Override
        public void bind(RefreshViewHolder holder, Object data, int position, int itemCount) {
            final BatchInfo batch = (BatchInfo) data;
            // All four action tags start hidden, and only those whose button object exists are
            // shown again.
            tvTag1.setVisibility(View.GONE);
            tvTag3.setVisibility(View.GONE);
            tvTag4.setVisibility(View.GONE);
            tvTag5.setVisibility(View.GONE);

            tvBatchNum.setText("批次号：" + batch.carBatch);

            setStatus(batch.batchSt, batch.batchStDisp);
            // Both cities are cut to 8 characters by abbreviate.
            tvStartAddress.setText(abbreviate(batch.startCity) + " - " + abbreviate(batch.toCity));
            tvCarInfo.setText(batch.trNum);
            // A missing arrival fee is shown as 0.
            String text2 = String.format("%s(%s)驾驶，到付运输费%s元", batch.drName, batch.drTel, TextUtils.isEmpty(batch.bArrF) ? "0" : batch.bArrF);
            tvRouteInfo.setText(text2);
            String text3 = String.format("%s发车，装载%s单/%s/%s方", batch.truckTime, batch.orderCount, WeightUtils.formatWeightWithUnit(batch.loadWeight), NumberUtils.format2Decimals(NumberParser.normalize(batch.loadVolume)));
            tvBatchInfo.setText(text3);

            // 仅在无标题时显示操作按钮
            if (batch.buttons != null && TextUtils.isEmpty(title)) {
                // Each button appears only when the server sent it for this batch, and its text
                // comes from that button's title.
                if (batch.buttons.depart != null) {
                    tvTag1.setVisibility(View.VISIBLE);
                    tvTag1.setText(batch.buttons.depart.title);
                    tvTag1.setOnClickListener(view -> {
                        CarDepartActionActivity.start(CarManagementActivity.this, batch.carBatch, batch.bLinkId, batch.orderCount, 1, batch.companyId);
                    });
                }
                if (batch.buttons.arrival != null) {
                    tvTag3.setVisibility(View.VISIBLE);
                    tvTag3.setText(batch.buttons.arrival.title);
                    tvTag3.setOnClickListener(view -> {
                        // Arrival is sent only after the user confirms, stamped with the current
                        // device time in yyyy-MM-dd HH:mm:ss.
                        DialogHelper.createDialog(CarManagementActivity.this, "确认车辆" + batch.trNum + "已到达？", (dialog, which) -> {
                            AnalyticsUtils.logEvent(CarManagementActivity.this, "vend_002");
                            arrivePresenter.requestArrival(batch.bLinkId, DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd HH:mm:ss", 0), batch.companyId);
                            showProgressDialog("网络请求中...");
                        }, (dialog, which) -> {
                        }, "确定", "取消").show();
                    });
                }
                if (batch.buttons.unload != null) {
                    tvTag4.setVisibility(View.VISIBLE);
                    tvTag4.setText(batch.buttons.unload.title);
                    tvTag4.setOnClickListener(view -> {
                        // The batch is kept so the continue-unloading dialog in showUnloadResult
                        // can re-send for it; type 1 marks a first attempt.
                        pendingBatch = batch;
                        mUnloadType = 1;
                        unloadPresenter.requestUnload(batch.bLinkId, batch.companyId, "b_list", mUnloadType);
                        showProgressDialog("网络请求中...");
                    });
                }
                if (batch.buttons.arrivalMsg != null) {
                    tvTag5.setVisibility(View.VISIBLE);
                    tvTag5.setText(batch.buttons.arrivalMsg.title);
                    tvTag5.setOnClickListener(view -> {
                        CarSendMsgToConActivity.start(CarManagementActivity.this, 2, batch.bTrBasicId, batch.bLinkId);
                    });
                }

                // The action bar and its divider are shown whenever the batch has a buttons object
                // on the untitled list, even if none of the four buttons is set.
                llActionBar.setVisibility(View.VISIBLE);
                vActionBarDivider.setVisibility(View.VISIBLE);
            } else {
                llActionBar.setVisibility(View.GONE);
                vActionBarDivider.setVisibility(View.GONE);
            }

            // Titled and untitled lists open the same detail screen, and the calls differ only in
            // the fifth argument, 1 or 0.
            llItem.setOnClickListener(v -> {
                AnalyticsUtils.logEvent(CarManagementActivity.this, "vend_003");
                // 跳转 - 当前车货详情
                if (TextUtils.isEmpty(title)) {
                    CarArriveActivity.start(CarManagementActivity.this, batch.bLinkId, batch.bBasicId, batch.companyId, 1, 0);
                } else {
                    CarArriveActivity.start(CarManagementActivity.this, batch.bLinkId, batch.bBasicId, batch.companyId, 0, 0);
                }
            });
        }

        void setStatus(String status, String statusDisp) {
            // 状态为空用类型 0，30、40 用类型 1，其余用类型 2
            if (TextUtils.isEmpty(status)) {
                tvStatus.showText(statusDisp, 0);
            } else if (TextUtils.equals("30", status) || TextUtils.equals("40", status)) {
                tvStatus.showText(statusDisp, 1);
            } else {
                tvStatus.showText(statusDisp, 2);
            }
        }

        /**
         * Returns "" for null or empty input and keeps text of up to 8 characters as it is. Longer
         * text is cut to its first 8 characters plus "...", so a 10-character name becomes 11
         * characters.
         */
        String abbreviate(String address) {
            if (!TextUtils.isEmpty(address)) {
                if (address.length() > 8) {
                    address = address.substring(0, 8) + "...";
                }
            } else {
                address = "";
            }
            return address;
        }
    }
}
