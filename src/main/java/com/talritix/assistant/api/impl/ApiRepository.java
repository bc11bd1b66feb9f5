/*
 * Implements the app's network requests for dozens of contract interfaces. Each method either
 * forwards a JSON string the caller built or assembles a JSON body itself. It then sends that body
 * through a service interface from ApiClient.getInstance().createService and reports the outcome
 * to the caller's ResponseListener or ListCallback. Each request is an RxJava 1 Observable
 * subscribed on a background scheduler, and most are observed on the Android main thread. The
 * class has no fields, so calls share no state and need no order; the only outside state read is
 * PreferenceStore, used by the scan-unload, vehicle-submit and org-tree requests. Replies take one
 * of two paths: parseResponseFunc followed by responseCallback, or jsonCallback alone.
 */
package com.talritix.assistant.api.impl;

import android.text.TextUtils;

import app.util.NumberParser;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ListCallback;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.order.BatchDetailApi;
import com.talritix.assistant.api.order.CarTraceListApi;
import com.talritix.assistant.api.order.OrgTreeListApi;
import com.talritix.assistant.api.order.TruckCancelApi;
import com.talritix.assistant.api.order.TruckOpTraceApi;
import com.talritix.assistant.contract2.BatchListApi;
import com.talritix.assistant.contract2.CancelUnloadApi;
import com.talritix.assistant.contract2.CompleteScanApi;
import com.talritix.assistant.contract2.DeliveryArrivalApi;
import com.talritix.assistant.contract.transport.DeliveryBatchListApi;
import com.talritix.assistant.contract2.DeliveryCancelApi;
import com.talritix.assistant.contract2.DeliveryCompleteApi;
import com.talritix.assistant.contract2.DeliveryLoadingApi;
import com.talritix.assistant.contract2.DepartApi;
import com.talritix.assistant.contract2.DepartInfoApi;
import com.talritix.assistant.contract2.DriverSuggestApi;
import com.talritix.assistant.contract2.HisArrivalInfoApi;
import com.talritix.assistant.contract2.LoadingDataApi;
import com.talritix.assistant.contract2.ModifyArrFeeApi;
import com.talritix.assistant.contract2.OrderListApi;
import com.talritix.assistant.contract2.OrderListQueryApi;
import com.talritix.assistant.contract2.OrgSuggestApi;
import com.talritix.assistant.contract2.PickTableApi;
import com.talritix.assistant.contract2.RecordLocFeeApi;
import com.talritix.assistant.contract2.SmsCertainTypeApi;
import com.talritix.assistant.contract2.SpotCheckApi;
import com.talritix.assistant.contract2.TruckArrivalApi;
import com.talritix.assistant.contract2.TruckLoadingApi;
import com.talritix.assistant.contract2.TruckSuggestApi;
import com.talritix.assistant.contract2.UnloadApi;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.receipt.contract.AcceptInner;
import com.talritix.assistant.receipt.contract.BatchInwh;
import com.talritix.assistant.receipt.contract.BatchList;
import com.talritix.assistant.receipt.contract.LineSuggest;
import com.talritix.assistant.receipt.contract.OrderListToLoading;
import com.talritix.assistant.receipt.contract.ReceiptOp;
import com.talritix.assistant.receipt.contract.ReceiptScan;
import com.talritix.assistant.receipt.contract.ScanBatchList;
import com.talritix.assistant.receipt.contract.ScanCoDelivery;
import com.talritix.assistant.receipt.contract.ScanComplete;
import com.talritix.assistant.receipt.contract.ScanDirectUnload;
import com.talritix.assistant.receipt.contract.ScanInwh;
import com.talritix.assistant.receipt.contract.ScanKeepWh;
import com.talritix.assistant.receipt.contract.ScanOp;
import com.talritix.assistant.receipt.contract.ScanOrderInfo;
import com.talritix.assistant.receipt.contract.ScanSign;
import com.talritix.assistant.receipt.contract.ScanUnload;
import com.talritix.assistant.receipt.contract.ScanUnloadData;
import com.talritix.assistant.receipt.contract.ScanVehicle;
import com.talritix.assistant.receipt.contract.ShipRouteDefaultSug;
import com.talritix.assistant.receipt.contract.StartDispatch;
import com.talritix.assistant.receipt.contract.TraceImgUpload;
import com.talritix.assistant.receipt.contract.TrLoadingList;
import com.talritix.assistant.receipt.contract.TruckBatchNum;
import com.talritix.assistant.receipt.contract.TruckList;
import com.talritix.assistant.receipt.contract.TruckPayeeSuggest;
import com.talritix.assistant.util.DeviceMemory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.util.PreferenceStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class declares no fields or constructor, so a single instance can serve every interface at
 * once. Four methods share the name onResponse and differ only in their parameter lists and the
 * service each one calls: car trace log, org tree, truck cancel and batch detail. In every chain
 * in this class, flatMap(parseResponseFunc()) is followed by responseCallback, and every chain
 * without that step ends in jsonCallback.
 */
