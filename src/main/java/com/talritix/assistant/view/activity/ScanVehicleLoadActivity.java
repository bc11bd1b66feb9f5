/*
 * Runs the truck-loading scan screen: waybills scanned into a batch are checked against the
 * batch's load list and then submitted for loading, with an optional transfer to the next company
 * on the route. onCreate must run loadBundleArgs, then initLoadState, then initViews, because
 * initLoadState builds the presenters from the argument fields and initViews copies linkId,
 * basicId and carBatch into the base class before fetching the list. A plain load goes from
 * doSubmit through submitLoad to the load presenter and comes back in onVehicleResponse. A
 * transfer goes through submitTransfer to the route-suggestion presenter; onError then builds the
 * transfer form from pendingOrders and posts it through loadOrderDetail, and onOrderDetailSuccess
 * or onOrderDetailFailure handles the result. Whether requestJson is empty picks one of two
 * request shapes throughout: one assembled from the bundle fields, or one taken from a stored
 * request.
 */
package com.talritix.assistant.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.R;
import com.talritix.assistant.components.abnormal.presenter.OpAbnormalPresenterImpl;
import com.talritix.assistant.components.common.tts.MessagePopup;
import com.talritix.assistant.receipt.contract.ScanVehicle;
import com.talritix.assistant.receipt.contract.ShipRouteDefaultSug;
import com.talritix.assistant.trans.TransHandleContract;
import com.talritix.assistant.model.entity.pda.BscFeeInfoBean;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.LocalSaveOrder;
import com.talritix.assistant.model.entity.pda.LocalSaveScanLog;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.model.entity.pda.ShipRouteSug;
import com.talritix.assistant.model.entity.pda.StashScanData;
import com.talritix.assistant.model.entity.pda.TruckLoadEvent;
import com.talritix.assistant.presenter.scan.ScanLoadPresenter;
import com.talritix.assistant.presenter.scan.ScanSubmitPresenter;
import com.talritix.assistant.view.adapter.ScanVehicleAdapter;
import com.talritix.assistant.presenter.scan.TrackingLoader;
import com.talritix.assistant.h.order.OrderDetailPresenter;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.DeviceMemory;
import com.talritix.assistant.view.widget.ScanVehicleNoticeDialog;
import com.talritix.library.widget.alert.CustomDialog;
import com.talritix.library.widget.alert.DialogHelper;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import app.route.annotation.RoutePath;
import app.util.DateUtils;
import app.util.task.BackgroundJob;
import app.util.task.BackgroundTask;
import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the scan, route-suggestion and order-detail callbacks; the three presenters created
 * in initLoadState receive this activity and report back through these methods.
 */
