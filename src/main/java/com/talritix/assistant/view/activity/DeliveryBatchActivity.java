/*
 * Shows a paged, refreshable list of delivery batches, lets the user filter it or search by a
 * scanned batch number, and offers actions on single batches. Every refresh calls loadData, which
 * sends the current filter fields through batchApi. showSaveResult parses the reply into BatchInfo
 * rows, rebuilds the company and status filter choices, and hands the rows to setListData on the
 * UI thread. The filter fields are shared state written by onActivityResult, the filter popup and
 * the scan event listener, and read by loadData. The "from" extra switches between a scan-delivery
 * mode with rescan actions and a normal mode showing whatever modify, cancel and finish buttons
 * the server lists.
 */
package com.talritix.assistant.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.R;
import com.talritix.assistant.R;
import com.talritix.assistant.components.common.event.ScanEvent;
import com.talritix.assistant.contract.pda.TruckSaveApi;
import com.talritix.assistant.contract2.DeliveryArrivalApi;
import com.talritix.assistant.contract2.DeliveryCancelApi;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilter;
import com.talritix.assistant.model.entity.waybill.DeliveryBatchFilterBundle;
import com.talritix.assistant.presenter3.DriverPresenter;
import com.talritix.assistant.presenter3.TruckDetailPresenter;
import com.talritix.assistant.presenter3.TruckSavePresenter;
import com.talritix.assistant.util.BatchResultParser;
import com.talritix.assistant.view.activity.view.BasePopupWindow;
import com.talritix.assistant.view.activity.view.DeliveryBatchFilterPopupWindow;
import com.talritix.library.app.refresh.BaseRecyclerRefreshActivity;
import com.talritix.library.app.refresh.RefreshAdapter;
import com.talritix.library.app.refresh.RefreshViewHolder;
import com.talritix.library.widget.DefiniteDialog;
import com.talritix.library.widget.StampView;
import com.talritix.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.config.AnalyticsUtils;
import app.util.StringUtil;
import app.router.Router;
import app.route.annotation.RoutePath;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RoutePath(path = "deliver/batch/list")
public class DeliveryBatchActivity extends BaseRecyclerRefreshActivity implements TruckSaveApi.View2, DeliveryCancelApi.View2,DeliveryArrivalApi.View2 {

    private static final int REQUEST_SCAN = 2000;
    /**
     * Request code for DeliveryFilterBatchActivity on Android M and lower; modify also passes it
     * as the "page" value to the edit screen.
     */
    public static final int REQUEST_FILTER = 1001;
    /**
     * Result code of the edit screen opened by VH.modify; a RESULT_OK return triggers a refresh.
     */
    public static final int REQUEST_MODIFY = 1002;

    /**
     * Sends each page request through saveTruck; replies arrive in showSaveResult or
     * showSaveError.
     */
    private TruckSaveApi.Callback2 batchApi;
    // 取消
    private DeliveryCancelApi.Callback2 cancelApi;
    // 完成送货
    private DeliveryArrivalApi.Callback2 arrivalApi;

    private RefreshAdapter adapter;

    // 从哪个入口进来
    private String from;

    // 筛选条件
    private String carNumber = "";
    /**
     * All filter fields are sent as they are by loadData. onActivityResult can set them to null,
     * because getStringExtra returns null for a missing extra, and loadData then passes null.
     */
    private String driverName = "";
    private String batchNumber = "";
    private String deliveryStartTime = "";
    private String deliveryEndTime = "";
    private String finishStartTime = "";
    private String finishEndTime = "";
    private String status = "";
    private String companyId = "";

