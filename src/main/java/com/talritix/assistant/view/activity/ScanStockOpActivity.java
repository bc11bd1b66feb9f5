/*
 * Scans waybills into the warehouse, on top of ScanVehicleBaseActivity with batch id "-1" and
 * business type "1". On start, loadData asks for the waybills that can be stocked in. The first
 * response goes through loadLocalScanData, which puts back any scans stashed on the device for
 * this batch and type. Later responses merge straight into mOrderMap. Submitting first checks for
 * waybills scanned short of their count, can register a shortage for them, then sends every
 * scanned waybill through ScanInWhPresenter. onStockResponse uploads the scan log, clears the
 * stash, drops the stocked waybills and resets mLocalRestored so the next list load runs the
 * restore path again.
 */
package com.talritix.assistant.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.components.abnormal.presenter.OpAbnormalPresenterImpl;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanStockResponse;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.presenter.scan.ScanInWhPresenter;
import com.talritix.assistant.presenter.scan.ScanLoadPresenter;
import com.talritix.assistant.receipt.contract.ScanInwh;
import com.talritix.assistant.receipt.contract.ScanVehicle;
import com.talritix.assistant.view.widget.ScanVehicleNoticeDialog;
import com.talritix.library.widget.CurtainDialog;
import com.talritix.library.widget.alert.CustomDialog;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.util.DensityUtils;
import app.util.task.BackgroundTask;
import app.util.task.TaskCallback;
import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 运单入库
 */

public class ScanStockOpActivity extends ScanVehicleBaseActivity implements ScanInwh.Listener, OpAbnormalApi.View2, ScanVehicle.Listener {

    /**
     * Answers list and single-waybill lookups; its results arrive in onVehicleData.
     */
    private ScanVehicle.Callback2 stockPresenter;
    /**
     * Submits the stock-in and reloads the full list; its outcome comes back through
     * onStockResponse or onSubmitFailed.
     */
    private ScanInWhPresenter confirmPresenter;
    /**
     * Registers the single-waybill shortage from the detail views; it is built with this activity,
     * so its outcome lands in onOperateSuccess and showMessage here.
     */
    private OpAbnormalPresenterImpl abnormalPresenter;

    @Override
    String getTitleText() {
        return "扫码入库";
    }

    @Override
    protected String getFailureHint() {
        return "运单无法入库,可能原因有:未知运单、重复入库";
    }

    @Override
    int getScanMode() {
        return 0;
    }

    @Override
    void onEmptyAction() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLlBatchInfo.setVisibility(View.GONE);
        mTvConfirmBtn.setText("提交");

        // Static and shared with the base class; the stash reads and clears below key on it
        // together with mBLinkId, so it is set before loadData runs.
        ScanVehicleBaseActivity.businessType = "1";

        confirmPresenter = new ScanInWhPresenter(this);
        abnormalPresenter = new OpAbnormalPresenterImpl(this);
        stockPresenter = new ScanLoadPresenter(this);

        // Set before loadData so the stash lookup in loadLocalScanData uses "-1".
        mBLinkId = "-1";

        loadData();