@RoutePath(path = "scan/load/scan")
public class ScanVehicleLoadActivity extends ScanVehicleBaseActivity implements
        ScanVehicle.Listener, ShipRouteDefaultSug.Listener, TransHandleContract.OrderDetailView {

    /**
     * Fetches the batch load list (onSuccess with a list query, onResult for a single search key)
     * and submits loads (onVehicleSubmit for the bundle-built form, onVehicleList for the stored
     * request).
     */
    private ScanLoadPresenter truckLoadPresenter;
    /**
     * Receives the transfer query that submitTransfer builds from pendingOrders and the next
     * company id.
     */
    private ShipRouteDefaultSug.Callback2 scanPointPresenter;
    /**
     * Posts the transfer form that onError assembles; its outcome arrives in onOrderDetailSuccess
     * or onOrderDetailFailure.
     */
    private TransHandleContract.OrderDetailContract loadFormPresenter;

    /**
     * Route stops passed by start(). loadBundleArgs appends them to routeInfos, and in bundle mode
     * onError turns them into the route array, so they must be non-null on that path. A
     * startWithRouteInfo launch leaves them null.
     */
    private ArrayList<ScanVehicleData.NetPointInfo> netPoints;
    /**
     * Null after a startWithRouteInfo launch, and the plate label then falls back to carTrNum. In
     * bundle mode onError reads its id, plate and driver fields.
     */
    private CarInfoModel carInfo;

    /**
     * Stored load request passed as "req" by startWithRouteInfo and "" otherwise. submitLoad,
     * onError, onItemSelected, onVehicleResponse and onSaved all branch on whether it is empty.
     */
    private String requestJson;
    private String sealNum;
    private String planTruckTime;
    private String feeAveType;
    private String bscExtFee;
    private String oldCarBatch;
    private String carTrNum;
    /**
     * Returned by isShowBatch and passed on to CarArriveActivity after a full load.
     */
    private boolean isPassBatch = false;
    /**
     * Set by submitLoad, so that the "继续" resubmit in onVehicleResponse sends the same force value
     * as the first attempt.
     */
    private boolean forceLoadFlag;

    /**
     * Read from the def_ts_in_p_pay setting's "values". onError uses it for any order whose own
     * pay mode is empty or "pay_multi".
     */
    private String defaultPayMode;
    /**
     * Read from preferences at load time. It is sent as up_mgr_id in the transfer header and as
     * mgr_id in bsc_info.
     */
    private String upMgrId;
    /**
     * Ordered list of companies on the route. loadBundleArgs uses it to find the company after the
     * logged-in one, and onSaved stores it with the request.
     */
    private ArrayList<BscFeeInfoBean> routeInfos = new ArrayList<>();

    /**
     * Taken from the tr_scan_pt setting's "checked" flag. When false, the point-transfer row stays
     * hidden, so cbScanPointTr normally stays unchecked.
     */
    protected boolean scanPointChecked;

    /**
     * Orders about to be submitted, built fresh with new ScanVehicleData(w) from every order whose
     * errType is not 1. doSubmit and submitLoad fill it; submitLoad, submitTransfer and onError
     * read it.
     */
    ArrayList<ScanVehicleData> pendingOrders = new ArrayList<>();

    /**
     * Bundle keys must match those written by start() and startWithRouteInfo(). Missing ids
     * default to "0", and missing strings default to "". routeInfos starts empty when neither
     * route_infos nor net points are given.
     */
    private void loadBundleArgs() {
        Bundle bundle = getBundle();
        // The unchecked cast yields null when the key is absent, as it is after start(); the null
        // check below replaces that with an empty list.
        routeInfos = (ArrayList<BscFeeInfoBean>) bundle.getSerializable("route_infos");
        requestJson = bundle.getString("req", "");
        sealNum = bundle.getString("seal_num", "");
        planTruckTime = bundle.getString("plan_truck_t", "");
        feeAveType = bundle.getString("fee_ave_type", "");
        bscExtFee = bundle.getString("bsc_ext_fee", "");
        basicId = bundle.getString("basic_id", "0");
        linkId = bundle.getString("link_id", "0");
        oldCarBatch = bundle.getString("old_car_batch", "");
        carBatch = bundle.getString("car_batch", "");
        netPoints = (ArrayList<ScanVehicleData.NetPointInfo>) bundle.getSerializable("net_points");
        carInfo = (CarInfoModel) bundle.getSerializable("car_info");
        carTrNum = bundle.getString("car_tr_num", "");
        isPassBatch = bundle.getBoolean("is_pass_batch");

        // The logged-in company. The route loop below looks for it to find the next carrier.
        companyId = PreferenceStore.getString("152e071200d0435c", "company_id_true", "");
        upMgrId = PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", "");

        if (routeInfos == null) {
            routeInfos = new ArrayList<>();
        }
        // Net points are added after any route_infos entries. Each entry carries only the company
        // id, name and type, which is all the next-company lookup needs.
        if (netPoints != null && netPoints.size() > 0) {
            if (routeInfos == null) {
                routeInfos = new ArrayList<>();
            }
            for (ScanVehicleData.NetPointInfo netPointInfo : netPoints) {
                BscFeeInfoBean bscFeeInfoBean = new BscFeeInfoBean();
                bscFeeInfoBean.companyId = netPointInfo.companyId;
                bscFeeInfoBean.companyName = netPointInfo.companyName;
                bscFeeInfoBean.type = netPointInfo.companyType;
                routeInfos.add(bscFeeInfoBean);
            }
        }
        // Entries with an empty company id are skipped entirely. Example: a route of A, B, C with
        // companyId B sets nextCompanyId to C and nextCompanyType to C's type. If B is last, or
        // not on the route, both stay "". If B appears twice, the later occurrence that has a
        // successor wins.
        for (int i = 0; i < routeInfos.size(); i++) {
            if (!TextUtils.isEmpty(routeInfos.get(i).companyId)) {
                companyIds.add(routeInfos.get(i).companyId);
                if (TextUtils.equals(companyId, routeInfos.get(i).companyId)) {
                    if (routeInfos.size() > i + 1) {
                        nextCompanyType = routeInfos.get(i + 1).type;
                        nextCompanyId = routeInfos.get(i + 1).companyId;
                    }
                }
            }
        }

        // Only the car info and net points are serialized into stashJson; the other bundle values
        // are not part of it.
        StashScanData stashData = new StashScanData();
        stashData.carInfo = carInfo;
        stashData.netPoints = netPoints;
        stashJson = GsonUtil.getGson().toJson(stashData);

        // Without a real batch link id ("0" is the default) there is no car detail to open.
        // INVISIBLE hides the icon but keeps its layout space.
        if (TextUtils.isEmpty(linkId) || TextUtils.equals(linkId, "0")) {
            mIvMenuMoreCarDetail.setVisibility(View.INVISIBLE);
        } else {
            mIvMenuMoreCarDetail.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads the app settings JSON, derives the scan mode from preferences, fills the header labels
     * and creates the presenters. It runs after loadBundleArgs because it reads carBatch, carInfo
     * and carTrNum.
     */
    private void initLoadState() {
        String setting = AppSession.getInstance().getSetting();
        if (!TextUtils.isEmpty(setting)) {
            // The settings string must hold a JSON object. Each setting is itself an object, and a
            // field is read only when the setting is an object.
            JsonElement jsonObject = GsonUtil.getGson().fromJson(setting, JsonElement.class);
            JsonElement billingCash = jsonObject.getAsJsonObject().get("tr_load_billing_cash");
            JsonElement cashReturnCash = jsonObject.getAsJsonObject().get("tr_load_cashreturn_cash");
            JsonElement pickupFCash = jsonObject.getAsJsonObject().get("tr_load_pickup_f_cash");
            JsonElement orderRouteEmpty = jsonObject.getAsJsonObject().get("order_route_empty");
            JsonElement trLoadRoute = jsonObject.getAsJsonObject().get("tr_load_route");
            JsonElement destinationNotMatch = jsonObject.getAsJsonObject().get("destination_not_match");
            JsonElement canLoadStock = jsonObject.getAsJsonObject().get("can_load_stock");

            JsonElement defTsInPPay = jsonObject.getAsJsonObject().get("def_ts_in_p_pay");
            JsonElement trScanPt = jsonObject.getAsJsonObject().get("tr_scan_pt");
            // The cash settings are read from "value", the rule settings from "splitValue" and the
            // default pay mode from "values". Settings that are not JSON objects leave their
            // fields unchanged.
            if (billingCash.isJsonObject()) {
                billingCashValue = billingCash.getAsJsonObject().get("value").getAsString();
            }
            if (cashReturnCash.isJsonObject()) {
                cashReturnValue = cashReturnCash.getAsJsonObject().get("value").getAsString();
            }
            if (pickupFCash.isJsonObject()) {
                pickupFValue = pickupFCash.getAsJsonObject().get("value").getAsString();
            }
            if (orderRouteEmpty.isJsonObject()) {
                orderRouteEmptySplit = orderRouteEmpty.getAsJsonObject().get("splitValue").getAsString();
            }
            if (trLoadRoute.isJsonObject()) {
                trLoadRouteSplit = trLoadRoute.getAsJsonObject().get("splitValue").getAsString();
            }
            if (destinationNotMatch.isJsonObject()) {
                destinationNotMatchSplit = destinationNotMatch.getAsJsonObject().get("splitValue").getAsString();
            }
            if (canLoadStock.isJsonObject()) {
                canLoadStockSplit = canLoadStock.getAsJsonObject().get("splitValue").getAsString();
            }
            if (defTsInPPay.isJsonObject()) {
                defaultPayMode = defTsInPPay.getAsJsonObject().get("values").getAsString();
            }
            if (trScanPt != null && trScanPt.isJsonObject()) {
                scanPointChecked = trScanPt.getAsJsonObject().get("checked").getAsBoolean();
            }
        }

        // The transfer checkbox row appears only when the tr_scan_pt setting is checked.
        if (scanPointChecked) {
            llTrScanPt.setVisibility(View.VISIBLE);
        } else {
            llTrScanPt.setVisibility(View.GONE);
        }
        // businessType is a static field of the base class. Together with linkId it keys the local
        // order and scan-log cache in LocalSaveOrder and LocalSaveScanLog, so "2" keeps this
        // screen's cache apart from other scan types.
        ScanVehicleBaseActivity.businessType = "2";

        llScanResultLeft.setVisibility(View.VISIBLE);
        // prefKey names the preference that holds this screen's stored scan mode.
        this.prefKey = "key_load";
        this.prefKeyValue = "29ddf90c2a522a46";
        // The stored value packs two flags as primary*2 + secondary. Example: 2 gives primary 1,
        // secondary 0, and so setScanMode(1, 0). -1 means nothing was stored, which gives (0, 0).
        // Any other unknown value leaves both flags at their current values. scanMode keeps the
        // raw number.
        int waybillOnly = PreferenceStore.getInt("152e071200d0435c",
                this.prefKey, -1);
        this.scanMode = waybillOnly;
        if (waybillOnly != -1) {
            switch (waybillOnly) {
                case 0:
                    this.primaryScanFlag = 0;
                    this.secondaryScanFlag = 0;
                    break;
                case 1:
                    this.primaryScanFlag = 0;
                    this.secondaryScanFlag = 1;
                    break;
                case 2:
                    this.primaryScanFlag = 1;
                    this.secondaryScanFlag = 0;
                    break;
                case 3:
                    this.primaryScanFlag = 1;
                    this.secondaryScanFlag = 1;
                    break;
                default:
                    break;
            }
            setScanMode(this.primaryScanFlag, this.secondaryScanFlag);
        } else {
            setScanMode(0, 0);
        }

        // The label shows "-" when there is no batch number yet.
        mTvBatchNum.setText("当前批次: " + (TextUtils.isEmpty(carBatch)?"-":carBatch));
        if (carInfo == null) {
            mTvCarNum.setText(carTrNum);
        } else {
            mTvCarNum.setText(carInfo.trNum);
        }
        // The presenters are created only after the argument and setting fields are set, because
        // their callbacks read those fields.
        this.truckLoadPresenter = new ScanLoadPresenter(this);
        this.scanPointPresenter = new TrackingLoader(this);
        this.loadFormPresenter = new OrderDetailPresenter(this);

        // One-shot flag that doSubmit writes when a transfer was requested without a plate number.
        // The next launch re-ticks the transfer box and removes the flag, so it applies to only
        // one launch.
        if (TextUtils.equals(PreferenceStore.getString("152e071200d0435c", "ce794c9d1fde9fa0", "0"), "1")) {
            cbScanPointTr.setChecked(true);
            PreferenceStore.remove("152e071200d0435c", "ce794c9d1fde9fa0");
        }

    }


    /**
     * Runs on a background job. It rebuilds the batch's scan log from the local cache and restores
     * locally saved orders for the same linkId and businessType.
     */
    private void loadLocalOrders(ArrayList<ScanVehicleData> arrayList) {
        BackgroundTask.execute(new BackgroundJob<Object, ArrayList<ScanVehicleData>>(null) {
            @Override
            public void onPostExecute(Object result, ArrayList<ScanVehicleData> value) {
                // After the job finishes, the refresh is ended on the UI thread, and any scan that
                // was waiting for the list runs again.
                runOnUiThread(() -> refreshScanList(true));
            }

            @Override
            public ArrayList<ScanVehicleData> doInBackground(Object param) {
                ArrayList<ScanVehicleData> orders = new ArrayList<>();
                try {
                    // Both reads are keyed by the current linkId and the static businessType, so
                    // only this batch's cache is restored.
                    LocalSaveOrder localData = LocalSaveOrder.getLocalData(linkId, businessType);
                    List<LocalSaveScanLog> logs = LocalSaveScanLog.getLocalData(linkId, businessType);

                    // Each cached log becomes a scanData entry keyed by the scanned content,
                    // holding its time and op. Two logs with the same content leave only the later
                    // one, because JsonObject.add replaces an existing key.
                    scanParams.addProperty("b_link_id", linkId);
                    for (LocalSaveScanLog item : logs) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("t", item.scanTime);
                        jo.addProperty("op", item.op);
                        scanData.add(item.scanContent, jo);
                    }
                    // scanParams now carries the batch link and the full scan log. It is what
                    // reporter.onSuccess sends once a load completes.
                    scanParams.add("scan_data", scanData);
                    if (localData != null) {
                        // Orders are cached as one JSON array string. route_raw is kept as a raw
                        // string through setRouteRawJson, because onError later parses it back
                        // into route_nodes.
                        JSONArray arr = new JSONArray(localData.orders);
                        ArrayList<ScanVehicleData> data = new ArrayList<>();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = arr.getJSONObject(i);
                            ScanVehicleData scanOrder = GsonUtil.getGson().fromJson(object.toString(), ScanVehicleData.class);
                            if (object.has("route_raw")) {
                                scanOrder.setRouteRawJson(object.optString("route_raw"));
                            }
                            data.add(scanOrder);
                        }

                        // List items belong to the UI thread, so the restored orders are applied
                        // there.
                        runOnUiThread(()->updateLocalOrders(data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return orders;
            }
        });
    }

    /**
     * Saves resume data only when a stored request is in use and at least one order is scanned:
     * the route list as JSON, the request, the batch number and the plate. Nulls become "" so each
     * key holds a string rather than JSON null.
     */
    @Override
    void onSaved() {
        if (getScanData().size() > 0) {
            JsonObject object = new JsonObject();

            if (!TextUtils.isEmpty(requestJson)) {
                String arrayListJson = GsonUtil.getGson().toJson(routeInfos);
                arrayListJson = arrayListJson == null ? "" : arrayListJson;
                object.addProperty("routeInfoArray", arrayListJson);
                object.addProperty("req", requestJson);

                String carBatch2 = carBatch == null ? "" : carBatch;
                object.addProperty("car_batch", carBatch2);

                String carTrNum2 = carTrNum == null ? "" : carTrNum;
                object.addProperty("car_tr_num", carTrNum2);

                PreferenceStore.putString("152e071200d0435c", "fb22bfb2c74f6b71", object.toString());
            }
        }
    }

    /**
     * Shows the message and clears the order input, so the next scan starts from an empty field.
     */
    @Override
    public void onFailure(String msg) {
        showTips(msg);
        mActvOrder.setText("");
    }

    /**
     * Handles the transfer form's result. scan_op "3" is set before the scan log is reported.
     * Orders whose od link id is in the success ids are collected. For every other order, each
     * error entry is added to the message, and an order whose number matches an entry gets errType
     * 1 and that entry's reason, unless it is already marked.
     */
    @Override
    public void onOrderDetailSuccess(ApiResponse result) {
        dismissProgressDialog();
        scanParams.addProperty("scan_op", "3");
        reporter.onSuccess(scanParams);
        ScanVehicleResponse data = GsonUtil.getGson().fromJson(result.getData(), ScanVehicleResponse.class);
        StringBuilder errorMsg = new StringBuilder();
        ArrayList<ScanVehicleData> orders = new ArrayList<>();

        for (ScanVehicleData w : getScanData()) {
            if (data.getSuccessOpIds().contains(w.getOdLinkId())) {
                orders.add(w);
            } else {
                if (data.getUnableOpDetail() != null) {
                    for (ScanVehicleResponse.ErrorModel model : data.getUnableOpDetail()) {
                        if (!TextUtils.isEmpty(errorMsg.toString())) {
                            errorMsg.append("\n");
                        }

                        errorMsg.append(String.format("运单%s%s，不能网点中转", model.getOrderNum(), model.getMsg()));
                        if (w.getOrderNum().equals(model.getOrderNum())) {
                            if (w.errType != 1) {
                                w.errType = 1;
                                w.setErrorReason(model.getMsg());
                            }
                        }
                    }
                    adapter.rebuildSource();
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // At least one order was accepted. The local cache for the old linkId is cleared first,
        // and then the batch number, link id and basic id are taken from the response. The link id
        // changes only when the response has a non-empty one.
        if (orders.size() > 0) {
            setLoading(false);
            LocalSaveOrder.clearData(linkId, businessType);
            LocalSaveScanLog.clearData(linkId, businessType);

            mTvConfirmBtn.setEnabled(true);
            carBatch = data.getCarBatch();
            if (data.getBatchLinkId() != null && !TextUtils.isEmpty(data.getBatchLinkId())) {
                linkId = data.getBatchLinkId();
            }
            basicId = data.basicId;

            updateOrders(orders);


            // When nothing is left in the list, an event with code 4 is posted and the screen
            // closes; otherwise the success tip is shown and scanning can continue.
            if (getScanData().isEmpty()) {
                RxBus.getDefault().post(new TruckLoadEvent(4));
                finish();
                showCompatTips("装车成功", 0);
            } else {
                if (!orders.isEmpty()){
                    showCompatTips("装车成功", 0);
                }

            }
        } else {
            // No order was accepted. The button is re-enabled and the collected errors, if any,
            // are shown together.
            mTvConfirmBtn.setEnabled(true);
            if (!TextUtils.isEmpty(errorMsg)) {
                new DialogHelper(this)
                        .setMessage(errorMsg.toString())
                        .setPositiveButton("确定", null)
                        .show();
            }
            setLoading(false);
        }
    }


    /**
     * Builds the transfer form from pendingOrders and the route suggestions carried in the
     * response data, then posts it through loadFormPresenter.
     */
    @Override
    public void onError(ApiResponse result) {
        ArrayList<ShipRouteSug> shipRouteSugs = GsonUtil.getGson().fromJson(result.getData(), new TypeToken<ArrayList<ShipRouteSug>>() {
        }.getType());


        // The form has four parts: "orders" (one entry per pending order), "com" (the carrier
        // header), "truckForm" (batch, truck and route) and the check flags.
        JsonObject jo = new JsonObject();

        JsonArray array = new JsonArray();
        JsonArray loadOdLinkDetail = new JsonArray();

        for (ScanVehicleData w : pendingOrders) {
            JsonObject model = new JsonObject();

            JsonObject odLinkIdmodel = new JsonObject();

            model.addProperty("od_link_id", w.getOdLinkId());

            odLinkIdmodel.addProperty("od_link_id", w.getOdLinkId());
            loadOdLinkDetail.add(odLinkIdmodel);

            // The transfer time is the current moment, formatted as yyyy-MM-dd HH:mm:ss.
            model.addProperty("point_trans_t", DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd HH:mm:ss", 0L));
            // An order's own pay mode is used unless it is empty or "pay_multi", in which case the
            // default from the settings applies. Example: payMode "pay_arrival" with payArrival 50
            // sends pay_arrival 50 and settle money 50. The same pair is added when the default
            // mode is pay_arrival.
            if (!TextUtils.isEmpty(w.payMode)&&!TextUtils.equals("pay_multi",w.payMode)) {
                model.addProperty("point_trans_pay_mode", w.payMode);
                if (TextUtils.equals("pay_arrival", w.payMode)) {
                    model.addProperty("point_trans_pay_arrival", w.payArrival);
                    model.addProperty("point_trans_settle_money", w.payArrival);
                }
            } else {
                model.addProperty("point_trans_pay_mode", defaultPayMode);
                if (TextUtils.equals("pay_arrival", defaultPayMode)) {
                    model.addProperty("point_trans_pay_arrival", w.payArrival);
                    model.addProperty("point_trans_settle_money", w.payArrival);

                }
            }

            model.addProperty("point_trans_n", w.num);
            if (w.gVolume != null) {
                JsonArray volume = new JsonArray();
                for (String str : w.gVolume) {
                    volume.add(str);
                }
                model.add("point_trans_v_detail", volume);
            }
            if (w.gWeight != null) {
                JsonArray volume = new JsonArray();
                for (String str : w.gWeight) {
                    volume.add(str);
                }
                model.add("point_trans_v_detail", volume);
            }
            // For the suggestion with this order's od link id: with isJoin 0 and a default route,
            // the suggested route is copied in full. With isJoin 1, the suggestion's route id is
            // combined with the order's own nickname, raw nodes and time, plus price modes when a
            // default route exists. With no match, an empty route object is sent.
            if (shipRouteSugs != null) {
                JsonObject routeJsonObject = new JsonObject();
                for (int i = 0; i < shipRouteSugs.size(); i++) {
                    ShipRouteSug shipRouteSug = shipRouteSugs.get(i);
                    if (TextUtils.equals(w.getOdLinkId(), shipRouteSug.odLinkId)) {
                        if (shipRouteSug.isJoin == 0 && shipRouteSug.defRoute != null) {
                            routeJsonObject.addProperty("route_id", shipRouteSug.defRoute.id);
                            routeJsonObject.addProperty("route_nick", shipRouteSug.defRoute.routeName);
                            routeJsonObject.addProperty("price_mode", shipRouteSug.defRoute.priceMode);
                            routeJsonObject.addProperty("old_price_mode", shipRouteSug.defRoute.oldPriceMode);
                            routeJsonObject.add("route_nodes", shipRouteSug.defRoute.getRouteNodes());
                            routeJsonObject.addProperty("route_time", shipRouteSug.defRoute.routeTime);
                        } else if (shipRouteSug.isJoin == 1) {
                            routeJsonObject.addProperty("route_id", shipRouteSug.routeId);
                            routeJsonObject.addProperty("route_nick", w.route);
                            routeJsonObject.add("route_nodes", JsonParser.parseString(w.getRouteRawJson()));
                            routeJsonObject.addProperty("route_time", w.routeTime);
                            if (shipRouteSug.defRoute != null) {
                                routeJsonObject.addProperty("price_mode", shipRouteSug.defRoute.priceMode);
                                routeJsonObject.addProperty("old_price_mode", shipRouteSug.defRoute.oldPriceMode);
                            }
                        }
                    }
                }
                model.add("point_trans_route", routeJsonObject);
            }


            // These arrays are built from the order's volume and weight details and are written
            // last, so they are the values in the form. The totals follow.
            JsonArray gVolume = new JsonArray();
            JsonArray gWeight = new JsonArray();
            for (String str : w.gVolume) {
                gVolume.add(str);
            }
            for (String str : w.gWeight) {
                gWeight.add(str);
            }


            model.add("point_trans_v_detail", gVolume);
            model.add("point_trans_w_detail", gWeight);
            model.addProperty("point_trans_w", w.weightAmount);
            model.addProperty("point_trans_v", w.volumeAmount);


            array.add(model);
        }
        jo.add("orders", array);


        jo.addProperty("load_order", false);
        jo.addProperty("trans_type", 3);

        // The receiving carrier is nextCompanyId, found in loadBundleArgs, and the transfer is
        // timed now.
        JsonObject comObject = new JsonObject();
        comObject.addProperty("carrier_id", nextCompanyId);
        comObject.addProperty("trans_pick_type", "to_carrier");
        comObject.addProperty("trans_t", DateUtils.formatDateFromNowPlusDays("yyyy-MM-dd HH:mm:ss", 0L));
        comObject.addProperty("up_mgr_id", upMgrId);


        JsonObject truckForm = new JsonObject();
        truckForm.addProperty("insured", 0);
        truckForm.add("load_od_link_detail", loadOdLinkDetail);
        // Bundle mode, entered through start(). carInfo and netPoints must be set here. bscExtFee
        // is parsed as JSON for fee_info, and the net points supply both the route and
        // bsc_info.route_custom.
        if (TextUtils.isEmpty(requestJson)) {
            comObject.addProperty("fee_ave_type", feeAveType);
            truckForm.addProperty("car_batch", carBatch);
            truckForm.addProperty("old_car_batch", oldCarBatch);
            truckForm.addProperty("batch_link_id", linkId);
            truckForm.addProperty("b_link_id", linkId);
            truckForm.addProperty("truck_id", carInfo.id);
            truckForm.add("fee_info", GsonUtil.getGson().fromJson(bscExtFee, JsonElement.class));


            JsonArray route = new JsonArray();
            for (ScanVehicleData.NetPointInfo info : netPoints) {
                JsonObject p = new JsonObject();
                p.addProperty("company_id", info.companyId);
                p.addProperty("company_name", info.companyName);
                route.add(p);
            }

            truckForm.add("route", route);

            JsonObject bscInfo = new JsonObject();

            bscInfo.add("route_custom", route);
            bscInfo.addProperty("tr_num", carInfo.trNum);
            bscInfo.addProperty("dr_name", carInfo.drName);
            bscInfo.addProperty("dr_phone", carInfo.drTel);
            bscInfo.addProperty("fee_ave_type", feeAveType);
            bscInfo.addProperty("b_load_type", 1);
            bscInfo.addProperty("seal_num", sealNum);
            bscInfo.addProperty("is_auto_import", false);
            bscInfo.addProperty("plan_truck_t", planTruckTime);
            bscInfo.addProperty("mgr_id", upMgrId);
            bscInfo.addProperty("route_type", 0);
            bscInfo.addProperty("truck_id", carInfo.id);
            truckForm.add("bsc_info", bscInfo);
        } else {
            // Stored-request mode. The stored JSON must hold bsc_info.fee_ave_type, car_batch,
            // old_car_batch, batch_link_id, b_link_id, truck_id, fee_info, route and route_id. Its
            // bsc_info is reused, with is_auto_import, mgr_id and truck_id overwritten.
            JsonElement route = GsonUtil.getGson().fromJson(requestJson, JsonElement.class);
            comObject.addProperty("fee_ave_type", route.getAsJsonObject().get("bsc_info").getAsJsonObject().get("fee_ave_type").getAsString());

            truckForm.addProperty("car_batch", route.getAsJsonObject().get("car_batch").getAsString());
            truckForm.addProperty("old_car_batch", route.getAsJsonObject().get("old_car_batch").getAsString());
            truckForm.addProperty("batch_link_id", route.getAsJsonObject().get("batch_link_id").getAsString());
            truckForm.addProperty("b_link_id", route.getAsJsonObject().get("b_link_id").getAsString());
            truckForm.addProperty("truck_id", route.getAsJsonObject().get("truck_id").getAsString());
            truckForm.add("fee_info", route.getAsJsonObject().get("fee_info"));
            truckForm.add("route", route.getAsJsonObject().get("route"));
            truckForm.addProperty("route_id", route.getAsJsonObject().get("route_id").getAsString());
            JsonObject bscInfo = route.getAsJsonObject().get("bsc_info").getAsJsonObject();

            bscInfo.addProperty("is_auto_import", false);
            bscInfo.addProperty("mgr_id", upMgrId);
            bscInfo.addProperty("truck_id", route.getAsJsonObject().get("truck_id").getAsString());
            truckForm.add("bsc_info", bscInfo);
        }

        // Both company keys are filled with the logged-in company id.
        truckForm.addProperty("com_id", companyId);
        truckForm.addProperty("company_id", companyId);

        jo.add("com", comObject);
        jo.add("truckForm", truckForm);

        jo.addProperty("isCheck", true);
        jo.addProperty("is_app_scan", true);
        loadFormPresenter.loadOrderDetail(jo.toString());
    }

    /**
     * Closes the progress dialog and shows the server message at the same tip level used for the
     * other errors on this screen.
     */
    @Override
    public void onOrderDetailFailure(ApiResponse apiResponse) {
        dismissProgressDialog();
        showCompatTips(apiResponse.getErrmsg(), 3);
    }

    /**
     * Starts from the top-level error message. Any failed_detail entry that has "msg" replaces it,
     * so with two such entries the second one is shown. If the data cannot be parsed, the error is
     * logged and the top-level message is kept.
     */
    @Override
    public void onVehicleScanFailed(ApiResponse result) {
        String msg = result.getErrmsg();
        if (!TextUtils.isEmpty(result.getData())) {
            try {
                JSONObject jo = new JSONObject(result.getData());
                if (jo.has("failed_detail")) {
                    JSONArray arr = jo.optJSONArray("failed_detail");
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jsonObject = arr.optJSONObject(i);
                            if (jsonObject != null && jsonObject.has("msg")) {
                                msg = jsonObject.optString("msg");
                            }
                        }
                    }
                }
            } catch (JSONException je) {
                Log.e(ScanVehicleLoadActivity.class.getSimpleName(), je.toString());
            }
        }

        showCompatTips(msg, 3);
        dismissProgressDialog();
        // The confirm button was disabled at submit, so it is turned back on here to allow a
        // retry.
        mTvConfirmBtn.setEnabled(true);
    }

    /**
     * Without a search key the whole batch list is requested, with the page size taken from
     * DeviceMemory.getImageCacheSizeMb(). With a key, only that code is searched in the batch,
     * which onRefresh sets up for a scan that waits on the list.
     */
    @Override
    public void fetchLoadList() {
        if (TextUtils.isEmpty(searchKey)) {
            JsonObject list = new JsonObject();
            list.addProperty("tab", "app_tr_list");
            list.addProperty("fetch_mode", "body");
            list.addProperty("category", "Order");
            list.addProperty("page_size", DeviceMemory.getImageCacheSizeMb());
            list.addProperty("b_link_id", linkId);
            this.truckLoadPresenter.onSuccess(list.toString());
        } else {
            showTips("网络请求中...");
            truckLoadPresenter.onResult(linkId, searchKey, "app_tr_list", "load");
        }
    }

    /**
     * loadBundleArgs already touches views, so it comes after super.onCreate. initViews copies the
     * batch fields, so it comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadBundleArgs();//加载路由数据
        initLoadState();//初始化状态
        initViews();
    }


    /**
     * Builds pendingOrders from the orders not marked failed, then chooses a path. With the
     * transfer box ticked it goes to the transfer, or to a plain load when there is no plate.
     * Otherwise, orders scanned below stock open a choice dialog, and with no short orders the
     * load is submitted directly.
     */
    @Override
    void doSubmit() {
        if (!getScanData().isEmpty()) {
            pendingOrders.clear();
            // Short orders are computed before any path runs, so the dialog lists what was short
            // at the moment of the tap.
            List<ScanVehicleData> filtered = getStockOrders();
            for (ScanVehicleData w : getScanData()) {
                if (w.errType != 1) {
                    pendingOrders.add(new ScanVehicleData(w));
                }
            }
            // A transfer needs at least one pending order. Without a plate, the one-shot flag is
            // stored for the next launch, and confirmMissingPlate unticks the box and submits a
            // plain load instead.
            if (cbScanPointTr.isChecked()) {
                if (!pendingOrders.isEmpty()) {
                    if (TextUtils.isEmpty(carTrNum)) {
                        PreferenceStore.putString("152e071200d0435c", "ce794c9d1fde9fa0", "1");
                        showTips("车牌号为空，请检查！扫码装车同时网点中转，必须录入车牌号");
                        showProgressDialog("");
                        confirmMissingPlate(true, false);
                    } else {
                        showProgressDialog("");
                        submitTransfer(true, false);
                    }
                } else {
                    new DialogHelper(this)
                            .setMessage("没有可装车运单！")
                            .setPositiveButton("确定", null)
                            .show();
                }

            } else {
                // Short orders are listed by order number. The dialog offers loading by scanned
                // count, loading by stock count, or going back.
                if (!filtered.isEmpty()) {
                    List<String> orderNums = new ArrayList<>();
                    for (ScanVehicleData w : filtered) {
                        orderNums.add(w.getOrderNum());
                    }
                    MessagePopup.getInstance().show("扫描件数与运单件数不等", R.raw.error_msg);
                    String errText = String.format("有%d个运单的扫描件数少于库存件数", filtered.size());

                    String tip = TextUtils.join(",", orderNums);
                    new ScanVehicleNoticeDialog(this)
                            .setTitleAndContent(errText, tip)
                            .setScanCountButton("按扫描件数装车")
                            .setStockCountButton("按库存件数装车")
                            .setCancelButton("返回查看")
                            .setCallback((byScanCount, reportAbnormal) -> {
                                // Load by stock count. If a shortage is reported, an abnormal
                                // record is filed first. Its quantity per order is stock minus
                                // scanned, so a stock of 10 with 7 scanned gives 3.
                                // ScanVehicleLoadCallback receives the short orders to carry on
                                // from there.
                                if (!byScanCount) {
                                    if (reportAbnormal) {
                                        JsonObject jsonObject = new JsonObject();

                                        jsonObject.addProperty("add_company_id", PreferenceStore.readString("152e071200d0435c", "5359ddd2099fd5c2"));
                                        jsonObject.addProperty("add_user_id", PreferenceStore.readString("152e071200d0435c", "c4f4f7f60079691e"));
                                        jsonObject.addProperty("type", "少货");
                                        jsonObject.addProperty("assign_company_id", PreferenceStore.readString("152e071200d0435c", "5359ddd2099fd5c2"));

                                        JsonObject opDetail = new JsonObject();
                                        List<String> orders = new ArrayList<>();
                                        for (ScanVehicleData w : filtered) {
                                            orders.add(w.getOdLinkId());
                                            JsonObject jo = new JsonObject();
                                            int missingCount = w.getCanScanCount() - w.getScanCount();
                                            jo.addProperty("quantity", missingCount);
                                            jo.addProperty("rmk", "PDA扫码装车缺件");
                                            opDetail.add(w.getOdLinkId(), jo);
                                        }

                                        showProgressDialog("处理异常中...");
                                        new OpAbnormalPresenterImpl(new ScanVehicleLoadCallback(this, filtered)).operateBatchWithExtra(orders, "1", jsonObject, opDetail);
                                    } else {
                                        // Without a report, each short order is filled up to its
                                        // stock count. Orders without goodSn get every index below
                                        // the stock count that is not yet in scannedSerialNum, so
                                        // a stock of 4 with "0" and "2" scanned adds "1" and "3".
                                        // Orders with goodSn take those serials instead.
                                        for (ScanVehicleData w : filtered) {
                                            if (w.goodSn.isEmpty()) {
                                                w.scanSnList.clear();
                                                for (int i = 0; i < w.getCanScanCount(); i++) {
                                                    if (!w.scannedSerialNum.contains(String.valueOf(i))) {
                                                        w.scanSnList.add(String.valueOf(i));
                                                    }
                                                }
                                            } else {
                                                w.scanSubList.clear();
                                                w.scanSubList.addAll(w.goodSn);
                                            }
                                            w.setScanCount(w.getCanScanCount());
                                        }
                                        showProgressDialog("");
                                        submitLoad(true,false);
                                    }
                                } else {
                                    // Loading by scanned count splits the order and needs the
                                    // trSplit permission; without it, the callback returns false
                                    // and nothing is submitted.
                                    if (!AppSession.getInstance().hasPermission("trSplit")) {
                                        MessagePopup.getInstance().show("您没有拆单装车的权限", R.raw.error_msg);
                                        showTips("您没有拆单装车的权限!");
                                        return false;
                                    }
                                    // The same shortage report as above is filed, with
                                    // ScanVehicleLoadRetryListener handling the outcome. Without a
                                    // report, the load is submitted with the force flag set.
                                    if (reportAbnormal) {
                                        JsonObject jsonObject = new JsonObject();

                                        jsonObject.addProperty("add_company_id", PreferenceStore.readString("152e071200d0435c", "5359ddd2099fd5c2"));
                                        jsonObject.addProperty("add_user_id", PreferenceStore.readString("152e071200d0435c", "c4f4f7f60079691e"));
                                        jsonObject.addProperty("type", "少货");
                                        jsonObject.addProperty("assign_company_id", PreferenceStore.readString("152e071200d0435c", "5359ddd2099fd5c2"));

                                        JsonObject opDetail = new JsonObject();
                                        List<String> orders = new ArrayList<>();
                                        for (ScanVehicleData w : filtered) {
                                            orders.add(w.getOdLinkId());
                                            JsonObject jo = new JsonObject();
                                            int missingCount = w.getCanScanCount() - w.getScanCount();
                                            jo.addProperty("quantity", missingCount);
                                            jo.addProperty("rmk", "PDA扫码装车缺件");
                                            opDetail.add(w.getOdLinkId(), jo);
                                        }

                                        showProgressDialog("处理异常中...");
                                        new OpAbnormalPresenterImpl(new ScanVehicleLoadRetryListener(this)).operateBatchWithExtra(orders, "1", jsonObject, opDetail);
                                    } else {
                                        showProgressDialog("");
                                        submitLoad(true,true);
                                    }
                                }
                                return true;
                            })
                            .show();
                } else {
                    showProgressDialog("");
                    submitLoad(true,false);
                }
            }
        } else {
            showCompatTips("请录入运单后操作", 3);
        }
    }

    /**
     * Closes the progress dialog and shows the warning text.
     */
    @Override
    public void onWarning(ApiResponse result) {
        dismissProgressDialog();
        showTips(result.getErrmsg());
    }

    @Override
    protected boolean isShowBatch() {
        return isPassBatch;
    }

    /**
     * The force flag is stored so a later "继续" resubmit in onVehicleResponse reuses it. When point
     * transfer is unchecked, this rebuilds pendingOrders from the non-failed orders.
     */
    private void submitLoad(boolean showProgress,boolean fuzhuangFlag) {
        this.forceLoadFlag = fuzhuangFlag;
        // In the transfer path, doSubmit has already filled pendingOrders. In the plain path they
        // are rebuilt here, so orders marked failed since then are left out.
        if (!cbScanPointTr.isChecked()) {
            pendingOrders.clear();
            for (ScanVehicleData w : getScanData()) {
                if (w.errType != 1) {
                    pendingOrders.add(new ScanVehicleData(w));
                }
            }
        }
        if (pendingOrders.size() > 0) {
            Log.d("loadorders", requestJson);
            if (TextUtils.isEmpty(requestJson)) {
                // The bundle-built submit needs both a batch link id and a batch number; if either
                // is missing, nothing is sent.
                if (TextUtils.isEmpty(linkId) || TextUtils.isEmpty(carBatch)) {
                    dismissProgressDialog();
                    showCompatTips("批次信息异常", 3);
                } else {
                    this.truckLoadPresenter.onVehicleSubmit(linkId, pendingOrders, oldCarBatch, carBatch, netPoints,carInfo,secondaryScanFlag,showProgress,fuzhuangFlag);
                    mTvConfirmBtn.setEnabled(false);
                }
            } else if (new JsonParser().parse(requestJson).isJsonObject()) {
                this.truckLoadPresenter.onVehicleList(getScanData(),requestJson,showProgress,fuzhuangFlag);
                // The button stays disabled until a response or failure callback re-enables it,
                // which blocks double submits.
                mTvConfirmBtn.setEnabled(false);
            } else {
                showCompatTips("数据错误", 3);
            }
        } else {
            dismissProgressDialog();
            showCompatTips("无可装车运单", 3);
        }
    }


    /**
     * Sends the next company id and, for each pending order, its od link id, company id and route
     * id to the route-suggestion presenter.
     */
    private void submitTransfer(boolean showProgress,boolean fuzhuangFlag) {
        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("dn_com_id", nextCompanyId);
        JsonArray orders = new JsonArray();
        for (ScanVehicleData w : pendingOrders) {
            JsonObject object = new JsonObject();
            object.addProperty("od_link_id", w.getOdLinkId());
            object.addProperty("com_id", w.comId);
            object.addProperty("route_id", w.routeId);
            orders.add(object);
        }
        jsonBody.add("ods", orders);
        scanPointPresenter.onSuccess(jsonBody.toString());

    }

    /**
     * Submits one tapped order that has at least one scan, with the force flag set and the
     * presenter's own progress turned off, because this method shows its own progress dialog.
     */
    @Override
    protected void onItemSelected(ScanVehicleData data) {
        if (data != null && data.getScanCount() > 0) {
            ArrayList<ScanVehicleData> orders = new ArrayList<>();
            orders.add(data);
            if (TextUtils.isEmpty(requestJson)) {
                truckLoadPresenter.onVehicleSubmit(linkId,orders,oldCarBatch,carBatch,netPoints,carInfo,secondaryScanFlag,false,true);
            } else {
                truckLoadPresenter.onVehicleList(orders,requestJson,false,true);
            }
            showProgressDialog("");
            mTvConfirmBtn.setEnabled(false);

        }
    }

    @Override
    int getTaskType() {
        // Passed to CarArriveActivity as the task type when the loaded list is opened.
        return 0;
    }

    @Override
    protected boolean isSplitSupported() {
        return true;
    }

    @Override
    protected String getDefaultTip() {
        return "运单无法装车,可能原因有:非本批次运单、重复装载";
    }

    @Override
    String getTitleText() {
        return "装车扫描";
    }

    /**
     * Bundle-mode launch. Because there is no "req" key, requestJson becomes "", which makes every
     * submit build its form from these values.
     */
    public static void start(Context context, String sealNum, String planTruckTime, String bscExtFee, String feeAveType, String basicId, String linkId, String oldCarBatch, String carBatch, ArrayList<ScanVehicleData.NetPointInfo> netPointInfos, CarInfoModel carInfo, boolean isPassBatch) {
        Intent starter = new Intent(context, ScanVehicleLoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("seal_num", sealNum);
        bundle.putString("plan_truck_t", planTruckTime);
        bundle.putString("fee_ave_type", feeAveType);
        bundle.putString("bsc_ext_fee", bscExtFee);
        bundle.putString("basic_id", basicId);
        bundle.putString("link_id", linkId);
        bundle.putString("old_car_batch", oldCarBatch);
        bundle.putString("car_batch", carBatch);
        bundle.putSerializable("net_points", netPointInfos);
        bundle.putSerializable("car_info", carInfo);
        bundle.putBoolean("is_pass_batch", isPassBatch);
        starter.putExtra("default_bundle_key", bundle);
        context.startActivity(starter);
    }

    /**
     * Stored-request launch. Because there is no car_info or net_points, carInfo and netPoints
     * stay null, and the route comes from the given list and the request.
     */
    public static void startWithRouteInfo(Context context, ArrayList<BscFeeInfoBean> bscFeeInfoBeans, String req, String linkId, String carBatch, String carTrNum, boolean isPassBatch) {
        Intent starter = new Intent(context, ScanVehicleLoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("route_infos", bscFeeInfoBeans);
        bundle.putString("req", req);
        bundle.putString("link_id", linkId);
        bundle.putString("car_batch", carBatch);
        bundle.putString("car_tr_num", carTrNum);
        bundle.putBoolean("is_pass_batch", isPassBatch);
        starter.putExtra("default_bundle_key", bundle);
        context.startActivity(starter);
    }

    /**
     * Submits a single order with the force flag off. This always uses the bundle-built path,
     * whatever requestJson holds.
     */
    @Override
    protected void onSplitClick(ScanVehicleData order) {
        if (order != null) {
            ArrayList<ScanVehicleData> orders = new ArrayList<>();
            orders.add(order);
            truckLoadPresenter.onVehicleSubmit(linkId,orders,oldCarBatch,carBatch,netPoints,carInfo,secondaryScanFlag,false,false);
            showProgressDialog("");
            mTvConfirmBtn.setEnabled(false);
        }
    }

    /**
     * Each order from the list response goes into scanMap keyed by od link id, and a repeated id
     * replaces the earlier entry. When useLocalCache is set (a scan is waiting, see onRefresh),
     * the list is refreshed at once. Otherwise the local stash is restored first.
     */
    @Override
    public void onVehicleData(ArrayList<ScanVehicleData> vehicleData, String msg, int errType) {
        vehicleKey = msg;
        if (useLocalCache) {
            for (ScanVehicleData w : vehicleData) {
                scanMap.put(w.getOdLinkId(), w);
            }
            refreshScanList(true);
            refreshView();
        } else {
            for (ScanVehicleData w : vehicleData) {
                scanMap.put(w.getOdLinkId(), w);
            }
            loadLocalOrders(vehicleData);
            refreshView();
        }
    }

    /**
     * Handles the plain load result. Orders are split by whether their od link id is in the
     * success ids. Each order matched by number to an error entry gets errType 1 and that entry's
     * reason.
     */
    @Override
    public void onVehicleResponse(ScanVehicleResponse data, boolean isQueued) {
        dismissProgressDialog();
        scanParams.addProperty("scan_op", "3");
        reporter.onSuccess(scanParams);

        StringBuilder errorMsg = new StringBuilder();
        ArrayList<ScanVehicleData> orders = new ArrayList<>();
        ArrayList<ScanVehicleData> oldWaybillList = getScanData();
        for (ScanVehicleData w : oldWaybillList) {
            if (data.getSuccessOpIds().contains(w.getOdLinkId())) {
                orders.add(w);
            }
            if (data.getUnableOpDetail() != null) {
                for (ScanVehicleResponse.ErrorModel model : data.getUnableOpDetail()) {
                    if (!TextUtils.isEmpty(errorMsg.toString())) {
                        errorMsg.append("\n");
                    }

                    errorMsg.append(String.format("运单%s%s，不能装车", model.getOrderNum(), model.getMsg()));
                    if (w.getOrderNum().equals(model.getOrderNum())) {
                        if (w.errType != 1) {
                            w.errType = 1;
                            w.setErrorReason(model.getMsg());
                        }
                    }
                }
                adapter.rebuildSource();
                adapter.notifyDataSetChanged();
            }
        }

        // On a partial success, the combined errors are shown with a "继续" choice, which resubmits
        // only the accepted orders with the same force flag; "取消" just re-enables the button. When
        // nothing failed, the batch is finalized below.
        if (orders.size() > 0) {
            if (data.getUnableOpDetail() != null && data.getUnableOpDetail().size() > 0) {
                new CustomDialog.Builder(this).message(errorMsg.toString()).positive("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface unuse, int i) {
                        if (TextUtils.isEmpty(requestJson)) {
                            truckLoadPresenter.onVehicleSubmit(linkId,orders,oldCarBatch,carBatch,netPoints,carInfo,secondaryScanFlag,false,forceLoadFlag);
                            showProgressDialog("");
                            mTvConfirmBtn.setEnabled(false);
                        } else if (new JsonParser().parse(requestJson).isJsonObject()) {
                            truckLoadPresenter.onVehicleList(orders,requestJson,false,forceLoadFlag);
                            showProgressDialog("");
                            mTvConfirmBtn.setEnabled(false);
                        } else {
                            showTips("数据错误");
                        }
                    }
                }).negative("取消", (dialog, which) -> mTvConfirmBtn.setEnabled(true)).create().show();
            } else {
                setLoading(false);
                LocalSaveOrder.clearData(linkId, businessType);
                LocalSaveScanLog.clearData(linkId, businessType);
                mTvConfirmBtn.setEnabled(true);
                carBatch = data.getCarBatch();
                if (data.getBatchLinkId() != null && !TextUtils.isEmpty(data.getBatchLinkId())) {
                    linkId = data.getBatchLinkId();
                }

                basicId = data.basicId;

                // For each loaded order, a queued non-bundle load keeps the remaining count: a
                // stock of 10 with 6 scanned leaves 4. Otherwise the count goes to 0. Scanned
                // serials are cleared, and any exception in this step is swallowed so the
                // remaining orders are still processed.
                for (ScanVehicleData w : orders) {
                    String linkId = "";
                    for (String s : scanMap.keySet()) {
                        if (TextUtils.equals(w.getOdLinkId(), s)) {
                            linkId = s;
                            break;
                        }
                    }
                    int index = oldWaybillList.indexOf(w);
                    try {
                        ScanVehicleData old = scanMap.get(linkId);
                        ScanVehicleData oldInList = oldWaybillList.get(index);
                        if (!oldInList.isBundle()&&isQueued) {
                            old.updateCanScanCount(oldInList.getCanScanCount() - oldInList.getScanCount());
                        } else {
                            old.updateCanScanCount(0);
                        }

                        if(!oldInList.scanSnList.isEmpty()){
                            oldInList.scanSnList.clear();
                        }

                        if(!oldInList.scanSubList.isEmpty()){
                            oldInList.scanSubList.clear();
                        }

                    } catch (Exception e) {

                    }
                }

                updateOrders(orders);

                // Nothing is left to scan. Both buttons post event code 4 and close the screen.
                // "查看清单" also opens CarArriveActivity with the linkId and basicId fields just
                // taken from the response.
                if (getScanData().isEmpty()) {
                    DialogHelper.createDialog(this, "装车成功",  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RxBus.getDefault().post(new TruckLoadEvent(4));
                            finish();
                            CarArriveActivity.start(ScanVehicleLoadActivity.this, linkId, basicId,"",getTaskType(),0,isShowBatch());
                        }
                    }, (dialog, which) -> {
                        RxBus.getDefault().post(new TruckLoadEvent(4));
                        finish();
                    },"查看清单","返回").show();
                } else {
                    if (!orders.isEmpty()){
                        showCompatTips("装车成功", 0);
                    }

                }
            }
        } else {
            // No order was accepted. The collected errors are shown and the loading state ends.
            mTvConfirmBtn.setEnabled(true);
            if (!TextUtils.isEmpty(errorMsg)) {
                new DialogHelper(this)
                        .setMessage(errorMsg.toString())
                        .setPositiveButton("确定", null)
                        .show();
            }
            setLoading(false);
        }
    }

    /**
     * These start at "0" or "" and are replaced by loadBundleArgs. A successful load then replaces
     * linkId, basicId and carBatch again from the response.
     */
    String linkId = "0";
    String basicId = "0";
    String carBatch = "";
    String companyId = "";
    /** Companies on the route, and the one after the logged-in company (the next carrier). */
    final ArrayList<String> companyIds = new ArrayList<>();
    /**
     * Stays "" when the logged-in company is last on the route or not on it. It is sent as both
     * dn_com_id and carrier_id.
     */
    String nextCompanyId = "";
    String nextCompanyType = "";
    String stashJson = "";
    /**
     * Filled by initLoadState from the settings' "value" and "splitValue" fields.
     */
    String billingCashValue, cashReturnValue, pickupFValue;
    String orderRouteEmptySplit, trLoadRouteSplit, destinationNotMatchSplit, canLoadStockSplit;
    String prefKey = "";
    String prefKeyValue = "";
    /** Stored scan mode bits: primary 1 = typed input, secondary 1 = by piece. */
    int primaryScanFlag = 0;
    int secondaryScanFlag = 0;
    /** The batch's scan log (scan_op, b_link_id, scan_data), sent through the scan-op presenter. */
    JsonObject scanParams = new JsonObject();
    JsonObject scanData = new JsonObject();
    ScanSubmitPresenter reporter;
    ScanVehicleAdapter adapter;
    /**
     * Shares the base class's map, so entries put here are the ones the base class sees.
     */
    final Map<String, ScanVehicleData> scanMap = scanDataMap;
    /** A code missing from the list is searched alone and merged without reloading the stash. */
    String searchKey = "";
    /**
     * Set by onRefresh; when true, onVehicleData skips restoring the local stash.
     */
    boolean useLocalCache = false;
    String vehicleKey = "";

    /**
     * Aliases the base class's adapter, scan log, scan data and reporter, and copies the batch
     * fields, which is why this must run after loadBundleArgs. It then starts the first list
     * fetch.
     */
    @Override
    public void initViews() {
        adapter = scanAdapter;
        scanParams = super.requestJson;
        scanData = scanDataJson;
        reporter = presenter;
        batchLinkId = linkId;
        batchBasicId = basicId;
        batchNum = carBatch;
        fetchLoadList();
    }

    @Override
    public void loadData() {
        fetchLoadList();
    }

    /**
     * When a scan is waiting for the list, only the last order number is searched and the local
     * stash is not reloaded; otherwise the whole list is fetched.
     */
    @Override
    public void onRefresh() {
        searchKey = pendingLoad ? lastOrderNum : "";
        useLocalCache = pendingLoad;
        super.onRefresh();
    }

    ArrayList<ScanVehicleData> getScanData() {
        return getScanDataList();
    }

    void setScanMode(int inputType, int countType) {
        setInputState(inputType, countType);
    }

    /** The list is in: the refresh ends and a scan that waited for it runs again. */
    void refreshScanList(boolean success) {
        finishRefresh(success);
        if (pendingLoad) {
            pendingLoad = false;
            rescanLastInput();
        }
    }

    void refreshView() {
        notifyList();
        refreshList();
    }

    void updateLocalOrders(ArrayList<ScanVehicleData> orders) {
        replaceItems(orders);
    }

    /** Loaded orders leave the scan list. */
    void updateOrders(ArrayList<ScanVehicleData> orders) {
        scanAdapter.removeItems(orders);
        refreshList();
    }

    /** Orders scanned below their stock count. */
    List<ScanVehicleData> getStockOrders() {
        List<ScanVehicleData> list = new ArrayList<>();
        for (ScanVehicleData w : getScanDataList()) {
            if (w.errType != 1 && w.getScanCount() < w.getCanScanCount()) {
                list.add(w);
            }
        }
        return list;
    }

    /** Without a plate the orders are loaded without the point transfer. */
    void confirmMissingPlate(boolean showProgress, boolean force) {
        cbScanPointTr.setChecked(false);
        submitLoad(showProgress, force);
    }

    /**
     * Submits through submitLoad with the given progress and force flags.
     */
    void loadVehicleData(boolean showProgress, boolean force) {
        submitLoad(showProgress, force);
    }
}