    /**
     * Company choices from the last parsed reply. Entries without a "sug" key are marked sug =
     * true, and openFilter offers only the sug entries.
     */
    private ArrayList<DeliveryBatchFilter> companyFilters;
    /**
     * Set only by a parsed reply; until both lists exist, openFilter does nothing.
     */
    private ArrayList<DeliveryBatchFilter> statusFilters;
    /**
     * Page type passed by add to DeliveryOrderActivity.
     */
    public static final int PAGE_TYPE = 100;
    //搜索的批次号
    private String searchBatchNumber = "";
    /**
     * Hidden in scan-delivery mode by initFromSource.
     */
    @BindView(R.id.operate_panel)
    LinearLayout operatePanel;

    /**
     * Registered in onCreate and removed in onDestroy. A non-empty scan becomes the batch-number
     * filter, sets status to "_NULL_" and fills searchBatchNumber, so an empty reply shows the
     * not-found tip. It does not refresh; the values are used by the next refresh, such as the one
     * onResume runs. Unlike the REQUEST_SCAN path, it keeps companyId.
     */
    RxBus.OnEventListener scanEventListener = new RxBus.OnEventListener() {
        @Override
        public void onEvent(Object event) {
            if (event instanceof ScanEvent) {
                String content = ((ScanEvent) event).getContent();
                if (!TextUtils.isEmpty(content)) {
                    batchNumber = content;
                    searchBatchNumber = batchNumber;
                    status = "_NULL_";
                }
            }
        }
    };

    /**
     * Page number of the latest request; showSaveResult uses it to decide whether more pages
     * exist.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAppBar(R.string.ass_delivery_batch_title, true);
        RxBus.getDefault().register(scanEventListener, new Class[]{ScanEvent.class});
        initRecyclerView();

        View head = LayoutInflater.from(this).inflate(R.layout.ass_view_delivery_batch_top, null);
        addView(head, 1, 4);

        View button = LayoutInflater.from(this).inflate(R.layout.ass_bottom_one_btn, null);
        addView(button, 3, 4);
        ((TextView) button.findViewById(R.id.btn_bottom)).setText("新增送货");
        // Runs after the header and bottom button are added, so btn_bottom, which add listens to,
        // can be bound.
        ButterKnife.bind(this);

        // Each presenter takes this activity as its view, so all three report back through the
        // View2 callbacks implemented below.
        batchApi = new TruckSavePresenter(this);
        cancelApi = new DriverPresenter(this);
        arrivalApi =new TruckDetailPresenter(this);
        // Needs operatePanel, so it must come after ButterKnife.bind.
        initFromSource();
    }

    private void initFromSource() {
        // A missing value becomes "", which selects normal mode.
        from = getBundle().getString("from", "");
        // Scan-delivery mode keeps the search bar and hides the operate panel. Normal mode hides
        // the search bar and shows the scan and search menu instead.
        if (TextUtils.equals("scan_delivery",from)){
            initAppBar("送货任务列表",true);
            operatePanel.setVisibility(View.GONE);
        }else {
            findViewById(R.id.fl_search_bar_container).setVisibility(View.GONE);
            showMenu(R.menu.ass_menu_scan_search);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(scanEventListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The scan screen is opened through the router with no request code, so onActivityResult
        // never sees its result.
        if (item.getItemId() == R.id.search) {
            openFilter();
        } else if (item.getItemId() == R.id.scan) {
            Router.getInstance().build("scan/scanCode").withBundleKey("default_bundle_key").with("title", "查询批次")
                    .with("finishClose", true).navigate();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to this screen, so changes made in screens opened from here
        // appear even without a result code.
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes state; a cancelled filter or scan leaves the current filter as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_FILTER) {
                // Every filter field is replaced, so a field the filter screen leaves out becomes
                // null.
                carNumber = data.getStringExtra("car_number");
                driverName = data.getStringExtra("driver_name");
                batchNumber = data.getStringExtra("batch_number");
                deliveryStartTime = data.getStringExtra("delivery_start");
                deliveryEndTime = data.getStringExtra("delivery_end");
                finishStartTime = data.getStringExtra("finish_start");
                finishEndTime = data.getStringExtra("finish_end");
                status = data.getStringExtra("status");
                companyId = data.getStringExtra("company_id");
                refresh();
            } else if (requestCode == REQUEST_SCAN) {
                String content = data.getStringExtra("content");
                if (!TextUtils.isEmpty(content)) {
                    // A scan search clears the company filter to null and forces status "_NULL_";
                    // the other filters keep their values.
                    companyId = null;
                    batchNumber = content;
                    searchBatchNumber = batchNumber;
                    status = "_NULL_";//扫描到搜索内容
                    refresh();
                }
            }
            // Checked outside the chain above, so a return from the edit screen only reloads.
            if (requestCode==REQUEST_MODIFY){
                refresh();
            }
        }
    }

    /**
     * Logs the event, opens the new-delivery form with request code 1004 and closes this list
     * right away.
     */
    @OnClick(R.id.btn_bottom)
    void add() {
        AnalyticsUtils.logEvent(this, "delivery_002");
        DeliveryOrderActivity.startForResultWithPage(this, 1004, PAGE_TYPE);
        finish();
    }