        showMenu(R.menu.ass_common_menu);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ass_common_menu, menu);
        // Only the first item of the shared menu is retitled; onOptionsItemSelected matches it by
        // R.id.action_btn to open the stock-in history.
        MenuItem item = menu.getItem(0);
        item.setTitle("入库历史");
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_btn) {
            startActivity(new Intent(this, ScanStockHistoryActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onVehicleResponse(ScanVehicleResponse response, boolean isMerge) {

    }

    @Override
    public void onVehicleData(ArrayList<ScanVehicleData> vehicleResponse) {
        // Once the stash is back, a response only adds or replaces waybills by link id, so scans
        // already on the list are kept.
        if (mLocalRestored){
            for (ScanVehicleData order : vehicleResponse) {
                mOrderMap.put(order.getOdLinkId(),order);

            }
            refreshOrders(true);

            onOrdersChanged();
        }else{
            // On the first response, the stash is read off the UI thread before the fetched orders
            // are merged.
            loadLocalScanData(vehicleResponse);
        }
    }

    @Override
    public void onVehicleData(ArrayList<ScanVehicleData> vehicleResponse, String geo, int resultType) {
        if (mLocalRestored){
            for (ScanVehicleData order : vehicleResponse) {
                mOrderMap.put(order.getOdLinkId(),order);

            }
            refreshOrders(true);

            onOrdersChanged();
        }else{
            loadLocalScanData(vehicleResponse);
        }
    }

    /**
     * Restores the stash for (mBLinkId, businessType) in the background, then merges the fetched
     * orders. doInBackground rebuilds the scan_data entries of mScanLog from the saved scan logs
     * and passes the saved input mode and orders to the UI thread through setScanType and
     * restoreOrders. The background result is always an empty list, and onResult works from the
     * orders passed in.
     */
    private void loadLocalScanData(final ArrayList<ScanVehicleData> orders) {
        BackgroundTask.execute(new TaskCallback<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public void onResult(Object param, ArrayList<ScanVehicleData> result) {
                // restoreOrders sets mLocalRestored only when a stashed order was found, so with
                // no stash, or an exception before that point, the map is emptied before the
                // fetched orders go in.
                if (!mLocalRestored) {
                    mOrderMap.clear();
                }

                for (ScanVehicleData order : orders) {
                    mOrderMap.put(order.getOdLinkId(), order);
                }

                // This sets mLocalRestored, so later responses skip this path.
                refreshOrders(true);
            }

            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object object) {

                ArrayList<ScanVehicleData> vehicleResponse = new ArrayList<>();
                try {

                    LocalSaveOrder localSaveOrder = LocalSaveOrder.getLocalData(mBLinkId, businessType);
                    List<LocalSaveScanLog> scanLogs = LocalSaveScanLog.getLocalData(mBLinkId, businessType);

                    mScanLog.addProperty("b_link_id", mBLinkId);

                    for (LocalSaveScanLog scanLog : scanLogs) {
                        JsonObject logEntry = new JsonObject();
                        logEntry.addProperty("t", scanLog.scanTime);
                        logEntry.addProperty("op", scanLog.op);

                        // Entries are keyed by scanned content, so two logs with the same content
                        // leave one entry: the later one.
                        mScanData.add(scanLog.scanContent, logEntry);
                    }

                    mScanLog.add("scan_data", mScanData);


                    if (localSaveOrder != null) {
                        setScanType(localSaveOrder.inputType, localSaveOrder.countType);

                        // The stash keeps the order list as a JSON string, which is parsed back
                        // into ScanVehicleData here.
                        ArrayList<ScanVehicleData> sourceOrders = GsonUtil.get().fromJson(localSaveOrder.orders, new TypeToken<ArrayList<ScanVehicleData>>() {
                        }.getType());
                        restoreOrders(sourceOrders);
                    }
                } catch (Exception exp) {

                    // A failed read is only printed; onResult still merges the fetched orders.
                    exp.printStackTrace();
                }

                return vehicleResponse;
            }
        });
    }

    @Override
    public void onLoadError(ApiResponse response) {

    }

    @Override
    protected void showOrderDetail(final ScanVehicleData data) {
        if (data.scanSnList.isEmpty() && data.scanSubList.isEmpty()) {//没有明细,不需要缺件解决悬浮窗
            // The missing count is leftCount minus the scanned count, so 10 left with 7 scanned
            // shows 3 missing. The positive button reports a shortage through reportShortage.
            new CustomDialog.Builder(this)
                    .titleIconRes(R.drawable.ass_icon_mark_info)
                    .title(String.format("运单%s明细", data.getOrderNum()))
                    .message(String.format("本运单已按%s扫描方式装入%s件，缺失%s件", data.isBundle() ? "托" : "件", data.getScanCount(),data.leftCount - data.getScanCount()))
                    .negative("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .positive("登记异常", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            reportShortage(data);
                        }
                    })
                    .create().show();
        } else {

            // Waybills with serials or sub-items use the shared detail curtain instead;
            // initDetailView must run first so the popup, holder and adapter fields are set.
            initDetailView();

            mDetailHolder.mLlBottom.setVisibility(View.VISIBLE);
            mDetailHolder.mBtnConfirm.setVisibility(View.VISIBLE);
            mDetailHolder.mBtnConfirm.setText("登记异常");
            mDetailHolder.mBtnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mDetailPopup.dismiss();

                    reportShortage(data);
                }
            });
            // Splitting is hidden on this screen.
            mDetailHolder.mBtnSplit.setVisibility(View.GONE);

            mDetailHolder.mTvTitle.setText(String.format("运单%s明细", data.getOrderNum()));

            mDetailAdapter.bindItem(data);

            //处理明细太长
            int maxHeight = (int) (DensityUtils.getScreenHeight(this) * 0.4F);
            // Each row is counted as 40dp. If the rows need more than 40% of the screen height,
            // the list is capped; otherwise it wraps its content (-2 is WRAP_CONTENT). For
            // example, on a 2000px screen at 3x density the cap is 800px, and 7 rows need 840px,
            // so the list is capped.
            int needHeight = DensityUtils.dp2px(this, 40.0F) * data.getCanScanCount();
            if (needHeight > maxHeight){
                mDetailHolder.mRecyclerView.getLayoutParams().height = maxHeight;
            }else{
                mDetailHolder.mRecyclerView.getLayoutParams().height = -2;
            }

            mDetailPopup.show();
        }

    }

    @Override
    public void onFailure(String errorText) {
        showTips(errorText);
    }


    @Override
    void confirmSaveScan() {
        // An empty list never reaches the mismatch check or the server.
        if (getScanOrders().isEmpty()) {
            showTips("请录入运单后操作");
            return;
        }

        // These are the waybills with fewer pieces scanned than can go in; if there are none, the
        // scan is submitted at once.
        final List<ScanVehicleData> orders = getMismatchOrders();

        if (orders.isEmpty()) {
            submitScan();
        } else {
            List<String> orderNums = new ArrayList<>();
            for (ScanVehicleData data : orders) {
                orderNums.add(data.getOrderNum());
            }

            String content = String.format("有%d个运单的扫描件数与装车件数不等", orders.size());
            String detail = TextUtils.join(",", orderNums);

            // Plays the error sound with the message before the dialog opens.
            MessagePopup.getInstance().show("扫描件数与运单件数不等", R.raw.error_msg);

            new ScanVehicleNoticeDialog(this)
                    .setContent(content, detail)
                    .setConfirmText("保存扫描结果")
                    .setCancelText("取消")
                    .setCallback(new ScanVehicleNoticeDialog.ConfirmCallback() {
                        @Override
                        public boolean onConfirm(boolean save, boolean shortage) {
                            // If shortage is chosen, every mismatched waybill is registered in one
                            // batch call, and the stock-in is sent only if that call succeeds. On
                            // failure the message is shown and nothing is submitted.
                            if (shortage) {

                                JsonObject jsonBody = new JsonObject();
                                jsonBody.addProperty("add_company_id", PreferenceStore.get("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));
                                jsonBody.addProperty("add_user_id", PreferenceStore.get("152e071200d0435c", "c4f4f7f60079691e", new int[0]));
                                jsonBody.addProperty("type", "少货");
                                jsonBody.addProperty("assign_company_id", PreferenceStore.get("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));
                                jsonBody.addProperty("rmk", "PDA扫码入库缺件");

                                JsonObject extra = new JsonObject();

                                List<String> odLinkIds = new ArrayList<>();

                                for (ScanVehicleData order : orders) {

                                    odLinkIds.add(order.getOdLinkId());
                                    JsonObject serials = new JsonObject();
                                    // This is the shortfall per waybill: 10 that can go in with 7
                                    // scanned gives 3.
                                    serials.addProperty("quantity", order.getCanScanCount() - order.getScanCount());
                                    extra.add(order.getOdLinkId(), serials);

                                }

                                showProgressDialog("");

                                // A separate presenter with its own callbacks, so the batch result
                                // chains into submitScan instead of reaching this activity's
                                // onOperateSuccess tip.
                                new OpAbnormalPresenterImpl(new OpAbnormalApi.View2() {
                                    @Override
                                    public void onOperateSuccess(int code, ApiResponse response) {
                                        dismissProgressDialog();

                                        submitScan();
                                    }

                                    @Override
                                    public void showMessage(int code, String text) {
                                        dismissProgressDialog();
                                        showTips(text);
                                    }
                                }).operateBatchWithExtra(odLinkIds, "1", jsonBody, extra);
                            } else {
                                submitScan();
                            }
                            return true;
                        }
                    }).show();
        }
    }

    /**
     * Submits every scanned waybill, matched or not. The button stays disabled until
     * onSubmitFailed or onStockResponse enables it again, which blocks a second submit while one
     * is in flight.
     */
    private void submitScan() {
        confirmPresenter.submitStockIn(getScanOrders());

        showProgressDialog("");
        mTvConfirmBtn.setEnabled(false);
    }

    @Override
    public void onSubmitFailed(String errorText) {
        dismissProgressDialog();
        mTvConfirmBtn.setEnabled(true);
    }


    @Override
    public void onStockResponse(ScanStockResponse response) {
        dismissProgressDialog();

        // Marks the log as a stock-in before it is uploaded.
        mScanLog.addProperty("scan_op", "5");//入库操作

        mScanLogPresenter.uploadScanLog(mScanLog);


        mTvConfirmBtn.setEnabled(true);

        // The stash is cleared for the whole batch even when some waybills failed; failed ones
        // stay on the in-memory list with their reason.
        LocalSaveOrder.clearData(mBLinkId, ScanVehicleBaseActivity.businessType);
        LocalSaveScanLog.clearData(mBLinkId,ScanVehicleBaseActivity.businessType);

        ArrayList<ScanVehicleData> oderList = new ArrayList<>();

        List<ScanVehicleData> sourceList = getScanOrders();

        for (ScanVehicleData source : sourceList) {
            // Succeeded waybills are matched by link id, and failed ones by order number against
            // failedOrders.
            if (response.successOrders.contains(source.getOdLinkId())) {
                oderList.add(source);
            } else {
                if (response.failedOrders != null) {
                    for (ScanStockResponse.ErrMsg errMsg : response.failedOrders) {
                        if (source.getOrderNum().equals(errMsg.num)) {
                            source.setErrorReason(errMsg.detail);
                        }
                    }
                }
            }
        }

        //更新可操作件数
        for (ScanVehicleData vehicle : oderList) {

            // Looks for the map key equal to the link id. If none matches, the lookup uses "", and
            // any exception from the update below is printed while the loop goes on.
            String link = "";
            for (String key : mOrderMap.keySet()) {
                if (TextUtils.equals(vehicle.getOdLinkId(), key)) {
                    link = key;

                    break;
                }
            }

            // indexOf returns the first equal entry, so ccData is this scanned waybill or one
            // equal to it.
            int position = sourceList.indexOf(vehicle);

            try {
                ScanVehicleData data = mOrderMap.get(link);

                ScanVehicleData ccData = sourceList.get(position);

                //按托扫描的可操作数清零
                if (ccData.isBundle()){
                   data.updateCanScanCount(0);
                }else{
                    // Waybills scanned by piece keep what is left: 10 that could go in with 7
                    // stocked leaves 3 for a later scan.
                    data.updateCanScanCount(ccData.getCanScanCount() - ccData.getScanCount());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Only stocked waybills leave the list; failed ones remain and can be submitted again.
        removeOrders(oderList);

        if (response.failedOrders != null && !response.failedOrders.isEmpty()) {

            new CustomDialog.Builder(this)
                    .title("温馨提示")
                    .message(String.format("有%s单货物有异常，其他已正常入库", response.failedOrders.size()))
                    .positive("查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            showTips("全部入库成功");
        }

        // Sends the next list response through loadLocalScanData, which empties and refills
        // mOrderMap unless a stashed order is found.
        mLocalRestored = false;

        // Reloads the full list of waybills that can still go in.
        confirmPresenter.refreshList();
    }


    @Override
    public void onWarning(String warnText) {
        showTips(warnText);
        // Clears the input field after the warning is shown.
        mActvOrder.setText("");
    }

    @Override
    public void onConfirmClicked() {
        // An empty key asks for the full list; a key asks for that one waybill under the
        // "app_scan_in_wh" scene.
        if (TextUtils.isEmpty(mSearchKey)){
            confirmPresenter.refreshList();
        }else{
            showTips("网络请求中...");

            stockPresenter.onResult(mBLinkId, mSearchKey, "app_scan_in_wh", "");
        }

    }

    @Override
    public void onOperateSuccess(int code, ApiResponse response) {
        dismissProgressDialog();

        // This is the reply to reportShortage only; no stock-in is submitted from here.
        showTips("异常登记成功");
    }

    @Override
    public void showMessage(int code, String text) {
        dismissProgressDialog();
        showTips(text);
    }

    protected void reportShortage(final ScanVehicleData data) {
        showProgressDialog("");

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("add_company_id", PreferenceStore.get("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));
        jsonBody.addProperty("add_user_id", PreferenceStore.get("152e071200d0435c", "c4f4f7f60079691e", new int[0]));
        jsonBody.addProperty("type", "少货");
        // The quantity is the shortfall, for example 10 - 7 = 3; the result arrives in
        // onOperateSuccess or showMessage.
        jsonBody.addProperty("quantity", data.getCanScanCount() - data.getScanCount());
        jsonBody.addProperty("assign_company_id", PreferenceStore.get("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));
        jsonBody.addProperty("rmk", "PDA扫码入库缺件");


        abnormalPresenter.operateWithType(data.getOdLinkId(), "1", "", jsonBody);
    }

    /** Stock-in has no batch: "-1" keys its stash. */
    String mBLinkId = "-1";
    /** Whether the stash was put back since the last submit. */
    boolean mLocalRestored = false;
    /** Waybills that can go in, by link id; scans are matched against these. */
    final Map<String, ScanVehicleData> mOrderMap = scanDataMap;
    /** The scan log sent with a submit, and its entries by scanned code. */
    JsonObject mScanLog = new JsonObject();
    JsonObject mScanData = new JsonObject();
    /** A number typed to look up one waybill; empty lists them all. */
    String mSearchKey = "";
    /**
     * Sends the scan log after a successful stock-in.
     */
    final ScanLogUploader mScanLogPresenter = new ScanLogUploader();
    /**
     * Copied from the base class by initDetailView; null until a detail with items has been shown.
     */
    CurtainDialog mDetailPopup;
    CurtainViewHolder mDetailHolder;
    ScanOrderDetailAdapter mDetailAdapter;

    /** loadData's request: the waybills waiting for warehouse entry, or the one a missed scan names. */
    @Override
    public void onRequest() {
        // Uses the base class's request and scan-data objects, so loadLocalScanData and
        // onStockResponse write into them.
        mScanLog = requestJson;
        mScanData = scanDataJson;
        // When pendingLoad is set, the last entered number is looked up alone, and refreshOrders
        // rescans it once the response has merged.
        mSearchKey = pendingLoad ? lastOrderNum : "";
        onConfirmClicked();
    }

    ArrayList<ScanVehicleData> getScanOrders() {
        return getScanDataList();
    }

    /** Scanned waybills with fewer pieces scanned than can go in. */
    List<ScanVehicleData> getMismatchOrders() {
        List<ScanVehicleData> out = new ArrayList<>();
        for (ScanVehicleData order : getScanDataList()) {
            // Waybills scanned to their count or beyond are left out.
            if (order.getScanCount() < order.getCanScanCount()) {
                out.add(order);
            }
        }
        return out;
    }

    /** The list is in: a scan that waited for it runs again. */
    void refreshOrders(boolean all) {
        // Set on every merge, so later list responses go straight into the map.
        mLocalRestored = true;
        notifyList();
        scanAdapter.notifyDataSetChanged();
        refreshList();
        // Cleared before the rescan, so each pending lookup leads to one rescan.
        if (pendingLoad) {
            pendingLoad = false;
            rescanLastInput();
        }
    }

    void onOrdersChanged() {
        refreshList();
    }

    /** From the stash thread: the saved input mode goes back on screen. */
    void setScanType(int inputType, int countType) {
        // Called from doInBackground, so the UI change is posted to the main thread.
        runOnUiThread(() -> setInputState(inputType, countType));
    }

    /** From the stash thread: the saved scans go back on the list. */
    void restoreOrders(ArrayList<ScanVehicleData> orders) {
        // Set on the worker thread, before onResult in loadLocalScanData checks it to decide
        // whether to clear the map.
        mLocalRestored = true;
        if (orders != null) {
            // A null parsed list leaves the screen list as it is.
            runOnUiThread(() -> replaceItems(orders));
        }
    }

    void removeOrders(ArrayList<ScanVehicleData> orders) {
        scanAdapter.removeItems(orders);
        refreshList();
    }

    void initDetailView() {
        // After showDetailCurtain, copies the base class's curtain, holder and adapter into this
        // activity's fields.
        showDetailCurtain();
        mDetailPopup = detailCurtain;
        mDetailHolder = detailHolder;
        mDetailAdapter = detailAdapter;
    }

    @Override
    public void onVehicleScanFailed(ApiResponse response) {
        // onLoadError has an empty body, so a failed lookup shows nothing on this screen.
        onLoadError(response);
    }

    @Override
    protected String getDefaultTip() {
        // Uses the same text as getFailureHint.
        return getFailureHint();
    }

    @Override
    void doSubmit() {
        // The base class's submit hook runs the mismatch check before any submit.
        confirmSaveScan();
    }

    @Override
    void onSaved() {
        // onEmptyAction has an empty body, so saving triggers nothing more here.
        onEmptyAction();
    }

    @Override
    int getTaskType() {
        // Returns 0, through getScanMode.
        return getScanMode();
    }

    /** The scan log goes to the server with each stock-in (Truck/Truck/onScanOp). */
    class ScanLogUploader {
        /**
         * Passes the log to the base class's presenter.onSuccess.
         */
        void uploadScanLog(JsonObject log) {
            presenter.onSuccess(log);
        }
    }
}
