/*
 * Runs the delivery scan screen on top of ScanVehicleBaseActivity. onCreate parses the request
 * JSON passed in the bundle and the session settings, and restores the saved input and count
 * modes. initData then copies this state into the base and loads the orders, either through
 * orderPresenter or, for one stored report type, only from the local stash. onVehicleData fills
 * scanDataList and dataByOdLinkId and restores stashed scans on a background job. A submit goes
 * through handleBack, which collects the scans without errType 1 into loadList, and submitDelivery
 * posts them. onScanCompleted then marks rejected items and offers to resend the rest, links the
 * batch in mode 1, or clears the scans in mode 0.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import app.route.annotation.RoutePath;
import app.util.NumberParser;
import app.util.task.BackgroundTask;
import app.util.task.BackgroundJob;

import app.util.PreferenceStore;

import com.talritix.assistant.R;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.presenter.scan.PayeeSuggestLoader;
import com.talritix.assistant.presenter.scan.ScanDetailPresenter;
import com.talritix.assistant.presenter.scan.ScanLoadPresenter;
import com.talritix.assistant.receipt.contract.ScanComplete;
import com.talritix.assistant.receipt.contract.ScanVehicle;
import com.talritix.assistant.receipt.contract.StartDispatch;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.DeviceMemory;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.view.adapter.ScanVehicleAdapter;
import com.talritix.library.widget.alert.DialogHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RoutePath(path = "scan/delivery")
public class ScanDeliveryActivity extends ScanVehicleBaseActivity implements ScanVehicle.Listener, ScanComplete.Listener, StartDispatch.Listener{
    /**
     * Order query presenter: loadOrders calls onSuccess with the query JSON, or onResult when
     * batchLinkIds is set.
     */
    private ScanLoadPresenter orderPresenter;
    /**
     * Posts the delivery request that submitDelivery builds.
     */
    private ScanDetailPresenter dispatchPresenter;
    /**
     * Used only in mode 1 after a submit with no rejected items; it is sent the new batch link id
     * as b_link_ids.
     */
    private PayeeSuggestLoader batchLinkPresenter;
    /**
     * Taken from the first fee_info entry and sent back as company_id in mode 0.
     */
    private String companyId;

    /**
     * The parsed reqInfo object itself; submitDelivery adds its fields to this same object, so a
     * repeated submit overwrites the earlier keys instead of starting fresh.
     */
    private JsonObject requestInfo;
    private String truckId;
    private String trNum;
    /**
     * Items of the current submit; handleBack and onScanCompleted rebuild it from getScanData, and
     * submitDelivery reads it.
     */
    private ArrayList<ScanVehicleData> loadList = new ArrayList<>();
    /**
     * Set once a delivery has succeeded; the next handleBack then only closes the screen.
     */
    private boolean dispatchDone = false;

    /**
     * bscInfo and feeInfo are kept from reqInfo and sent back unchanged in mode 0.
     */
    private JsonObject bscInfo;
    private JsonArray feeInfo;


    /**
     * Before a success, every scan whose errType isn't 1 is copied into loadList; for example,
     * three scans with one marked errType 1 submit two. If none qualify, the scan state is cleared
     * instead of submitting.
     */
    @Override
    void handleBack() {
        if (dispatchDone) {
            finish();
        } else {
            loadList.clear();
            for (ScanVehicleData data : getScanData()) {
                if (data.errType != 1) {
                    // Copies go into loadList here, while onScanCompleted adds the listed items
                    // themselves.
                    data = new ScanVehicleData(data);
                    loadList.add(data);
                }
            }
            if (loadList.size() > 0) {
                submitDelivery();
            } else {
                resetScanState();
            }
        }
    }

    @Override
    String getPageTitle() {
        return "派件扫描";
    }

    /**
     * A null subtitle makes getDefaultTip fall back to its fixed text.
     */
    @Override
    protected String getSubtitle() {
        return null;
    }

    /**
     * Puts reqInfo and mode into a bundle under default_bundle_key; loadRequestInfo reads them
     * back under the keys reqInfo and tag.
     */
    public static void startDelivery(Context context, String requestInfo, int mode) {
        Intent intent = new Intent(context, ScanDeliveryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("reqInfo", requestInfo);
        bundle.putInt("tag", mode);
        intent.putExtra("default_bundle_key", bundle);
        context.startActivity(intent);
    }

    /**
     * Mode 0, a new delivery.
     */
    public static void startDelivery(Context context, String requestInfo) {
        startDelivery(context, requestInfo, 0);
    }

    @Override
    int getCountType() {
        return 0;
    }


    /**
     * mode is read even when reqInfo is empty. With an empty reqInfo nothing is parsed: carBatch
     * and bLinkId keep their defaults, and requestInfo, trNum and the others stay null. Otherwise
     * car_batch, bsc_info with tr_num and truck_id, and a non-empty fee_info must be present,
     * since get on a missing key returns null and the next getAsString throws.
     */
    private void loadRequestInfo() {
        mode  = getBundle().getInt("tag");
        String reqInfo = getBundle().getString("reqInfo");
        if (!TextUtils.isEmpty(reqInfo)) {
            JsonElement result = GsonUtil.getGson().fromJson(reqInfo, JsonElement.class);
            requestInfo = result.getAsJsonObject();
            carBatch = result.getAsJsonObject().get("car_batch").getAsString();
            bscInfo = result.getAsJsonObject().getAsJsonObject("bsc_info");
            // A missing or empty b_link_id both become "0"; for example, {"b_link_id":""} gives
            // "0".
            if (result.getAsJsonObject().has("b_link_id")) {
                String id = result.getAsJsonObject().get("b_link_id").getAsString();
                bLinkId = TextUtils.isEmpty(id) ? "0" : id;
            } else {
                bLinkId = "0";
            }
            trNum = bscInfo.getAsJsonObject().get("tr_num").getAsString();
            truckId = bscInfo.getAsJsonObject().get("truck_id").getAsString();
            feeInfo = result.getAsJsonObject().getAsJsonArray("fee_info");
            companyId = feeInfo.get(0).getAsJsonObject().get("company_id").getAsString();
        }
    }

    /**
     * Reads four settings from the session's setting JSON. Each is applied only when its entry is
     * a JSON object, so any other shape keeps the field's default. All four keys must exist, since
     * isJsonObject is called on each.
     */
    private void loadDeliveryConfig(){
        String setting = AppSession.getInstance().getSetting();
        if (!TextUtils.isEmpty(setting)) {
            JsonElement result = GsonUtil.getGson().fromJson(setting, JsonElement.class);
            JsonElement deliveryWayEle = result.getAsJsonObject().get("can_delivery_type");//派件方式
            JsonElement canDeliveryStockEle = result.getAsJsonObject().get("can_delivery_stock");//验证库存
            JsonElement deliveryOnlyEle = result.getAsJsonObject().get("destination_delivery_only");//只能目的站点派件
            JsonElement canDeliveryAuditEle = result.getAsJsonObject().get("can_delivery_audit");//验证应收付

            if (deliveryWayEle.isJsonObject()){
                JsonElement value = deliveryWayEle.getAsJsonObject().get("value");
                if (value.isJsonArray()){
                    // value must be an array of strings; for example, ["1","2"] gives
                    // deliveryTypes with 1 and 2.
                    deliveryTypes = GsonUtil.getGson().fromJson(value.toString(),  new TypeToken<ArrayList<String>>(){}.getType());
                }
            }
            if (canDeliveryStockEle.isJsonObject()){
                // Stock and audit are read from splitValue, while destination-only is read from
                // checked, each as a string.
                canDeliveryStock = canDeliveryStockEle.getAsJsonObject().get("splitValue").getAsString();
            }
            if (deliveryOnlyEle.isJsonObject()) {
                destinationDeliveryOnly = deliveryOnlyEle.getAsJsonObject().get("checked").getAsString();
            }
            if (canDeliveryAuditEle.isJsonObject()) {
                canDeliveryAudit = canDeliveryAuditEle.getAsJsonObject().get("splitValue").getAsString();
            }

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // prefKey and businessType must be set before super.onCreate, which reads them.
        prefKey = "key_delivery";
        businessType = "4";
        super.onCreate(savedInstanceState);
        // Must run before initData, which copies bLinkId and carBatch into the base, and before
        // the batch and truck texts below are set.
        loadRequestInfo();
        loadDeliveryConfig();
        // Must be set before initData copies it into statKey.
        scanKey = "307d1a9929031c9f";

        // savedMode packs both modes: inputType is savedMode / 2 and countType is savedMode % 2,
        // so 2 gives input 1 and count 0. -1 means nothing was saved, and then both modes start at
        // 0.
        savedMode = PreferenceStore.get("152e071200d0435c", prefKey, -1);
        if (savedMode != -1) {
            switch (savedMode) {
                case 0:
                    inputType = 0;
                    countType = 0;
                    break;
                case 1:
                    inputType = 0;
                    countType = 1;
                    break;
                case 2:
                    inputType = 1;
                    countType = 0;
                    break;
                case 3:
                    inputType = 1;
                    countType = 1;
                    break;
                // Any other stored value applies whatever inputType and countType already hold.
                default:
                    break;
            }
            applyModes(inputType, countType);
        } else {
            applyModes(0, 0);
        }
        mTvBatchNum.setText("当前批次: " + ((TextUtils.isEmpty(carBatch)) ? "-" : carBatch));
        mTvCarNum.setText(trNum);
        mTvConfirmBtn.setText("扫描完成");
        // Presenters are created before initData, because its loadOrders uses orderPresenter.
        orderPresenter = new ScanLoadPresenter(this);
        dispatchPresenter = new ScanDetailPresenter(this);
        batchLinkPresenter = new PayeeSuggestLoader(this);
        initViews();
        initData();
    }

    @Override
    public void loadOrders() {
        // Mode 1 asks only for orders in the batch bLinkId; mode 0 asks for a page sized by
        // DeviceMemory.
        if (TextUtils.isEmpty(batchLinkIds)) {
            String reportType = PreferenceStore.get("152e071200d0435c", "fa2de97d8556e955", "");
            JsonObject json = new JsonObject();
            json.addProperty("tab", "od_all");
            json.addProperty("fetch_mode", "all");
            json.addProperty("category", "Order");
            if (mode == 1) {
                JsonObject query = new JsonObject();
                JsonArray batchNoArray = new JsonArray();
                batchNoArray.add(bLinkId);
                query.add("b_delivery_batch_id", batchNoArray);
                json.add("query", query);
            } else {
                json.addProperty("page_size", DeviceMemory.getPageSize());
            }

            // For the stored report type 60317 no request is made: the list is refreshed and only
            // the local stash is restored.
            if (TextUtils.equals("60317", reportType)) {
                refreshScanList(true);
                loadLocalScanData(null);
            } else {
                orderPresenter.onSuccess(json.toString());
            }
        } else {
            // With batch link ids set, orders for those batches are loaded under the od_all tab.
            showTips("网络请求中...");
            orderPresenter.onResult(bLinkId, batchLinkIds, "od_all", "delivery");
        }
    }

    @Override
    public void onVehicleData(ArrayList<ScanVehicleData> scanList, String ID, int countType) {
        lastQuery = ID;
        if (searchMode) {
            if (scanList.size() > 0) {
                for (ScanVehicleData data : scanList) {
                    dataByOdLinkId.put(data.getOdLinkId(), data);
                }
                refreshScanList(true);
            } else {
                MessagePopup.getInstance().show("未查询到货物", R.raw.error_msg);
            }
        } else {
            scanDataList.clear();
            scanDataList.addAll(scanList);
            for (ScanVehicleData data : scanList) {
                dataByOdLinkId.put(data.getOdLinkId(), data);
            }
            loadLocalScanData(scanList);
        }
        refreshUi();
    }

    @Override
    public void onFailure(String msg) {
        showTips(msg);
    }

    /**
     * Reads the stash for bLinkId and businessType in a BackgroundJob. Each logged scan is put
     * into scanData under its content with t and op, and the log is attached to scanParams as
     * scan_data. Stored modes and orders are put back through applyModes and applyOrders, which
     * post to the screen's thread. Exceptions are caught and printed, so the job still returns its
     * list.
     */
    private void loadLocalScanData(final ArrayList<ScanVehicleData> dataList) {
        BackgroundTask.execute(new BackgroundJob<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public void onPostExecute(Object input, ArrayList<ScanVehicleData> scanList) {
                refreshScanList(true);
            }

            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object input) {
                ArrayList<ScanVehicleData> dataList = new ArrayList<>();
                try {
                    LocalSaveOrder localData = LocalSaveOrder.getLocalData(bLinkId, businessType);
                    List<LocalSaveScanLog> scanLogList = LocalSaveScanLog.getLocalData(bLinkId, businessType);
                    scanParams.addProperty("b_link_id", bLinkId);
                    for (LocalSaveScanLog scanLog : scanLogList) {
                        JsonObject json = new JsonObject();
                        json.addProperty("t", scanLog.scanTime);
                        json.addProperty("op", scanLog.op);
                        // Two logs with the same content keep only the later one, since a
                        // JsonObject key holds one value.
                        scanData.add(scanLog.scanContent, json);
                    }
                    scanParams.add("scan_data", scanData);
                    if (localData != null) {
                        applyModes(localData.inputType, localData.countType);
                        ArrayList<ScanVehicleData> savedOrders = GsonUtil.getGson().fromJson(localData.orders, new TypeToken<ArrayList<ScanVehicleData>>() {}.getType());

                        applyOrders(savedOrders);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return dataList;
            }
        });
    }

    @Override
    public void onVehicleResponse(ScanVehicleResponse vehicleResponse, boolean complete) {

    }

    @Override
    public void onError(ApiResponse response) {
        dispatchDone = true;
        resetScanState();
        submitting = false;
        showCompatTips("派件成功", 0);
    }

    @Override
    public void onScanCompleted(ApiResponse response) {
        // 扫码完成
        mTvConfirmBtn.setEnabled(true);
        dismissProgressDialog();
        // The response data is parsed into ScanVehicleResponse; its basicId goes into the scan
        // log.
        ScanVehicleResponse vehicleResponse = GsonUtil.getGson().fromJson(response.getData(), ScanVehicleResponse.class);
        // The log is reported with scan_op 7 on every completed submit, before the result is
        // checked.
        scanParams.addProperty("scan_op", "7");
        scanParams.addProperty("b_basic_id", vehicleResponse.basicId);
        scanLogger.report(scanParams);
        // Every item is marked as having a result, rejected or not.
        for (ScanVehicleData data : getScanData()) {
            data.isResult = true;
        }

        // Each rejection is checked against every scanned item. For scan types 1 and 3 with
        // ext.operable, a match on operable is tried first, then a match on order number, and the
        // generic order-number check below is skipped for that pair. For example, content A1 with
        // operable B2 and order number A1 is marked by the second test.
        if (vehicleResponse.getUnableOpDetail() != null && vehicleResponse.getUnableOpDetail().size() > 0) {
            // 显示错误
            for (ScanVehicleData data : getScanData()) {
                for (ScanVehicleResponse.ErrorModel errorModel : vehicleResponse.getUnableOpDetail()) {
                    // 扫描类型 1、3 且有 ext.operable 时按扫描内容匹配，否则按运单号匹配
                    if ((TextUtils.equals("1", data.scanType) || TextUtils.equals("3", data.scanType))) {
                        ScanVehicleResponse.Ext ext = errorModel.ext;
                        if (ext != null && !TextUtils.isEmpty(ext.operable)) {
                            if (TextUtils.equals(data.scanContent, errorModel.ext.operable)) {
                                data.errType = 1;
                                data.setErrorReason(errorModel.getMsg());
                                continue;
                            }
                            if (TextUtils.equals(data.scanContent, errorModel.getOrderNum())) {
                                data.errType = 1;
                                data.setErrorReason(errorModel.getMsg());
                            }
                            continue;
                        }
                    }
                    // getOrderNum must not be null here, since equals is called on it.
                    if (data.getOrderNum().equals(errorModel.getOrderNum())) {
                        data.errType = 1;
                        data.setErrorReason(errorModel.getMsg());
                    }
                }
            }
            adapter.notifyDataSetChanged();
            updateCount();
            // Unlike handleBack, the listed items themselves go into loadList here.
            loadList.clear();
            for (ScanVehicleData data : getScanData()) {
                if (data.errType != 1) {
                    loadList.add(data);
                }
            }
            // If any items were not rejected, the user may resend only those; continue calls
            // submitDelivery, which rebuilds the detail from loadList.
            if (loadList.size() > 0) {
                DialogHelper dialogHelper = new DialogHelper(ScanDeliveryActivity.this);
                dialogHelper.setMessage("部分货物有问题，是否继续提交没问题的货物");
                dialogHelper.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitDelivery();
                    }
                }).setNeutralButton("取消", null).show();

            } else {
                showCompatTips("没有符合派件的货物", 3);
            }
        } else {
            // In mode 1 a submit with no rejected items links the batch instead, and dispatchDone
            // is not set here.
            if (mode == 1) {
                JsonObject jsonObject = new JsonObject();
                JsonArray linkIds = new JsonArray();
                linkIds.add(vehicleResponse.getBatchLinkId());
                jsonObject.add("b_link_ids", linkIds);
                batchLinkPresenter.onSuccess(jsonObject.toString());
            } else {
                dispatchDone = true;
                resetScanState();
                submitting = false;
                showCompatTips("派件成功", 0);
            }
        }
    }

    @Override
    public void onScanCompleteFailed(ApiResponse response) {
        showCompatTips(response.getErrmsg(), 3);
        mTvConfirmBtn.setEnabled(true);
        dismissProgressDialog();
    }

    @Override
    public void onWarning(ApiResponse response) {
        showCompatTips(response.getErrmsg(), 3);
    }

    @Override
    public void onVehicleScanFailed(ApiResponse response) {

    }


    @Override
    void reportScanLog() {
        if (getScanData().size() > 0) {
            JsonObject json = new JsonObject();
            if (mode == 0) {
                json.addProperty("req", requestInfo.toString());
                PreferenceStore.put("152e071200d0435c", "b8f0756b91afa4c1", json.toString());
            }
        }
    }

    /**
     * Disables confirm while the request is in flight. onScanCompleted and onScanCompleteFailed
     * enable it again.
     */
    private void submitDelivery() {
        mTvConfirmBtn.setEnabled(false);
        showProgressDialog("");
        // Mode 0 fills the parsed basics back into the request, with carBatch sent as both
        // car_batch and old_car_batch.
        if (mode == 0) {
            // 派件扫描提交请求
            requestInfo.addProperty("company_id", companyId);
            requestInfo.addProperty("truck_id", truckId);
            requestInfo.addProperty("car_batch", carBatch);
            requestInfo.addProperty("old_car_batch", carBatch);
            requestInfo.add("fee_info", feeInfo);
            requestInfo.add("bsc_info", bscInfo);
            requestInfo.addProperty("isCheck", true);
        } else if (mode == 1) {
            // Mode 1 only adds the source marker.
            requestInfo.addProperty("from", "scan_delivery_load");
        }
        JsonArray detailArray = new JsonArray();
        for (ScanVehicleData data : loadList) {
            JsonObject object = new JsonObject();
            object.addProperty("id", data.getId());
            object.addProperty("od_link_id", data.getOdLinkId());
            object.addProperty("sp_type", "1");
            object.addProperty("sub_sp_type", "1");
            object.addProperty("scan_type", data.scanType);
            object.addProperty("weight", data.getLoadWeight());
            object.addProperty("volume", data.getLoadVolume());
            object.addProperty("num", data.getScanCount());
            JsonArray snArray = new JsonArray();
            JsonArray subIdArray = new JsonArray();
            // Explicit scanned serials are sent as they are. Without them, a count-only scan gets
            // consecutive serials after those already used: with customGoodSn size 10, leftCount 4
            // and count 3, from is 6 and max is min(9, 10) = 9, giving 7, 8, 9. With count 5 and
            // leftCount 2 the run is capped at 10, giving 9 and 10.
            if (data.scanSnList.size() > 0) {
                for (String sn : data.scanSnList) {
                    snArray.add(NumberParser.parse(sn));
                }
            } else if (data.getScanCount() > 0) {
                int from = data.customGoodSn.size() - data.leftCount;
                int max = Math.min(from + data.getScanCount(), data.customGoodSn.size());
                for (int i = from + 1; i <= max; i++) {
                    snArray.add(i);
                }
            }

            for (String subId : data.scanSubList) {
                subIdArray.add(subId);
            }
            object.add("serial_num", snArray);
            object.add("suborder_num", subIdArray);
            detailArray.add(object);

        }
        // Replaces the detail list of any earlier submit.
        requestInfo.add("load_od_link_detail", detailArray);
        dispatchPresenter.onSuccess(requestInfo.toString());
    }

    /** 0 a new delivery from reqInfo, 1 scanning into the delivery batch bLinkId (extra "tag"). */
    int mode;
    /**
     * Set from car_batch; shown as "-" when empty.
     */
    String carBatch = "";
    /**
     * "0" when the request names no batch.
     */
    String bLinkId = "0";
    /** Batches whose orders are loaded instead of the order query; none here. */
    String batchLinkIds = "";
    /** Where the input mode is kept; the base keeps it under its page type, the same key. */
    String prefKey = "";
    /**
     * -1 when no mode was saved.
     */
    int savedMode = -1;
    /** Where the list order is kept. */
    String scanKey = "";
    /**
     * Filled by loadDeliveryConfig; initData copies the first three into the base.
     */
    ArrayList<String> deliveryTypes = new ArrayList<>();
    String canDeliveryStock = "";
    String destinationDeliveryOnly = "";
    String canDeliveryAudit = "";
    /**
     * The ID passed with the last vehicle-data answer.
     */
    String lastQuery = "";
    /**
     * When true, onVehicleData merges results instead of replacing the list.
     */
    boolean searchMode = false;
    boolean submitting = false;
    /** Orders that can be delivered, as loaded; scans are matched against dataByOdLinkId. */
    final ArrayList<ScanVehicleData> scanDataList = new ArrayList<>();
    /**
     * The base's scanDataMap itself, not a copy, so puts made here are seen by the base.
     */
    final Map<String, ScanVehicleData> dataByOdLinkId = scanDataMap;
    /** The base's request and its scan log, once the base has built them. */
    JsonObject scanParams = new JsonObject();
    JsonObject scanData = new JsonObject();
    ScanVehicleAdapter adapter;
    final ScanLog scanLogger = new ScanLog();

    {
        // Instance initializers run during construction, so pageType is set before onCreate.
        pageType = keyDelivery;
    }

    void initData() {
        // First copies the fields set by loadRequestInfo, loadDeliveryConfig and onCreate into the
        // base. Then it points scanParams, scanData and adapter at the base's own objects before
        // loadOrders, so the stash loader writes into the base's request.
        deliveryModes = deliveryTypes;
        deliveryScene = canDeliveryStock;
        arrivalScene = destinationDeliveryOnly;
        statKey = scanKey;
        batchLinkId = bLinkId;
        batchNum = carBatch;
        scanParams = requestJson;
        scanData = scanDataJson;
        adapter = scanAdapter;
        loadOrders();
    }

    /** The refresh (a scanned code the list doesn't hold) loads the orders again. */
    @Override
    public void loadData() {
        loadOrders();
    }

    /**
     * The base's live list; handleBack, onScanCompleted and reportScanLog all read it.
     */
    public ArrayList<ScanVehicleData> getScanData() {
        return getScanDataList();
    }

    /** On the screen's thread: the stash's modes are put back from the local-data task too. */
    void applyModes(int inputType, int countType) {
        runOnUiThread(() -> setInputState(inputType, countType));
    }

    /**
     * Shows the scanned list again; with all, the loaded orders are offered to the scan suggestions too.
     * The refresh ends and a scan that waited for it runs again.
     */
    void refreshScanList(boolean all) {
        notifyList();
        scanAdapter.notifyDataSetChanged();
        refreshList();
        finishRefresh(true);
        // The flag is cleared first, then the last input is scanned again once.
        if (pendingLoad) {
            pendingLoad = false;
            rescanLastInput();
        }
    }

    void refreshUi() {
        mTvBatchNum.setText("当前批次: " + (TextUtils.isEmpty(carBatch) ? "-" : carBatch));
        updateCount();
    }

    void updateCount() {
        refreshList();
    }

    /** Puts back the scanned orders of an earlier stash. */
    void applyOrders(ArrayList<ScanVehicleData> orders) {
        // A null order list leaves the displayed list as it is.
        if (orders != null) {
            runOnUiThread(() -> replaceItems(orders));
        }
    }

    /** After a delivery the scans are done with: list, scan log and stash are cleared. */
    public void resetScanState() {
        getScanDataList().clear();
        // Emptied in place, so scanData, which refers to the same object, empties too.
        scanDataJson.entrySet().clear();
        // The stash is keyed by batchLinkId, the copy of bLinkId made in initData.
        LocalSaveOrder.clearData(batchLinkId, businessType);
        LocalSaveScanLog.clearData(batchLinkId, businessType);
        scanAdapter.notifyDataSetChanged();
        refreshList();
    }

    @Override
    String getTitleText() {
        return getPageTitle();
    }

    @Override
    protected String getDefaultTip() {
        String tip = getSubtitle();
        return tip == null ? "运单不存在" : tip;
    }

    @Override
    void doSubmit() {
        handleBack();
    }

    @Override
    void onSaved() {
        reportScanLog();
    }

    @Override
    int getTaskType() {
        return getCountType();
    }

    /** The scan log goes to the server with the result of each submit (Truck/Truck/onScanOp). */
    class ScanLog {
        /**
         * Forwards params unchanged; here params is the base's request with scan_op and b_basic_id
         * added.
         */
        void report(JsonObject params) {
            presenter.onSuccess(params);
        }
    }
}