    @Override
    public RefreshAdapter createAdapter() {
        // Each row is a VH over ass_list_item_delivery_batch; VH.bind fills it from a BatchInfo.
        adapter = new RefreshAdapter(this) {
            @Override
            public RefreshViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ass_list_item_delivery_batch, parent, false);
                return new VH(view);
            }
        };
        return adapter;
    }

    @Override
    public void loadData(ArrayList<?> data, int pagesize) {
        // Derives the next page from the rows already loaded: 40 rows with pagesize 20 give (40 /
        // 20) + 1 = 3, and 0 rows give page 1. The request carries every filter field plus from.
        pageIndex = (data.size() / pagesize) + 1;
        batchApi.saveTruck(companyId, deliveryStartTime, deliveryEndTime,
                finishStartTime, finishEndTime, status, carNumber, driverName, batchNumber, pageIndex, pagesize,from);
    }

    @Override
    public void showSaveError(final String msg) {
        // Switches to the UI thread before showing the message and ending the refresh as failed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCompatTips(msg, 3);
                finishRefresh(false);
            }
        });
    }

    @Override
    public void showSaveResult(ApiResponse res) {
        try {
            // Expects the reply to hold "total.count", a "data" array of batches and a "filter"
            // object. A missing required key throws JSONException, which is caught below.
            JSONObject json = new JSONObject(res.getData());
            ArrayList<BatchInfo> infos = new ArrayList<>();
            // More pages exist when the total exceeds pageIndex * 20. For example, count 45 on
            // page 2 gives 45 > 40, which is true; on page 3 it gives 45 > 60, which is false. The
            // factor is 20 whatever pagesize loadData used.
            boolean more = json.optJSONObject("total").optInt("count") > (pageIndex * 20);
            JSONArray array = json.getJSONArray("data");
            Gson gson = GsonUtil.getGson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                BatchInfo info = BatchInfo.objectFromData(obj.toString(), gson);
                String linkId = info.bLinkId;
                // od_link_ids maps the batch's bLinkId to its order ids. These fill info.ids,
                // which drives the ticket count, the detail screen and the edit screen.
                JSONArray linkArray = obj.getJSONObject("od_link_ids").getJSONArray(linkId);
                for (int k = 0; k < linkArray.length(); k++) {
                    info.ids.add(linkArray.getString(k));
                }

                JSONObject buttonsObject = obj.getJSONObject("buttons");
                // A button is shown only when its key is present in "buttons"; the key's value is
                // not read.
                info.isShowModify = buttonsObject.has("modify_batch");
                info.isShowCancel = buttonsObject.has("cancel_delivery");
                info.isShowFinish = buttonsObject.has("delivery_finish");
                infos.add(info);
            }
            // The not-found tip shows only when a batch search is pending and the reply has no
            // rows.
            if (infos.size()<=0 && !TextUtils.isEmpty(searchBatchNumber)) {
                //扫描条码或者输入内容后  如果找不到相应批次
                final String searchBatch = searchBatchNumber;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCompatTips("未查询到批次：" + searchBatch, 3);
                    }
                });
            }
            // Cleared after every parsed reply, so the tip shows once per search and not on later
            // refreshes or pages.
            searchBatchNumber = "";
            companyFilters = new ArrayList<>();
            JSONObject filterObj = json.getJSONObject("filter");
            JSONArray companyArray = filterObj.getJSONObject("company_id").getJSONObject("props").getJSONObject("otherProps").getJSONArray("data");
            for (int i = 0; i < companyArray.length(); i++) {
                JSONObject obj = companyArray.getJSONObject(i);
                DeliveryBatchFilter filter = gson.fromJson(obj.toString(), new TypeToken<DeliveryBatchFilter>() {
                }.getType());
                // An entry that carries "sug" keeps its parsed value, so {"sug": false} is left
                // out of the filter. An entry with no "sug" key is shown.
                if (obj.has("sug")) {
                    companyFilters.add(filter);
                } else {
                    filter.sug = true;
                    companyFilters.add(filter);
                }
            }

            // The status path uses opt lookups, unlike the company path.
            JSONObject statusObj = filterObj.optJSONObject("bsc_flag");
            JSONObject propsObj = statusObj.optJSONObject("props");
            JSONObject otherPropsObj = propsObj.optJSONObject("otherProps");
            // optString returns the array's JSON text, which Gson parses into the list.
            statusFilters = gson.fromJson(otherPropsObj.optString("data"), new TypeToken<ArrayList<DeliveryBatchFilter>>() {
            }.getType());

            // Copied into final locals for the UI-thread runnable.
            final boolean finalMore = more;
            final ArrayList<BatchInfo> finalInfos = infos;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setListData(finalInfos, finalMore);
                }
            });
        } catch (JSONException e) {
            // Any parse failure shows an empty list with no further pages.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setListData(null, false);
                }
            });
        }
    }

    @Override
    public void showDeliveryCancel(ApiResponse res) {
        // A negative errno means the whole request failed; BatchResultParser builds the dialog
        // title and per-item details.
        if (res.getErrno() < 0) {
            BatchResultParser.ParseResult parseResult = BatchResultParser.parseBatchResult(res.getErrno(), res.getErrmsg(), res.getData());
            if (parseResult != null) {
                new DefiniteDialog(this, true).setTitle(parseResult.message).setAttributes(parseResult.details).setType(2).setBottomButton("确定", null).create().show();
            }
        } else {
            try {
                JSONObject json = new JSONObject(res.getData());
                // Even with a non-negative errno, a non-empty failed_detail array shows the
                // failure dialog instead of the success tip. The method then returns before
                // scheduling a refresh.
                if (json.has("failed_detail")) {
                    JSONArray array = json.optJSONArray("failed_detail");
                    if (array != null && array.length() > 0) {
                        BatchResultParser.ParseResult parseResult = BatchResultParser.parseBatchResult(-1, res.getErrmsg(), res.getData());
                        if (parseResult != null) {
                            new DefiniteDialog(this, true).setTitle(parseResult.message).setAttributes(parseResult.details).setType(2).setBottomButton("确定", null).create().show();
                            return;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also reached when the data is not JSON, since that exception is only logged.
            showCompatTips("操作成功", 0);
        }

        // The list reloads 2000 ms later, after either the error dialog or the success tip.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        }, 2000);

    }

    @Override
    public void showDeliveryCancelError(String msg) {

    }

    @Override
    public void showDeliveryArrival(ApiResponse data) {
        // The reply is not inspected; after 2000 ms the list reloads and the success tip shows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
                showCompatTips("操作成功", 0);
            }
        }, 2000);
    }

    @Override
    public void showDeliveryArrivalError(String errMsg) {

    }

    /**
     * Opens the list in normal mode.
     */
    public static void start(Activity activity) {
        start(activity, "");
    }

    /**
     * The mode goes in a bundle under "default_bundle_key", the same key the router calls in this
     * class use, and initFromSource reads "from" back from it.
     */
    public static void start(Activity activity, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        Intent intent = new Intent(activity, DeliveryBatchActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    /**
     * Offers the suggested companies and the full status list from the last reply, with the
     * current time ranges as defaults.
     */
    void openFilter() {
        if (companyFilters != null && statusFilters != null) {
            ArrayList<DeliveryBatchFilter> filters = new ArrayList<>();
            for (DeliveryBatchFilter f: companyFilters) {
                if (f.sug) {
                    filters.add(f);
                }
            }
            DeliveryBatchFilterBundle bundle = new DeliveryBatchFilterBundle();
            bundle.compayFilter.addAll(filters);
            bundle.statusFilter.addAll(statusFilters);

            // On Android M and lower the filter is a separate screen that returns REQUEST_FILTER.
            // Later versions show a popup below the search bar container, and its selection sets
            // the same fields and refreshes at once.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                DeliveryFilterBatchActivity.start(this, filters, statusFilters, deliveryStartTime, deliveryEndTime,
                        finishStartTime, finishEndTime, REQUEST_FILTER);
            } else {
                DeliveryBatchFilterPopupWindow popupWindow = new DeliveryBatchFilterPopupWindow(this, new BasePopupWindow.OnSelectListener() {
                    @Override
                    public void onSelected(Object obj) {
                        // Any other result object, including null, is ignored.
                        if (obj != null && obj instanceof DeliveryBatchFilterPopupWindow.FilterParams) {
                            DeliveryBatchFilterPopupWindow.FilterParams params = (DeliveryBatchFilterPopupWindow.FilterParams) obj;
                            carNumber = params.carNumber;
                            driverName = params.driverName;
                            batchNumber = params.batchNumber;
                            deliveryStartTime = params.deliveryStart;
                            deliveryEndTime = params.deliveryEnd;
                            finishStartTime = params.finishStart;
                            finishEndTime = params.finishEnd;
                            status = params.statusKey;
                            companyId = params.companyKey;
                            refresh();
                        }
                    }
                }, this, bundle, deliveryStartTime, deliveryEndTime, finishStartTime, finishEndTime);

                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                popupWindow.showAsDropDown(findViewById(R.id.fl_search_bar_container));
            }
        }
    }

    /**
     * One list row. Its click handlers act on the BatchInfo it was last bound to.
     */
    public class VH extends RefreshViewHolder {

        @BindView(R.id.tv_batch_num)
        TextView tvBatchNum;

        @BindView(R.id.tv_status)
        StampView tvStatus;

        @BindView(R.id.tv_driver_name)
        TextView tvDriverName;

        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;

        @BindView(R.id.tv_driver_phone)
        TextView tvDriverPhone;

        @BindView(R.id.tv_goods_info)
        TextView tvGoodsInfo;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_tag1)
        TextView tvModify;

        @BindView(R.id.tv_tag2)
        TextView tvCancel;

        @BindView(R.id.tv_tag3)
        TextView tvFinish;

        @BindView(R.id.tv_tag4)
        TextView tvScanContinue;

        @BindView(R.id.tv_tag5)
        TextView tvScanLoad;

        @BindView(R.id.ll_action_bar)
        LinearLayout llActionBar;

        /**
         * Replaced on every bind, so clicks act on the row's current batch.
         */
        BatchInfo info;

        public VH(View itemView) {
            super(itemView);
            // Fills the fields and wires the clicks through DeliveryBatchActivity$VH_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(RefreshViewHolder holder, Object item, int position, int itemCount) {
            info = (BatchInfo) item;
            tvBatchNum.setText("批次号：" + StringUtil.safe(info.deliveryBatch));

            // Every action is hidden first because holders are reused. Each bind then shows only
            // what this batch allows, and the bar appears only if some action does.
            tvModify.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvFinish.setVisibility(View.GONE);
            tvScanContinue.setVisibility(View.GONE);
            tvScanLoad.setVisibility(View.GONE);

            llActionBar.setVisibility(View.GONE);

            // In scan-delivery mode, batchSt "10" or "30" offers scan-continue, "70" offers
            // scan-load, and other values offer nothing. Normal mode follows the server's button
            // flags.
            if (TextUtils.equals("scan_delivery",from)){
                if (TextUtils.equals(info.batchSt,"10")||TextUtils.equals(info.batchSt,"30")){
                    llActionBar.setVisibility(View.VISIBLE);
                    tvScanContinue.setVisibility(View.VISIBLE);
                }else if (TextUtils.equals(info.batchSt,"70")){
                    llActionBar.setVisibility(View.VISIBLE);
                    tvScanLoad.setVisibility(View.VISIBLE);
                }
            }else {
                if (info.isShowModify) {
                    llActionBar.setVisibility(View.VISIBLE);
                    tvModify.setVisibility(View.VISIBLE);
                }

                if (info.isShowCancel) {
                    llActionBar.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                }

                if (info.isShowFinish) {
                    llActionBar.setVisibility(View.VISIBLE);
                    tvFinish.setVisibility(View.VISIBLE);
                }
            }

            // In scan-delivery mode the stamp gets fixed labels for "10", "30" and "70" only. In
            // normal mode it shows the batch's own status text, with style 2, 1 or 2 for those
            // codes and 0 for any other.
            if (TextUtils.equals("scan_delivery",from)){
                if (TextUtils.equals(info.batchSt,"10")) {
                    tvStatus.showText("送货中", 2);
                }else {
                    if (TextUtils.equals(info.batchSt,"30")){
                        tvStatus.showText("已完成", 1);
                    }else if (TextUtils.equals(info.batchSt,"70")){
                        tvStatus.showText("已接单", 2);
                    }
                }
            }else {
                if (TextUtils.equals(info.batchSt, "10")) {
                    tvStatus.showText(info.getStatus(), 2);
                } else if (TextUtils.equals(info.batchSt, "30")) {
                    tvStatus.showText(info.getStatus(), 1);
                } else if (TextUtils.equals(info.batchSt, "70")) {
                    tvStatus.showText(info.getStatus(), 2);
                } else {
                    tvStatus.showText(info.getStatus(), 0);
                }
            }

            tvDriverName.setText("送货司机：" + StringUtil.safe(info.drName));

            // The car number is set only when it is non-empty. Otherwise it is cleared, so a
            // recycled holder does not keep the previous row's plate.
            if (!TextUtils.isEmpty(info.trNum)) {
                tvCarNumber.setText(StringUtil.safe(info.trNum));
            } else {
                tvCarNumber.setText("");
            }

            tvDriverPhone.setText("司机电话：" + StringUtil.safe(info.drTel));
            // For example, 3 ids and remark "fragile" give 包含货物信息：3票，备注信息：fragile; an empty remark
            // drops the second part.
            tvGoodsInfo.setText("包含货物信息：" + info.ids.size() + "票" + (TextUtils.isEmpty(StringUtil.safe(info.remark)) ? "" : "，备注信息：" + info.remark));
            tvTime.setText("送货时间：" + StringUtil.safe(info.deliveryTruckT));
        }

        /**
         * Opens the edit screen with this batch's link, company, order ids, truck and driver; the
         * result comes back as REQUEST_MODIFY.
         */
        @OnClick(R.id.tv_tag1)
        void modify() {
            Router.getInstance().build("deliver/batch/add").withBundleKey("default_bundle_key")
                    .with("page", REQUEST_FILTER).with("bLinkId", info.bLinkId)
                    .with("companyId", info.companyId).withList("ids", info.ids)
                    .with("carNumber", info.trNum).with("driverName", info.drName)
                    .with("driverPhone", info.drTel)
                    .navigateForResult(DeliveryBatchActivity.this,REQUEST_MODIFY);
        }

        /**
         * Nothing is sent until the user confirms. The request passes source "b_list" with the
         * batch link and company, and the reply arrives in showDeliveryCancel.
         */
        @OnClick(R.id.tv_tag2)
        void cancel() {
            new DefiniteDialog(DeliveryBatchActivity.this, false).setType(2).setTitle("取消送货？").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelApi.requestDeliveryCancel("b_list", info.bLinkId, info.companyId);
                    AnalyticsUtils.logEvent(DeliveryBatchActivity.this, "delivery_003");
                }
            }).setNegativeButton("取消", null).create().show();
        }

        /**
         * On confirm the arrival request is sent with the batch link and company; the reply
         * arrives in showDeliveryArrival.
         */
        @OnClick(R.id.tv_tag3)
        void finish() {
            new DefiniteDialog(DeliveryBatchActivity.this, false).setType(2).setTitle("完成送货？").setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arrivalApi.requestDeliveryArrival(info.bLinkId,info.companyId);
                }
            }).setNegativeButton("取消", null).create().show();
        }

        /**
         * Opens the detail screen with the batch link and its order ids.
         */
        @OnClick(R.id.ll_item)
        void item() {
            DeliveryBatchDetailActivity.startWithIds(DeliveryBatchActivity.this, info.bLinkId, info.ids);
        }

        //继续送货  再次扫码
        @OnClick(R.id.tv_tag4)
        void scanContinue(){
            // Builds the payload that ScanDeliveryActivity starts from, with the current batch as
            // both car_batch and old_car_batch. It differs from scanLoad only in the final mode
            // argument, 2 here.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("car_batch",  info.deliveryBatch);
            jsonObject.addProperty("old_car_batch", info.deliveryBatch);
            // Null or empty fields become "" so the key is still present. Fields added without
            // this check, such as the payee ones, become JSON null when null.
            jsonObject.addProperty("company_id", TextUtils.isEmpty(info.companyId) ? "" : info.companyId);
            jsonObject.addProperty("batch_link_id", TextUtils.isEmpty(info.bLinkId) ? "" : info.bLinkId);
            jsonObject.addProperty("b_link_id", TextUtils.isEmpty(info.bLinkId) ? "" : info.bLinkId);

            JsonArray feeArray = new JsonArray();
            JsonObject feeInfo = new JsonObject();
            feeInfo.addProperty("company_id", TextUtils.isEmpty(info.companyId) ? "" : info.companyId);
            // Only the first fee entry is used; with no fees, fee_info holds just company_id.
            if (info.getBscExtFee() != null && info.getBscExtFee().size() > 0) {
                feeInfo.addProperty("b_delivery_f", info.getBscExtFee().get(0).bDeliveryF);
                feeInfo.addProperty("delivery_f_total", info.getBscExtFee().get(0).deliveryFTotal);
            }
            feeArray.add(feeInfo);
            jsonObject.add("fee_info", feeArray);

            JsonObject bscInfo = new JsonObject();
            bscInfo.addProperty("fee_ave_type", info.feeAveType);
            bscInfo.addProperty("tr_num", TextUtils.isEmpty(info.trNum) ? "" : info.trNum);
            bscInfo.addProperty("tr_payee_name", info.bTrPayeeName);
            bscInfo.addProperty("tr_payee_id", info.bTrPayeeID);
            bscInfo.addProperty("tr_payee_open_bank", info.bTrPayeeOpenBank);
            bscInfo.addProperty("tr_payee_open_phone", info.bTrPayeeOpenPhone);
            bscInfo.addProperty("tr_payee_bank_card_num", info.bTrPayeeBankCardNum);
            bscInfo.addProperty("tr_payee_id_card", info.bTrPayeeIdCard);
            bscInfo.addProperty("dr_name", TextUtils.isEmpty(info.drName)? "" : info.drName);
            bscInfo.addProperty("dr_phone", TextUtils.isEmpty(info.drTel) ? "" : info.drTel);
            bscInfo.addProperty("remark", TextUtils.isEmpty(info.remark) ? "" : info.remark);
            bscInfo.addProperty("truck_t", TextUtils.isEmpty(info.deliveryTruckT) ? "" : info.deliveryTruckT);
            bscInfo.addProperty("truck_id",TextUtils.isEmpty(info.bTrId) ? "" : info.bTrId);
            jsonObject.add("bsc_info", bscInfo);
            jsonObject.addProperty("isCheck", true);
            ScanDeliveryActivity.startDelivery(DeliveryBatchActivity.this,jsonObject.toString(),2);
        }

        //继续装车  再次扫描装车
        @OnClick(R.id.tv_tag5)
        void scanLoad(){
            // Same payload as scanContinue, started with mode 1.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("car_batch",  info.deliveryBatch);
            jsonObject.addProperty("old_car_batch",info.deliveryBatch);
            jsonObject.addProperty("company_id", TextUtils.isEmpty(info.companyId) ? "" : info.companyId);
            jsonObject.addProperty("batch_link_id", TextUtils.isEmpty(info.bLinkId) ? "" : info.bLinkId);
            jsonObject.addProperty("b_link_id", TextUtils.isEmpty(info.bLinkId) ? "" : info.bLinkId);

            JsonArray feeArray = new JsonArray();
            JsonObject feeInfo = new JsonObject();
            feeInfo.addProperty("company_id", TextUtils.isEmpty(info.companyId) ? "" : info.companyId);
            if (info.getBscExtFee() != null && info.getBscExtFee().size() > 0) {
                feeInfo.addProperty("b_delivery_f", info.getBscExtFee().get(0).bDeliveryF);
                feeInfo.addProperty("delivery_f_total", info.getBscExtFee().get(0).deliveryFTotal);
            }
            feeArray.add(feeInfo);
            jsonObject.add("fee_info", feeArray);

            JsonObject bscInfo = new JsonObject();
            bscInfo.addProperty("fee_ave_type", info.feeAveType);
            bscInfo.addProperty("tr_num", TextUtils.isEmpty(info.trNum) ? "" : info.trNum);
            bscInfo.addProperty("tr_payee_name", info.bTrPayeeName);
            bscInfo.addProperty("tr_payee_id", info.bTrPayeeID);
            bscInfo.addProperty("tr_payee_open_bank", info.bTrPayeeOpenBank);
            bscInfo.addProperty("tr_payee_open_phone", info.bTrPayeeOpenPhone);
            bscInfo.addProperty("tr_payee_bank_card_num", info.bTrPayeeBankCardNum);
            bscInfo.addProperty("tr_payee_id_card", info.bTrPayeeIdCard);
            bscInfo.addProperty("dr_name", TextUtils.isEmpty(info.drName)? "" : info.drName);
            bscInfo.addProperty("dr_phone", TextUtils.isEmpty(info.drTel) ? "" : info.drTel);
            bscInfo.addProperty("remark", TextUtils.isEmpty(info.remark) ? "" : info.remark);
            bscInfo.addProperty("truck_t", TextUtils.isEmpty(info.deliveryTruckT) ? "" : info.deliveryTruckT);
            bscInfo.addProperty("truck_id",TextUtils.isEmpty(info.bTrId) ? "" : info.bTrId);
            jsonObject.add("bsc_info", bscInfo);
            jsonObject.addProperty("isCheck", true);
            ScanDeliveryActivity.startDelivery(DeliveryBatchActivity.this,jsonObject.toString(),1);
        }
    }
}