public class ApiRepository implements BatchList.ResultHandler, TruckBatchNum.ResultHandler, TruckList.ResultHandler, ScanVehicle.ResultHandler,
        TrLoadingList.ResultHandler, ScanUnload.ResultHandler, TruckArrivalApi.Listener, CarTraceListApi.CarTraceListResponder, TruckOpTraceApi.TruckOpTraceResponder,
        SpotCheckApi.Listener, DepartApi.Listener, OrgSuggestApi.Listener, SmsCertainTypeApi.Listener, OrderListApi.Listener,
        BatchDetailApi.BatchDetailResponder, TruckCancelApi.TruckCancelResponder, DepartInfoApi.Listener, DriverSuggestApi.Listener,
        TruckSuggestApi.Listener, OrgTreeListApi.OrgTreeListResponder, ModifyArrFeeApi.Listener, DeliveryBatchListApi.Listener,
        OrderListQueryApi.Listener, DeliveryCompleteApi.Listener, DeliveryCancelApi.Listener, DeliveryLoadingApi.Listener,
        DeliveryArrivalApi.Listener, PickTableApi.Listener, UnloadApi.Listener, LoadingDataApi.Listener,
        BatchListApi.Listener, CancelUnloadApi.Listener, ScanBatchList.ResultHandler, OrderListToLoading.ResultHandler, ScanInwh.ResultHandler,
        RecordLocFeeApi.Listener, TraceImgUpload.ResultHandler, TruckLoadingApi.Listener, LineSuggest.ResultHandler,
        TruckPayeeSuggest.ResultHandler, CompleteScanApi.Listener, HisArrivalInfoApi.Listener, ScanOp.ResultHandler, ScanKeepWh.ResultHandler, ScanSign.ResultHandler,
        ReceiptOp.ResultHandler, BatchInwh.ResultHandler, ScanUnloadData.ResultHandler, ScanDirectUnload.ResultHandler, ScanComplete.ResultHandler,
        ScanCoDelivery.ResultHandler, ScanOrderInfo.ResultHandler, StartDispatch.ResultHandler, ShipRouteDefaultSug.ResultHandler, AcceptInner.ResultHandler, ReceiptScan.ResultHandler {

    // Sends json unchanged to ScanSign's scanSign call, whatever the method name suggests. This
    // chain is the pattern most methods below repeat. subscribeOn(Schedulers.io()) runs the
    // network call on the IO pool instead of the caller's thread. The reply then goes through
    // parseResponseFunc, and observeOn(AndroidSchedulers.mainThread()) delivers the listener
    // callbacks on the UI thread.
    @Override
    public void postVehicleQuery(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanSign.Api.class)
                .scanSign(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Pass-through to BatchList.fetchBatchList. The caller owns the whole body, and nothing here
    // checks or rewrites it.
    @Override
    public void handleBatchList(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(BatchList.Api.class)
                .fetchBatchList(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Forwards json to the scanComplete call of ScanVehicle.Api. This service is not
    // ScanComplete.Api, which postAbnormalQuery uses under a method of the same name.
    @Override
    public void handleScanVehicle(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanVehicle.Api.class)
                .scanComplete(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // One of the chains without the parse step. The raw Observable goes straight to jsonCallback,
    // so the listener gets whatever jsonCallback makes of the unparsed reply.
    @Override
    public void handlePayeeSuggest(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(TruckPayeeSuggest.Api.class)
                .fetchPayeeSuggest(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    // Pass-through to UnloadApi.Service2.onUnload with the usual parse, IO and main-thread chain.
    @Override
    public void unload(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(UnloadApi.Service2.class)
                .onUnload(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Forwards json to ReceiptOp.receiptOp, whatever the method name suggests; the body is sent
    // unchanged.
    @Override
    public void postOrderQuery(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ReceiptOp.Api.class)
                .receiptOp(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Pass-through to RecordLocFeeApi.Service2.recordLocFee, with callbacks on the main thread.
    @Override
    public void recordLocFee(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(RecordLocFeeApi.Service2.class)
                .recordLocFee(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    // Calls OrderListToLoading's toLoading, not a delete call. The same service also backs
    // postTruckQuery through its fetchOrderList call.
    @Override
    public void postDeleteRequest(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(OrderListToLoading.Api.class)
                .toLoading(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Forwards json to the truck operation trace call (opTrace), whatever the method name
    // suggests.
    @Override
    public void postBatchQuery(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(TruckOpTraceApi.TruckOpTraceService.class)
                .opTrace(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }


    // Sends the caller's body plus the fixed second argument "app" to BatchListApi.batchList.
    // Several calls here pass such a fixed string, such as "app", "app_olist", "1" or a template
    // name, next to the body. Keep it unchanged when editing these calls.
    @Override
    public void fetchTruckList(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(BatchListApi.Service2.class)
                .batchList(json, "app")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // One of four methods on SpotCheckApi.Service2, with fetchBatchList, spotCheck and
    // checkPlatformValid. Each one picks a different call on the same service.
    @Override
    public void checkReachSignValid(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(SpotCheckApi.Service2.class)
                .reachSignValidForApp(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Forwards json to ScanCoDelivery.scanCoDelivery, whatever the method name suggests.
    @Override
    public void postStatusQuery(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanCoDelivery.Api.class)
                .scanCoDelivery(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // This chain subscribes on Schedulers.newThread() instead of the IO pool. Each call therefore
    // starts a fresh thread, while delivery still happens on the main thread.
    @Override
    public void handleAcceptInner(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(AcceptInner.Api.class)
                .acceptInner(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Pass-through to ScanOrderInfo.fetchScanOrderInfo; the json is sent as given.
    @Override
    public void postUnitQuery(String json, ResponseListener listener) {

        ApiClient.getInstance().createService(ScanOrderInfo.Api.class)
                .fetchScanOrderInfo(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Pass-through to TruckSuggestApi.Service2.truckSug with the standard parse and main-thread
    // delivery.
    @Override
    public void truckSuggest(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(TruckSuggestApi.Service2.class)
                .truckSug(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Pass-through to ShipRouteDefaultSug.fetchShipRouteSug.
    @Override
    public void handleShipRouteSug(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ShipRouteDefaultSug.Api.class)
                .fetchShipRouteSug(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Sends the body with the fixed template name "app_on_loading.tpl". It skips the parse step
    // and reports through jsonCallback.
    @Override
    public void onTruckLoadingResult(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(TruckLoadingApi.Service2.class)
                .getTruckLoading(json, "app_on_loading.tpl")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    // Pass-through to BatchInwh.batchInwh.
    @Override
    public void postBatchInwhQuery(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(BatchInwh.Api.class)
                .batchInwh(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Builds a paged truck-list query itself and turns the parsed reply into a list of
    // CarInfoModel for the ListCallback. It works out whether more pages exist from the total
    // count in the reply. Every error path ends in callback.onFailure.
    @Override
    public void handleTruckList(final int pageNum, final int pageCapability, String searchKey, final ListCallback callback) {
        TruckList.Api service = ApiClient.getInstance().createService(TruckList.Api.class);
        // The paging fields come from the arguments. fetch_mode, tab and category are fixed, so
        // every call asks for the same kind of record.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("page_capability", pageCapability);
        jsonObject.addProperty("fetch_mode", "all");
        jsonObject.addProperty("tab", "truck");
        jsonObject.addProperty("category", "Truck");

        // The is_tr_header filter is always sent, as a one-element array holding "1", whether or
        // not a search key is given.
        JsonObject filterObj = new JsonObject();
        JsonArray filter_tr_header = new JsonArray();
        filter_tr_header.add("1");
        filterObj.add("is_tr_header", filter_tr_header);

        jsonObject.add("filter", filterObj);

        // A non-empty search key is copied into dr_name, dr_tel and tr_num, joined by _logic "or",
        // so a record matching any one field qualifies. The object is wrapped in a one-element
        // array under "query". A null or empty key leaves out the "query" key entirely.
        if (!TextUtils.isEmpty(searchKey)) {
            JsonObject queryObj = new JsonObject();
            queryObj.addProperty("dr_name", searchKey);
            queryObj.addProperty("dr_tel", searchKey);
            queryObj.addProperty("tr_num", searchKey);
            queryObj.addProperty("_logic", "or");

            JsonArray queryArr = new JsonArray();
            queryArr.add(queryObj);

            jsonObject.add("query", queryArr);
        }

        service.fetchTruckList(jsonObject.toString(), "app")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(new ResponseListener() {
                    // This anonymous listener adapts the ResponseListener reply to the
                    // ListCallback. It turns response.getData() into a list plus a hasMore flag.
                    @Override
                    public void onSuccess(ApiResponse response) {
                        try {
                            ArrayList<CarInfoModel> mTruckList = new ArrayList<>();

                            boolean hasMore = false;
                            JSONObject jsonObject = new JSONObject(response.getData());
                            // hasMore is true only when total_info.count exceeds (pageNum + 1) *
                            // pageCapability, which counts pageNum + 1 pages as already fetched.
                            // With count 45 and pageCapability 20: pageNum 1 gives 45 > 40, so
                            // true; pageNum 2 gives 45 > 60, so false. If total_info is present
                            // but not an object, optJSONObject returns null, and the resulting
                            // exception goes to the catch below.
                            if (jsonObject.has("total_info") && jsonObject.optJSONObject
                                    ("total_info").has("count") && jsonObject.optJSONObject
                                    ("total_info").optInt("count") > (pageNum + 1) * pageCapability) {
                                hasMore = true;
                            }
                            // The "data" field is read back as a string and given to Gson. If
                            // "data" is missing, optString yields an empty string, for which
                            // Gson's fromJson returns null, so onList can receive a null list.
                            mTruckList = GsonUtil.getGson().fromJson(
                                    jsonObject.optString("data"),
                                    new TypeToken<ArrayList<CarInfoModel>>() {
                                    }.getType()
                            );

                            callback.onList(mTruckList, hasMore);
                        } catch (Exception e) {
                            // Any exception inside the try ends here, including one thrown by
                            // callback.onList itself. Invalid JSON and a Gson type mismatch land
                            // here too. Each is reported as a failure carrying the fixed "network
                            // error, please try again later" message instead of the real cause.
                            ApiResponse errResponse = new ApiResponse();
                            errResponse.setErrmsg("网络错误，请稍后重试");
                            callback.onFailure(errResponse);
                        }
                    }

                    // Failures from the transport or from parseResponseFunc are passed on
                    // unchanged, so the caller sees the server's error response.
                    @Override
                    public void onFailure(ApiResponse response) {
                        callback.onFailure(response);
                    }
                }));
    }

    // Pass-through to StartDispatch.startDispatch.
    @Override
    public void handleDispatch(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(StartDispatch.Api.class)
                .startDispatch(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    // Builds the arrival body from its arguments instead of taking JSON. b_link_id and arr_t are
    // always set, even when empty.
    @Override
    public void onArrivalResult(String b_link_id, String arr_t, String company_id,
                                ResponseListener listener) {
        TruckArrivalApi.Service2 service = ApiClient.getInstance().createService(TruckArrivalApi
                .Service2.class);

        JsonObject body = new JsonObject();
        body.addProperty("b_link_id", b_link_id);
        body.addProperty("arr_t", arr_t);

        //当有公司ID时，才连入公司请求
        if (!TextUtils.isEmpty(company_id)) {
            body.addProperty("company_id", company_id);
        }

        service.onArrival(body.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Takes no request data from the caller; the whole body is fixed. All values, including the
    // org type codes "3", "4" and "5", are sent as JSON strings, not numbers. Only company_code is
    // asked for in org_fields.
    @Override
    public void onOrgSuggestDone(ResponseListener listener){
        OrgSuggestApi.Service2 service = ApiClient.getInstance().createService(OrgSuggestApi.Service2.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_group_all", "1");
        jsonObject.addProperty("need_list", "1");
        jsonObject.addProperty("from", "mobile");
        JsonArray arr_org_types = new JsonArray();
        arr_org_types.add("3");
        arr_org_types.add("4");
        arr_org_types.add("5");
        jsonObject.add("org_types", arr_org_types);
        JsonArray arr_org_fields = new JsonArray();
        arr_org_fields.add("company_code");
        jsonObject.add("org_fields", arr_org_fields);

        service.orgSug(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    // Uses ScanVehicle's fetchAppScanOrderList with the "app_olist" marker. fetchOrderList,
    // handleVehicleSubmit and onOrderListQueryResult pass the same marker.
    @Override
    public void handleVehicleOrderList(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanVehicle.Api.class)
                .fetchAppScanOrderList(json, "app_olist")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Pass-through to SmsCertainTypeApi.Service2.sendCertainType.
    @Override
    public void onSmsResult(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(SmsCertainTypeApi.Service2.class)
                .sendCertainType(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    // Pass-through to OrderListApi.Service2.orderList, tagged "app_olist" like the other
    // order-list calls.
    @Override
    public void fetchOrderList(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(OrderListApi.Service2.class)
                .orderList(json, "app_olist")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Pass-through to CancelUnloadApi.Service2.onCancelUnload.
    @Override
    public void cancelUnload(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(CancelUnloadApi.Service2.class)
                .onCancelUnload(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Same "app" argument as fetchTruckList, but this one goes through
    // SpotCheckApi.Service2.batchList, not BatchListApi. The two names must not be swapped.
    @Override
    public void fetchBatchList(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(SpotCheckApi.Service2.class)
                .batchList(json, "app")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Forwards json to ScanDirectUnload.scanDirectUnload, whatever the method name suggests.
    @Override
    public void postPointQuery(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanDirectUnload.Api.class)
                .scanDirectUnload(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Calls spotCheckValid on the shared SpotCheckApi.Service2 with the caller's body.
    @Override
    public void spotCheck(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(SpotCheckApi.Service2.class)
                .spotCheckValid(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Forwards json to ScanKeepWh.scanKeepWh, whatever the method name suggests.
    @Override
    public void postCarQuery(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanKeepWh.Api.class)
                .scanKeepWh(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Pass-through to ScanUnloadData.fetchScanUnloadData.
    @Override
    public void handleScanUnloadData(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanUnloadData.Api.class)
                .fetchScanUnloadData(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Calls OrderListToLoading's fetchOrderList, the second call on the service that
    // postDeleteRequest also uses.
    @Override
    public void postTruckQuery(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(OrderListToLoading.Api.class)
                .fetchOrderList(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // When arr_point_id is null or empty, the body is the empty object "{}" and the request is
    // still sent.
    @Override
    public void handleBatchNum(String arr_point_id, ResponseListener listener) {
        TruckBatchNum.Api service = ApiClient.getInstance().createService(TruckBatchNum.Api
                .class);
        JsonObject body = new JsonObject();
        if (!TextUtils.isEmpty(arr_point_id)) {
            body.addProperty("arr_point_id", arr_point_id);
        }
        service.fetchTruckBatchNum(body.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Always sends an empty loading_od_link_ids array, with only type coming from the caller.
    // deliveryLoadingBatch uses the same onDeliveryLoading call but sends b_link_id and company_id
    // in place of the id list.
    @Override
    public void deliveryLoading(String type, ResponseListener listener) {
        DeliveryLoadingApi.Service2 service = ApiClient.getInstance().createService(DeliveryLoadingApi.Service2.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("loading_od_link_ids",new JsonArray());
        jsonObject.addProperty("type", type);

        service.onDeliveryLoading(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Uses the same ScanUnload.scanUnload call as handleScanUnload, but here the caller supplies
    // the finished body. The unload_od_link_detail construction below is skipped.
    @Override
    public void handleScanUnloadResult(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanUnload.Api.class)
                .scanUnload(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    // Pass-through to DriverSuggestApi.Service2.driverSug.
    @Override
    public void driverSuggest(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(DriverSuggestApi.Service2.class)
                .driverSug(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Pass-through to DeliveryCompleteApi.Service2.onDeliveryComplete.
    @Override
    public void deliveryComplete(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(DeliveryCompleteApi.Service2.class)
                .onDeliveryComplete(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Sends the caller's json to the same orgSug call that onOrgSuggestDone and onOrgSuggestResult
    // build bodies for, whatever the method name suggests. It does not handle a failure.
    @Override
    public void onOrgSuggestFailure(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(OrgSuggestApi.Service2.class)
                .orgSug(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Sends the body with the fixed second argument "1" to getDepartInfo.
    @Override
    public void fetchDepartInfo(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(DepartInfoApi.Service2.class)
                .getDepartInfo(json, "1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Sends json to the car trace logList call with the fixed second argument "app".
    @Override
    public void onResponse(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(CarTraceListApi.CarTraceListService.class)
                .logList(json, "app")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Forwards json to ScanBatchList.fetchScanBatchList, whatever the method name suggests.
    @Override
    public void postRouteDetailQuery(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanBatchList.Api.class)
                .fetchScanBatchList(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Forwards json to ScanComplete.scanComplete, whatever the method name suggests.
    @Override
    public void postAbnormalQuery(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanComplete.Api.class)
                .scanComplete(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Skips the parse step and reports through jsonCallback, like the other jsonCallback methods.
    @Override
    public void completeScan(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(CompleteScanApi.Service2.class)
                .onComplete(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    // Pass-through to DepartApi.Service2.onDepart.
    @Override
    public void depart(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(DepartApi.Service2.class)
                .onDepart(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    // Adds each of type, search and companyId only when it is non-empty. need_list and from are
    // always present. Example: type "3", empty search and companyId "12" give
    // {"type":"3","company_id":"12","need_list":"1","from":"mobile"}.
    @Override
    public void onOrgSuggestResult(String type, String search, String orgTypes, String companyId, ResponseListener listener) {

        OrgSuggestApi.Service2 service = ApiClient.getInstance().createService(OrgSuggestApi.Service2.class);

        JsonObject jsonObject = new JsonObject();
        if (!TextUtils.isEmpty(type)) {
            jsonObject.addProperty("type", type);
        }
        if (!TextUtils.isEmpty(search)) {
            jsonObject.addProperty("search", search);
        }
        if (!TextUtils.isEmpty(companyId)) {
            jsonObject.addProperty("company_id", companyId);
        }
        jsonObject.addProperty("need_list", "1");
        jsonObject.addProperty("from", "mobile");

        service.orgSug(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    // The fourth call on SpotCheckApi.Service2, platformValidForApp, with the caller's body.
    @Override
    public void checkPlatformValid(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(SpotCheckApi.Service2.class)
                .platformValidForApp(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    // Builds the org-tree body from stored state alone. company_id is read from PreferenceStore
    // each time the method runs, so it reflects whatever is stored at that moment.
    @Override
    public void onResponse(ResponseListener listener) {
        OrgTreeListApi.OrgTreeListService service = ApiClient.getInstance().createService(OrgTreeListApi.OrgTreeListService.class);
        JsonObject json = new JsonObject();
        json.addProperty("category", "Company");
        json.addProperty("company_id", PreferenceStore.read("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));

        service.orgTreeList(json.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Skips the parse step like handlePayeeSuggest; the listener is served through jsonCallback.
    @Override
    public void handleLineSuggest(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(LineSuggest.Api.class)
                .fetchLineSuggest(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    // Builds the cancel body with org.json instead of Gson. The selected ids are copied in list
    // order into od_link_ids, so the list must not be null. op_type "b_od_list" is the same value
    // handleScanUnload sends.
    @Override
    public void onResponse(String bLinkId, ArrayList<String> selectedOrdersOdLink, ResponseListener listener) {
        TruckCancelApi.TruckCancelService service = ApiClient.getInstance().createService
                (TruckCancelApi.TruckCancelService.class);

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        for (String selectedOrder : selectedOrdersOdLink) {
            jsonArray.put(selectedOrder);
        }
        // org.json's put declares the checked JSONException, which is why the request sits inside
        // the try.
        try {
            jsonObject.put("b_link_id", bLinkId);
            jsonObject.put("od_link_ids", jsonArray);
            jsonObject.put("op_type", "b_od_list");

            service.onCancel(jsonObject.toString())
                    .flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));
        } catch (JSONException e) {
            // If a put threw, the subscribe above would not run, so the listener would get neither
            // onSuccess nor onFailure.
            e.printStackTrace();
        }

    }

    // Builds a single-order lookup by query number against the order list call with the
    // "app_olist" marker. The query here is a plain object holding query_num, not the array form
    // handleTruckList uses. b_link_id is fixed at "0".
    @Override
    public void handleVehicleSubmit(String sort, String queryNum, String tab, String scanFrom, ResponseListener listener) {

        ScanVehicle.Api service = ApiClient.getInstance().createService(ScanVehicle.Api.class);

        JsonObject queryJson = new JsonObject();
        queryJson.addProperty("tab", tab);
        queryJson.addProperty("scan_from", scanFrom);
        queryJson.addProperty("fetch_mode", "body");
        queryJson.addProperty("category", "Order");

        // page_size is 1 when the stored preference value equals "60317". Otherwise it comes from
        // DeviceMemory.getImageCacheSizeMb(), so it can differ between devices.
        if (TextUtils.equals("60317", PreferenceStore.readOrDefault("152e071200d0435c", "fa2de97d8556e955", "",
                new int[0]))) {
            queryJson.addProperty("page_size", 1);
        } else {
            queryJson.addProperty("page_size", DeviceMemory.getImageCacheSizeMb());
        }

        queryJson.addProperty("b_link_id", "0");

        JsonObject queryDetail = new JsonObject();
        queryDetail.addProperty("query_num", queryNum);
        queryJson.add("query", queryDetail);

        service.fetchOrderList(queryJson.toString(), "app_olist")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Same call as deliveryLoading, but it carries the batch and company instead of an id list.
    // All three values are set as given, with no empty check.
    @Override
    public void deliveryLoadingBatch(String b_link_id, String company_id, String type,
                                  ResponseListener listener) {
        DeliveryLoadingApi.Service2 service = ApiClient.getInstance().createService
                (DeliveryLoadingApi.Service2.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("b_link_id", b_link_id);
        jsonObject.addProperty("company_id", company_id);

        service.onDeliveryLoading(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Delegates with an empty b_basic_id, so the request body leaves out the b_basic_id key.
    @Override
    public void handleLoad(String b_link_id, String json, int type, ResponseListener
            listener) {
        handleLoadWithKey(b_link_id, "", json, type, listener);
    }

    // Sends an empty string as the argument and skips the parse step, reporting through
    // jsonCallback.
    @Override
    public void onHisArrivalResult(ResponseListener listener) {
        ApiClient.getInstance().createService(HisArrivalInfoApi.Service2.class)
                .getHisArrInfo("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }

    // Builds the loading-list body; the type argument selects which list tab is asked for.
    @Override
    public void handleLoadWithKey(String b_link_id, String b_basic_id, String json, int type, ResponseListener listener) {
        TrLoadingList.Api service = ApiClient.getInstance().createService(TrLoadingList.Api.class);

        JsonObject jsonObject = new JsonObject();
        // An empty or null b_link_id is sent as "0". For example, null gives {"b_link_id":"0",...}
        // and "57" gives "57".
        jsonObject.addProperty("b_link_id", TextUtils.isEmpty(b_link_id) ? "0" : b_link_id);

        if (!TextUtils.isEmpty(b_basic_id)) {
            jsonObject.addProperty("b_basic_id", b_basic_id);
        }

        // type 1 asks for the up list and type 2 for the down list, and both echo the numeric
        // type. Type 3 sets only the pass-list tab, with no "type" field. Any other value sends
        // neither tab nor type.
        if (type == 1) {
            jsonObject.addProperty("tab", "app_tr_up_list");
            jsonObject.addProperty("type", type);
        } else if (type == 2) {
            jsonObject.addProperty("tab", "app_tr_down_list");
            jsonObject.addProperty("type", type);
            // For type 2 the json argument is not a JSON body: it is sent as the company_id value,
            // and only when non-empty.
            if (!TextUtils.isEmpty(json)) {
                jsonObject.addProperty("company_id", json);
            }
        } else if (type == 3) {
            jsonObject.addProperty("tab", "app_tr_pass_list");
        }

        service.fetchTrLoadingList(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Only json is used to build the request, which goes to ReceiptScan.receiptScan.
    @Override
    public void postLoadDetailPage(String json, int type, ResponseListener listener) {
        ApiClient.getInstance().createService(ReceiptScan.Api.class)
                .receiptScan(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // The caller's Gson object is serialised with toString, so any changes the caller makes after
    // this call do not affect the request.
    @Override
    public void postJsonRequest(JsonObject jsonObject, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanOp.Api.class)
                .scanOp(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Builds the unload body from the scanned entries. Each ScanVehicleData becomes one object in
    // unload_od_link_detail holding a num, a scan_n and the serial and sub-order lists. Bundle and
    // non-bundle entries pick their counts by different rules.
    @Override
    public void handleScanUnload(String bLinkID, ArrayList<ScanVehicleData> scanList,
                                  boolean isCheck, ResponseListener listener) {
        ScanUnload.Api service = ApiClient.getInstance().createService(ScanUnload.Api.class);

        // The boxed zero is the fallback count whenever neither scan list has entries.
        Integer numZero = 0;
        // The preference is read once per call, before the loop, so every entry in a request sees
        // the same value.
        String storedValue = PreferenceStore.readOrDefault("152e071200d0435c", "fa2de97d8556e955", "", new int[0]);

        JsonObject json = new JsonObject();
        json.addProperty("b_link_id", bLinkID);
        JsonArray jsonArray = new JsonArray();
        for (ScanVehicleData data : scanList) {
            JsonObject tmpJson = new JsonObject();
            tmpJson.addProperty("od_link_id", data.getOdLinkId());
            tmpJson.addProperty("scan_type", data.scanType);

            // Bundle entries: num is the valid sub-order count if any, else the valid serial
            // count, else 0. scan_n follows the same order over the raw scan lists. Example: 3
            // valid sub-orders out of 5 scanned give num 3 and scan_n 5.
            if (data.isBundle()) {
                if (data.validScanSubList.size() > 0) {
                    tmpJson.addProperty("num", data.validScanSubList.size());
                } else if (data.validScanSnList.size() > 0) {
                    tmpJson.addProperty("num", data.validScanSnList.size());
                } else {
                    tmpJson.addProperty("num", numZero);
                }
                if (data.scanSubList.size() > 0) {
                    tmpJson.addProperty("scan_n", data.scanSubList.size());
                } else if (data.scanSnList.size() > 0) {
                    tmpJson.addProperty("scan_n", data.scanSnList.size());
                } else {
                    tmpJson.addProperty("scan_n", numZero);
                }

                // tray_count appears only for bundle entries and is sent as a string, unlike the
                // numeric num and scan_n.
                tmpJson.addProperty("tray_count", String.valueOf(data.getScanCount()));

                JsonArray snNumList = new JsonArray();
                JsonArray subOrderList = new JsonArray();
                for (String sn : data.validScanSnList) {
                    // Each valid serial goes through NumberParser.parse before being added, so
                    // serial_num holds what that parser returns, not the raw scanned text.
                    snNumList.add(NumberParser.parse(sn));
                }
                for (String subOrder : data.validScanSubList) {
                    subOrderList.add(subOrder);
                }

                tmpJson.add("serial_num", snNumList);
                tmpJson.add("suborder_num", subOrderList);
            } else {
                // Non-bundle entries with nothing scanned send leftCount as both num and scan_n.
                // They get no serial_num or suborder_num arrays.
                if (data.scanSnList.isEmpty() && data.scanSubList.isEmpty()) {
                    tmpJson.addProperty("num", data.leftCount);
                    tmpJson.addProperty("scan_n", data.leftCount);
                } else {
                    // Non-bundle entries with scans use the same count order as bundles. Example:
                    // empty sub-order lists, 2 valid serials and 3 scanned serials give num 2 and
                    // scan_n 3.
                    if (data.validScanSubList.size() > 0) {
                        tmpJson.addProperty("num", data.validScanSubList.size());
                    } else if (data.validScanSnList.size() > 0) {
                        tmpJson.addProperty("num", data.validScanSnList.size());
                    } else {
                        tmpJson.addProperty("num", numZero);
                    }
                    if (data.scanSubList.size() > 0) {
                        tmpJson.addProperty("scan_n", data.scanSubList.size());
                    } else if (data.scanSnList.size() > 0) {
                        tmpJson.addProperty("scan_n", data.scanSnList.size());
                    } else {
                        tmpJson.addProperty("scan_n", numZero);
                    }

                    // 该值为 "1008" 时统一按照扫码件数处理
                    if (TextUtils.equals("1008", storedValue)) {
                        // addProperty replaces the num and scan_n set just above, so in this
                        // branch the scan count wins. Bundle entries and the unscanned case are
                        // untouched by this override.
                        tmpJson.addProperty("num", data.getScanCount());
                        tmpJson.addProperty("scan_n", data.getScanCount());
                    }
                    JsonArray snNumList = new JsonArray();
                    JsonArray subOrderList = new JsonArray();
                    for (String sn : data.validScanSnList) {
                        snNumList.add(NumberParser.parse(sn));
                    }
                    for (String subOrder : data.validScanSubList) {
                        subOrderList.add(subOrder);

                    }
                    tmpJson.add("serial_num", snNumList);
                    tmpJson.add("suborder_num", subOrderList);
                }
            }

            jsonArray.add(tmpJson);
        }

        // need_abn is the string "0" and isCheck is a JSON boolean, set once for the whole request
        // after all entries.
        json.add("unload_od_link_detail", jsonArray);
        json.addProperty("op_type", "b_od_list");
        json.addProperty("need_abn", "0");
        json.addProperty("isCheck", isCheck);

        service.scanUnload(json.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Builds a batch-detail query: b_link_id sits inside a "query" object and category is "Batch".
    // type 1 picks the up-detail tab and type 2 the down-detail tab.
    @Override
    public void onResponse(String bLinkId, int type, ResponseListener listener) {
        BatchDetailApi.BatchDetailService service = ApiClient.getInstance().createService
                (BatchDetailApi.BatchDetailService.class);

        JSONObject json = new JSONObject();
        try {
            JSONObject queryJson = new JSONObject();
            queryJson.put("b_link_id", bLinkId);
            json.put("query", queryJson);
            json.put("category", "Batch");
            if (type == 1) {
                json.put("tab", "app_tr_up_detail");
            } else if (type == 2) {
                json.put("tab", "app_tr_down_detail");
            } else {
                new Exception("参数错误").printStackTrace();
            }

            service.trBatchDetail(json.toString())
                    .flatMap(ApiClient.getInstance().parseResponseFunc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiClient.getInstance().responseCallback(listener));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // All five values are sent as strings exactly as given, with no numeric conversion or empty
    // check, to ModifyArrFeeApi.Service2.modifyArrFee.
    @Override
    public void modifyArrFee(String bLinkId, String bArrF, String bRmtLandingF, String
            bRmtUnloadF, String bRmtMiscF, ResponseListener listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("b_link_id", bLinkId);
        jsonObject.addProperty("b_arr_f", bArrF);
        jsonObject.addProperty("b_rmt_landing_f", bRmtLandingF);
        jsonObject.addProperty("b_rmt_unload_f", bRmtUnloadF);
        jsonObject.addProperty("b_rmt_misc_f", bRmtMiscF);

        ApiClient.getInstance().createService(ModifyArrFeeApi.Service2.class)
                .modifyArrFee(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Builds a paged delivery-batch search from optional criteria. Text criteria go into "query"
    // and date ranges into "filter". The method argument is sent as "from".
    @Override
    public void submitTruckSave(String companyId, String startDate, String endDate, String
            startTime, String endTime, String carrierType, String transportNumber, String
                                              senderName, String acceptBatchid, int pageNum, int size, String
                                              method, ResponseListener listener) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", "Batch");
        jsonObject.addProperty("tab", "delivery_batch_mobile");//接口配置，请求配送批次使用
        jsonObject.add("sort", new JsonObject());
        jsonObject.addProperty("fetch_mode", "all");
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("page_size", size);
        jsonObject.addProperty("from", method);

        // When all nine criteria are null or empty, both "filter" and "query" are sent as empty
        // objects.
        if (TextUtils.isEmpty(companyId) && TextUtils.isEmpty(startDate) && TextUtils.isEmpty
                (endDate) && TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime) &&
                TextUtils.isEmpty(carrierType) && TextUtils.isEmpty(transportNumber) &&
                TextUtils.isEmpty(senderName) && TextUtils.isEmpty(acceptBatchid)) {
            jsonObject.add("filter", new JsonObject());
            jsonObject.add("query", new JsonObject());
        } else {
            JsonObject filter = new JsonObject();
            JsonObject query = new JsonObject();

            // Each non-empty text criterion maps to one query key. Only the keys for given
            // criteria appear.
            if (!TextUtils.isEmpty(transportNumber)) {
                query.addProperty("b_tr_num", transportNumber);
            }

            if (!TextUtils.isEmpty(senderName)) {
                query.addProperty("b_dr_name", senderName);
            }

            if (!TextUtils.isEmpty(acceptBatchid)) {
                query.addProperty("delivery_batch", acceptBatchid);
            }

            // companyId and carrierType are each wrapped in a one-element array: companyId under
            // company_id and carrierType under bsc_flag.
            JsonArray companys = new JsonArray();
            if (!TextUtils.isEmpty(companyId)) {
                companys.add(companyId);
                query.add("company_id", companys);
            }

            JsonArray status = new JsonArray();
            if (!TextUtils.isEmpty(carrierType)) {
                status.add(carrierType);
                query.add("bsc_flag", status);
            }

            jsonObject.add("query", query);

            // A range is added only when both ends are non-empty; a single end is ignored. For
            // dates D1 and D2, delivery_truck_t becomes [[">=","D1 00:00:00"],["<=","D2
            // 23:59:59"]], which covers both whole days.
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                JsonArray delivery_truck_t = new JsonArray();
                JsonArray startTimeJsonArray = new JsonArray();
                startTimeJsonArray.add(">=");
                startTimeJsonArray.add(startDate + " 00:00:00");
                delivery_truck_t.add(startTimeJsonArray);


                JsonArray endTimeJsonArray = new JsonArray();
                endTimeJsonArray.add("<=");
                endTimeJsonArray.add(endDate + " 23:59:59");
                delivery_truck_t.add(endTimeJsonArray);

                filter.add("delivery_truck_t", delivery_truck_t);
            }

            // startTime and endTime get the same day-boundary suffixes, producing the
            // delivery_arr_t range in the same two-condition form.
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                JsonArray delivery_arr_t = new JsonArray();
                JsonArray startArrTimeJsonArray = new JsonArray();
                startArrTimeJsonArray.add(">=");
                startArrTimeJsonArray.add(startTime + " 00:00:00");
                delivery_arr_t.add(startArrTimeJsonArray);

                JsonArray endArrTimeJsonArray = new JsonArray();
                endArrTimeJsonArray.add("<=");
                endArrTimeJsonArray.add(endTime + " 23:59:59");
                delivery_arr_t.add(endArrTimeJsonArray);

                filter.add("delivery_arr_t", delivery_arr_t);
            }

            // In this branch the filter can still be an empty object when only text criteria were
            // given.
            jsonObject.add("filter", filter);
        }

        // Unlike most methods here, this chain observes on Schedulers.io(), so the listener runs
        // on a background thread, not the main thread.
        ApiClient.getInstance().createService(DeliveryBatchListApi.Service2.class)
                .deliveryBatchList(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Builds a paged delivery-order search. The status argument chooses between a fixed list of
    // delivery_st values, a "no delivery" condition group, or one given value.
    @Override
    public void onOrderListQueryResult(String startTime, String endTime, String companyId, String
            receiverName, String orderNumber, String status, int pageNum, int size, ResponseListener
                                              listener) {
        OrderListQueryApi.Service2 service = ApiClient.getInstance().createService
                (OrderListQueryApi.Service2.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("category", "Order");
        jsonObject.addProperty("tab", "delivery_order_mobile");
        jsonObject.add("sort", new JsonObject());
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("page_size", size);
        jsonObject.addProperty("fetch_mode", "all");

        JsonObject query = new JsonObject();
        JsonArray deliveryStArr = new JsonArray();

        // noDelivery is a nested condition. Under key "0" it holds a "not" group around the
        // _EXIST_FIELD_ marker for delivery_st, and beside it delivery_st equal to "0", joined
        // with _logic "or".
        JsonObject noDelivery = new JsonObject();
        JsonObject noExist = new JsonObject();
        JsonObject existField = new JsonObject();
        existField.addProperty("delivery_st", "_EXIST_FIELD_");
        noExist.add("0", existField);
        noExist.addProperty("_logic", "not");
        noDelivery.add("0", noExist);
        noDelivery.addProperty("delivery_st", "0");
        noDelivery.addProperty("_logic", "or");

        JsonArray arrayCompany = new JsonArray();
        // "all" sends delivery_st ["0","10","30"]. Both "noDelivery" and "0" put the noDelivery
        // group under query key "0". Any other non-empty value is sent as a one-element
        // delivery_st array. Null or empty adds no status condition.
        if (TextUtils.equals("all", status)) {
            deliveryStArr.add("0");
            deliveryStArr.add("10");
            deliveryStArr.add("30");
        } else if (TextUtils.equals("noDelivery", status)) {
            query.add("0", noDelivery);
        } else if (!TextUtils.isEmpty(status)) {
            if (TextUtils.equals("0", status)) {
                query.add("0", noDelivery);
            } else {
                deliveryStArr.add(status);
            }
        }

        if (!TextUtils.isEmpty(companyId)) {
            arrayCompany.add(companyId);
            query.add("com_id", arrayCompany);
        }

        // The delivery_st key is added only when the array got entries, so the "noDelivery" and
        // "0" cases never send an empty delivery_st array.
        if (deliveryStArr.size() != 0) {
            query.add("delivery_st", deliveryStArr);
        }

        if (!TextUtils.isEmpty(receiverName)) {
            query.addProperty("cor_name", receiverName);
        }
        if (!TextUtils.isEmpty(orderNumber)) {
            query.addProperty("order_num", orderNumber);
        }

        jsonObject.add("query", query);


        JsonObject filter = new JsonObject();
        // billing_date gets the same whole-day range form as the delivery-batch search, and only
        // when both ends are given.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            JsonArray billingDateJsonArray = new JsonArray();
            JsonArray startTimeJsonArray = new JsonArray();
            startTimeJsonArray.add(">=");
            startTimeJsonArray.add(startTime + " 00:00:00");
            billingDateJsonArray.add(startTimeJsonArray);

            JsonArray endTimeJsonArray = new JsonArray();
            endTimeJsonArray.add("<=");
            endTimeJsonArray.add(endTime + " 23:59:59");
            billingDateJsonArray.add(endTimeJsonArray);

            filter.add("billing_date", billingDateJsonArray);
        }
        // "filter" is always sent, as an empty object when no range applies.
        jsonObject.add("filter", filter);

        // Also observes on Schedulers.io(), so this listener's callbacks arrive off the main
        // thread.
        service.queryOrderList(jsonObject.toString(), "app_olist")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Sends op_type, b_link_id and company_id exactly as given to
    // DeliveryCancelApi.Service2.onDeliveryCancel.
    @Override
    public void deliveryCancel(String op_type, String b_link_id, String company_id, ResponseListener
            listener) {
        DeliveryCancelApi.Service2 service = ApiClient.getInstance().createService
                (DeliveryCancelApi.Service2.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("op_type", op_type);
        jsonObject.addProperty("b_link_id", b_link_id);
        jsonObject.addProperty("company_id", company_id);

        service.onDeliveryCancel(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Sends b_link_id and company_id as given, with no empty check, to the delivery arrival call.
    @Override
    public void deliveryArrival(String b_link_id, String company_id, ResponseListener listener) {

        DeliveryArrivalApi.Service2 service = ApiClient.getInstance().createService
                (DeliveryArrivalApi.Service2.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("b_link_id", b_link_id);
        jsonObject.addProperty("company_id", company_id);

        service.onDeliveryArrival(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    // Builds a two-sided pick request. "left" and "right" each hold a one-element query array
    // keyed by od_link_id.
    @Override
    public void onPickTableResult(String b_delivery_batch_id, ArrayList<String>
            selectedOrderList, ResponseListener listener) {
        PickTableApi.Service2 service = ApiClient.getInstance().createService(PickTableApi
                .Service2.class);

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("category", "Order");
        jsonObject.addProperty("tab", "delivery_list_mobile");
        jsonObject.addProperty("name", "OrderList");
        jsonObject.addProperty("fetch_mode", "all");

        JsonObject left = new JsonObject();
        JsonArray leftQueryArray = new JsonArray();
        JsonObject leftQuery = new JsonObject();
        JsonArray odLinkIdArray = new JsonArray();

        // The left side always queries od_link_id ["0"], whatever the selection is.
        odLinkIdArray.add("0");

        leftQuery.add("od_link_id", odLinkIdArray);
        leftQueryArray.add(leftQuery);
        left.add("query", leftQueryArray);
        jsonObject.add("left", left);


        JsonObject right = new JsonObject();
        JsonArray rightQueryArray = new JsonArray();
        JsonObject rightQuery = new JsonObject();
        JsonArray rightOdArray = new JsonArray();

        // The right side lists the selected ids in order, so selectedOrderList must not be null.
        // An empty selection sends an empty array.
        for (String selectOrder : selectedOrderList) {
            rightOdArray.add(selectOrder);
        }

        rightQuery.add("od_link_id", rightOdArray);
        rightQueryArray.add(rightQuery);
        // rightQuery is already in rightQueryArray, so adding the batch id after that still appears in
        // the request, because the array holds the same object.
        rightQuery.addProperty("b_delivery_batch_id", b_delivery_batch_id);
        right.add("query", rightQueryArray);

        jsonObject.add("right", right);

        service.pickTable(jsonObject.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));

    }

    // Takes no request data from the caller; it only passes the fixed argument "1" to
    // getLoadingData.
    @Override
    public void onLoadingDataResult(ResponseListener listener) {
        ApiClient.getInstance().createService(LoadingDataApi.Service2.class)
                .getLoadingData("1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    // Forwards json to ScanInwh.scanInwh, whatever the method name suggests.
    @Override
    public void postIdQuery(String json, ResponseListener listener) {
        ApiClient.getInstance().createService(ScanInwh.Api.class)
                .scanInwh(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));


    }

    // Sends json together with the caller's multipart part map to uploadTraceImgs. It skips the
    // parse step and reports through jsonCallback.
    @Override
    public void handleUpload(String json, Map<String, RequestBody> params,
                                    ResponseListener listener) {
        ApiClient.getInstance().createService(TraceImgUpload.Api.class)
                .uploadTraceImgs(json, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().jsonCallback(listener));
    }
}
