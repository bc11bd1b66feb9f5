/*
 * Acts as the network layer for the order, waybill, sign, settlement, arrival, stock and
 * suggestion screens. Each method gets one service interface from ApiClient, passes it either the
 * caller's id string or a Gson JSON body built from paging, tab, query, sort and filter parts, and
 * delivers the outcome to the caller's ResponseListener. Every request is subscribed on an RxJava
 * background scheduler: newThread starts a fresh thread per call, while io reuses pooled threads.
 * Results are observed on the Android main thread, so listeners may touch views. All calls except
 * requestPlaceText and requestDrivingRoute pass the reply through parseResponseFunc before
 * responseCallback. The class has no fields, so calls share no state and need no order.
 */
package com.talritix.assistant.api.impl;

import android.os.Bundle;
import android.text.TextUtils;

import app.config.AppConfig;
import app.util.PreferenceStore;
import assistant.common.internet.ApiClient;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.order.ArrivalDeleteApi;
import com.talritix.assistant.api.order.ArrivalHandleApi;
import com.talritix.assistant.api.order.ArrivalListApi;
import com.talritix.assistant.api.order.AuditPassApi;
import com.talritix.assistant.api.order.AuditRefuseApi;
import com.talritix.assistant.api.order.AmapPlaceSearchApi;
import com.talritix.assistant.api.order.BasicSettingApi;
import com.talritix.assistant.api.order.BasicSuggestApi;
import com.talritix.assistant.api.order.CeeSuggestApi;
import com.talritix.assistant.api.order.ConsigneeSuggestApi;
import com.talritix.assistant.api.order.ConsignorSuggestApi;
import com.talritix.assistant.api.order.CoDeliveryBillBuildingApi;
import com.talritix.assistant.api.order.CoDeliverySettleApi;
import com.talritix.assistant.api.order.CoHandleApi;
import com.talritix.assistant.api.order.CoHandleBatchApi;
import com.talritix.assistant.api.order.CoOrderApi;
import com.talritix.assistant.api.order.CoPreHandleApi;
import com.talritix.assistant.api.order.CorSugApi;
import com.talritix.assistant.api.order.DrivingRouteApi;
import com.talritix.assistant.api.order.ExpenseInfoApi;
import com.talritix.assistant.api.order.GoodsNumApi;
import com.talritix.assistant.api.order.NsugSuggestApi;
import com.talritix.assistant.api.order.OdLogInfoApi;
import com.talritix.assistant.api.order.OfflineCheckApi;
import com.talritix.assistant.api.order.OrderDeleteApi;
import com.talritix.assistant.api.order.OrderDesertedOpApi;
import com.talritix.assistant.api.order.OrderExistCheckApi;
import com.talritix.assistant.api.order.OrderInfoApi;
import com.talritix.assistant.api.order.OrderListApi;
import com.talritix.assistant.api.order.OrderModifyApi;
import com.talritix.assistant.api.order.OrderModifyListApi;
import com.talritix.assistant.api.order.OrderModifyPreApi;
import com.talritix.assistant.api.order.OrderModifySearchApi;
import com.talritix.assistant.api.order.OrderModifyViewApi;
import com.talritix.assistant.api.order.OrgSuggestApi;
import com.talritix.assistant.api.order.PayModeApi;
import com.talritix.assistant.api.order.PayOptionsApi;
import com.talritix.assistant.api.order.PointSugApi;
import com.talritix.assistant.api.order.PointSuggestApi;
import com.talritix.assistant.api.order.PriceApi;
import com.talritix.assistant.api.order.ProductLineApi;
import com.talritix.assistant.api.order.RegionApi;
import com.talritix.assistant.api.order.SettingApi;
import com.talritix.assistant.api.order.SettingRawApi;
import com.talritix.assistant.api.order.SettleBillBuildingApi;
import com.talritix.assistant.api.order.SettleCreateBillApi;
import com.talritix.assistant.api.order.SettleDetailApi;
import com.talritix.assistant.api.order.SettleListApi;
import com.talritix.assistant.api.order.SfStateFollowApi;
import com.talritix.assistant.api.order.SfStateFollowDeleteApi;
import com.talritix.assistant.api.order.SfStateFollowModifyApi;
import com.talritix.assistant.api.order.TableOrderListApi;
import com.talritix.assistant.api.order.TopSearchApi;
import com.talritix.assistant.api.order.TrackLogInfoApi;
import com.talritix.assistant.api.order.WaybillListWithKeysApi;
import com.talritix.assistant.receipt.contract.ScanHistoryDetail;
import com.talritix.assistant.sign.BatchSignApi;
import com.talritix.assistant.sign.SignActionApi;
import com.talritix.assistant.sign.SignApi;
import com.talritix.assistant.sign.SignPhotoApi;
import com.talritix.assistant.sign.SignSubmitApi;
import com.talritix.assistant.sign.SingleSignApi;
import com.talritix.assistant.stock.list.StockListContract;
import com.talritix.assistant.suggest.MemberSugContract;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.view.activity.order.EditOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderRequestService implements
        OrderInfoApi.OrderInfoResponseHandler,
        CoPreHandleApi.CoPreHandleResponder,
        BasicSuggestApi.BasicSuggestResponder,
        TableOrderListApi.TableOrderListResponseHandler,
        StockListContract.Callback2,
        CoOrderApi.CoOrderResponder,
        ConsignorSuggestApi.ConsignorSuggestResponder,
        ConsigneeSuggestApi.ConsigneeSuggestResponder,
        CoHandleApi.CoHandleResponseHandler,
        SettingRawApi.SettingRawResponseHandler,
        BasicSettingApi.BasicSettingResponder,
        com.talritix.assistant.sign.OrderListApi.ResponseCallback,
        SignApi.ResponseCallback,
        SingleSignApi.ResponseCallback,
        BatchSignApi.ResponseCallback,
        SignActionApi.ResponseCallback,
        SignSubmitApi.ResponseCallback,
        SignPhotoApi.ResponseCallback,
        PointSuggestApi.PointSuggestResponder,
        OdLogInfoApi.OdLogInfoResponder,
        TrackLogInfoApi.TrackLogInfoResponder,
        SfStateFollowApi.SfStateFollowResponder,
        SfStateFollowModifyApi.SfStateFollowModifyResponder,
        SfStateFollowDeleteApi.SfStateFollowDeleteResponder,
        OrderListApi.OrderListResponder,
        OrderModifyListApi.OrderModifyListResponder,
        OrderModifyViewApi.OrderModifyViewResponder,
        AuditPassApi.AuditPassResponder,
        AuditRefuseApi.AuditRefuseResponder,
        OrderDeleteApi.OrderDeleteResponseHandler,
        OrderDesertedOpApi.OrderDesertedOpResponseHandler,
        OrderModifySearchApi.OrderModifySearchResponseHandler,
        OrderModifyApi.OrderModifyResponseHandler,
        PriceApi.PriceResponseHandler,
        NsugSuggestApi.NsugSuggestResponder,
        PointSugApi.PointSugResponseHandler,
        OrderExistCheckApi.OrderExistCheckResponder,
        OfflineCheckApi.OfflineCheckResponseHandler,
        CoHandleBatchApi.CoHandleBatchResponseHandler,
        SettleDetailApi.SettleDetailResponder,
        SettleListApi.SettleListResponder,
        ExpenseInfoApi.ExpenseInfoResponder,
        SettleBillBuildingApi.SettleBillBuildingResponder,
        SettleCreateBillApi.SettleCreateBillResponder,
        WaybillListWithKeysApi.WaybillListWithKeysResponder,
        ArrivalListApi.ArrivalListResponseHandler,
        ArrivalHandleApi.ArrivalHandleResponseHandler,
        ArrivalDeleteApi.ArrivalDeleteResponseHandler,
        RegionApi.RegionResponseHandler,
        ProductLineApi.ProductLineResponseHandler,
        DrivingRouteApi.DrivingRouteResponseHandler,
        AmapPlaceSearchApi.AmapPlaceSearchResponder,
        ScanHistoryDetail.ResultHandler,
        OrgSuggestApi.OrgSuggestResponder,
        SettingApi.SettingResponseHandler,
        TopSearchApi.TopSearchResponseHandler,
        GoodsNumApi.GoodsNumResponseHandler,
        MemberSugContract.ConsignorModel,
        PayModeApi.PayModeResponseHandler,
        CeeSuggestApi.CeeSuggestResponder,
        OrderModifyPreApi.OrderModifyPreResponder,
        CorSugApi.CorSugResponseHandler,
        PayOptionsApi.PayOptionsResponseHandler,
        CoDeliveryBillBuildingApi.CoDeliveryBillBuildingResponder,
        CoDeliverySettleApi.CoDeliverySettleResponder {

    // Passes id unchanged to fetchGoodsNum on a new thread; the parsed reply reaches rsp on the
    // main thread through responseCallback.
    @Override
    public void requestGoodsNum(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(GoodsNumApi.GoodsNumService.class)
                .fetchGoodsNum(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Sends id together with the fixed template string "app_org_sug.tpl" as orgSug's second
    // argument, so the caller cannot choose another template.
    @Override
    public void requestOrgSug(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(OrgSuggestApi.OrgSuggestService.class)
                .orgSug(id, "app_org_sug.tpl")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id unchanged to fetchPayMode; requestPayOptions reaches a separate service, so if
    // both are issued their replies arrive independently and in no guaranteed order.
    @Override
    public void requestPayMode(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(PayModeApi.PayModeService.class)
                .fetchPayMode(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Uses a method named orderList, as requestOrderList does, but on WaybillListWithKeysService
    // and with the fixed second argument "app" instead of "app_olist".
    @Override
    public void requestWaybillListWithKeys(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(WaybillListWithKeysApi.WaybillListWithKeysService.class)
                .orderList(id, "app")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Passes id to addSfStateFollow. requestModifySfStateFollow and requestDelSfStateFollow reach
    // sibling state-follow services, and onImagesResponse uses this same service's image upload;
    // nothing here enforces any order between them.
    @Override
    public void requestAddSfStateFollow(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(SfStateFollowApi.SfStateFollowService.class)
                .addSfStateFollow(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Sends id with the fixed second argument "mobile" and, unlike requestCoHandleBatch,
    // subscribes on the io scheduler rather than a new thread.
    @Override
    public void requestCoHandle(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(CoHandleApi.CoHandleService.class)
                .fetchCoHandle(id, "mobile")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to fetchPayOptions unchanged and hands the parsed result to rsp on the main
    // thread.
    @Override
    public void requestPayOptions(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(PayOptionsApi.PayOptionsService.class)
                .fetchPayOptions(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards the whole id string to fetchPointSug, whereas requestPointSuggest builds its JSON
    // body from four separate arguments.
    @Override
    public void requestPointSug(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(PointSugApi.PointSugService.class)
                .fetchPointSug(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to scanCoDeliveryBillBuilding; requestCoDeliverySettle is the separate call on
    // CoDeliverySettleService.
    @Override
    public void requestCoDeliveryBillBuilding(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(CoDeliveryBillBuildingApi.CoDeliveryBillBuildingService.class)
                .scanCoDeliveryBillBuilding(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }


    // Forwards id to checkOrderExisted; no result is cached here, so each repeated check sends a
    // new request.
    @Override
    public void requestCheckOrderExisted(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(OrderExistCheckApi.OrderExistCheckService.class)
                .checkOrderExisted(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to fetchArrivalList; requestArrivalHandle and requestArrivalDelete talk to their
    // own arrival services with the same pass-through shape.
    @Override
    public void requestArrivalList(final String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(ArrivalListApi.ArrivalListService.class)
                .fetchArrivalList(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to modifySfStateFollow on its own service interface, separate from the one used
    // by requestAddSfStateFollow.
    @Override
    public void requestModifySfStateFollow(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(SfStateFollowModifyApi.SfStateFollowModifyService.class)
                .modifySfStateFollow(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to fetchProductLine and delivers the parsed reply on the main thread.
    @Override
    public void requestProductLine(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(ProductLineApi.ProductLineService.class)
                .fetchProductLine(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to getExpenseInfo unchanged.
    @Override
    public void requestExpenseInfo(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(ExpenseInfoApi.ExpenseInfoService.class)
                .getExpenseInfo(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to settleList; requestSettleDetail, requestSettleBillBuilding and
    // requestSettleCreateBill each use their own settle service with the same pass-through
    // pattern.
    @Override
    public void requestSettleList(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(SettleListApi.SettleListService.class)
                .settleList(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to onBillBuilding on SettleBillBuildingService.
    @Override
    public void requestSettleBillBuilding(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(SettleBillBuildingApi.SettleBillBuildingService.class)
                .onBillBuilding(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to fetchArrivalHandle unchanged.
    @Override
    public void requestArrivalHandle(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(ArrivalHandleApi.ArrivalHandleService.class)
                .fetchArrivalHandle(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to createBill on SettleCreateBillService.
    @Override
    public void requestSettleCreateBill(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(SettleCreateBillApi.SettleCreateBillService.class)
                .createBill(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Shares PriceService with requestOrderPrice but calls fetchOrderOuterPrice; both pass id plus
    // the fixed string "1" and subscribe on the io scheduler.
    @Override
    public void requestOrderOuterPrice(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(PriceApi.PriceService.class)
                .fetchOrderOuterPrice(id, "1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to the sug method of NsugSuggestService, which takes this one argument only,
    // unlike BasicSuggestService.sug used by requestBasicSuggest.
    @Override
    public void requestNsugSuggest(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(NsugSuggestApi.NsugSuggestService.class)
                .sug(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Builds the order-list body in one of four shapes chosen by currentPage. 1 builds a query on
    // keys with a billing_date sort, 3 a billing_date range plus an optional mgr_id, and 4 a
    // com_id query keyed by period; any other value sends only the base members. The base members
    // are category "Order", page_size, page_num, fetch_mode and tab. The string goes to
    // fetchOrderList with "app_olist" on the io scheduler.
    @Override
    public void requestTableOrderList(final int currentPage, final String keys, final String values, final String time,
                           final String[] querys, final int mPageSize, final int pageNumber,
                           final String fetchMode, final String tab, final Bundle extra, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        obj.addProperty("category", "Order");
        // page_size is added as a JSON string, so 20 becomes "20", while page_num is added as a
        // JSON number.
        obj.addProperty("page_size", mPageSize + "");
        obj.addProperty("page_num", pageNumber);
        obj.addProperty("fetch_mode", fetchMode);
        obj.addProperty("tab", tab);

        // A null querys leaves out the "fields" key, an empty array sends an empty "fields" array,
        // and otherwise the names keep their array order.
        if (querys != null) {
            JsonArray fieldsArr = new JsonArray();
            for (String s : querys) {
                fieldsArr.add(s);
            }
            obj.add("fields", fieldsArr);
        }

        if (currentPage == 1) {
            JsonObject query = new JsonObject();
            // keys is the text to match and values names the field; an empty or null values falls
            // back to order_num. time equal to "1" appends "._exact_" to the field name, so values
            // "cor_name", time "1" and keys "X" yield {"cor_name._exact_":"X"}, and any other time
            // yields {"cor_name":"X"}.
            if (TextUtils.isEmpty(values)) {
                if (TextUtils.equals("1", time)) {
                    query.addProperty("order_num._exact_", keys);
                } else {
                    query.addProperty("order_num", keys);
                }
            } else {
                if (TextUtils.equals("1", time)) {
                    query.addProperty(values + "._exact_", keys);
                } else {
                    query.addProperty(values, keys);
                }
            }
            // Every mode-1 query also carries billing_date set to the literal "_NULL_", next to
            // the matched field.
            query.addProperty("billing_date", "_NULL_");
            obj.add("query", query);

            // 搜索查询  筛选过滤不传
            JsonObject filter = new JsonObject();
            // The empty filter object is still added as a key, so a mode-1 body always holds
            // query, filter and sort together.
            obj.add("filter", filter);

            // 添加sort，以billing_date倒序排
            JsonObject sort = new JsonObject();
            sort.addProperty("billing_date", "desc");
            obj.add("sort", sort);
        } else if (currentPage == 3) {
            if (!TextUtils.isEmpty(values) && !TextUtils.isEmpty(time)) {
                JsonObject filter = new JsonObject();
                JsonArray timearray = new JsonArray();

                JsonArray starttimes = new JsonArray();
                starttimes.add(">=");
                starttimes.add(values + " " + "00:00:00");
                JsonArray endtimes = new JsonArray();
                endtimes.add("<=");
                endtimes.add(time + " " + "23:59:59");
                timearray.add(starttimes);
                timearray.add(endtimes);
                filter.add("billing_date", timearray);

                obj.add("filter", filter);
            }
            // A null extra or an empty mgr_id leaves the body without a query key; otherwise the
            // query holds only mgr_id.
            if (extra != null) {
                String mgr_id = extra.getString("mgr_id");
                if (!TextUtils.isEmpty(mgr_id)) {
                    JsonObject query = new JsonObject();
                    query.addProperty("mgr_id", mgr_id);
                    obj.add("query", query);
                }
            }
        } else if (currentPage == 4) {
            // Mode 4 sends keys as com_id and reads values as the period kind. "month" sends the
            // first seven characters of time as billing_month, so a value shaped YYYY-MM-DD keeps
            // YYYY-MM. "week" sends time unchanged as billing_sunday, and any other value sends it
            // as billing_day.
            JsonObject query = new JsonObject();
            query.addProperty("com_id", keys);
            switch (values) {
                case "month":
                    query.addProperty("billing_month", TextUtils.substring(time, 0, 7));
                    break;
                case "week":
                    query.addProperty("billing_sunday", time);
                    break;
                default:
                    query.addProperty("billing_day", time);
                    break;
            }
            query.addProperty("com_id", keys);
            obj.add("query", query);

            // When both values and time are non-empty an empty filter object is added; otherwise
            // the body has no filter key in this mode.
            if (!TextUtils.isEmpty(values) && !TextUtils.isEmpty(time)) {
                JsonObject filter = new JsonObject();
                obj.add("filter", filter);
            }
        }

        ApiClient.getInstance().createService(TableOrderListApi.TableOrderListService.class)
                .fetchOrderList(obj.toString(), "app_olist")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Serializes the caller-built JsonObject as the request body, so the caller owns its shape; a
    // null json fails on toString before any request is made.
    @Override
    public void requestCorSug(JsonObject json, ResponseListener rsp) {
        ApiClient.getInstance().createService(CorSugApi.CorSugService.class)
                .fetchCorSug(json.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Copies every id into the od_link_ids array in list order, so ["a","b"] becomes
    // {"od_link_ids":["a","b"]}, and an empty list sends an empty array. onPrintResponse and
    // onCancelResponse build the identical body for printPickOrder and cancelSign.
    @Override
    public void onSettleResponse(ArrayList<String> ids, ResponseListener rsp) {
        JsonObject json = new JsonObject();
        JsonArray arr = new JsonArray();
        for (String id : ids) {
            arr.add(id);
        }
        json.add("od_link_ids", arr);

        ApiClient.getInstance().createService(SignActionApi.Api.class)
                .settleSign(json.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Builds {"order_tp_id": id} with JsonBuilder and pairs it with the fixed template name
    // "app_co.tpl"; requestCoByReservation uses the same service through a different method.
    @Override
    public void requestCoByTemplate(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(CoOrderApi.CoOrderService.class)
                .coByTemplate(new JsonBuilder().put("order_tp_id", id).toJsonString(), "app_co.tpl")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Each identifier that is null or empty is sent as "", so the body always holds od_link_id,
    // query_num and the fixed src "oinfo". For example, keys "L1" and values null give
    // {"od_link_id":"L1","query_num":"","src":"oinfo"}.
    @Override
    public void requestOrderInfo(String keys, String values, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        obj.addProperty("od_link_id", TextUtils.isEmpty(keys) ? "" : keys);
        obj.addProperty("query_num", TextUtils.isEmpty(values) ? "" : values);
        obj.addProperty("src", "oinfo");

        ApiClient.getInstance().createService(OrderInfoApi.OrderInfoService.class)
                .fetchOrderInfo(obj.toString(), "oinfo_app")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to fetchOfflineCheck unchanged on a new thread.
    @Override
    public void requestOfflineCheck(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(OfflineCheckApi.OfflineCheckService.class)
                .fetchOfflineCheck(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Sends one id per call wrapped in a one-element od_basic_id_list array, so id "B1" sends
    // {"od_basic_id_list":["B1"]}.
    @Override
    public void requestOrderDelete(String id, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        JsonArray idarr = new JsonArray();
        idarr.add(id);
        obj.add("od_basic_id_list", idarr);

        ApiClient.getInstance().createService(OrderDeleteApi.OrderDeleteService.class)
                .fetchOrderDelete(obj.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Wraps id as {"od_link_id": id} and passes the fixed second argument "1" to querySignInfo.
    @Override
    public void requestSignInfo(String id, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        obj.addProperty("od_link_id", id);

        ApiClient.getInstance().createService(SingleSignApi.Api.class)
                .querySignInfo(obj.toString(), "1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to modifyPre on OrderModifyPreService.
    @Override
    public void requestModifyPre(final String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(OrderModifyPreApi.OrderModifyPreService.class)
                .modifyPre(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id with the fixed second argument "1"; requestOrderModifySearch and
    // requestOrderModifyView build JSON bodies instead of passing id through.
    @Override
    public void requestOrderModify(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(OrderModifyApi.OrderModifyService.class)
                .fetchOrderModify(id, "1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to fetchScanHistory on the ScanHistoryDetail service interface.
    @Override
    public void requestScanHistory(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(ScanHistoryDetail.Api.class)
                .fetchScanHistory(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Calls fetchOrderPrice on the same PriceService as requestOrderOuterPrice, with id and the
    // fixed "1".
    @Override
    public void requestOrderPrice(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(PriceApi.PriceService.class)
                .fetchOrderPrice(id, "1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // op is passed as it stands to coPreHandle; no JSON is built around it.
    @Override
    public void requestCoPreHandle(String op, ResponseListener rsp) {
        ApiClient.getInstance().createService(CoPreHandleApi.CoPreHandleService.class)
                .coPreHandle(op)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id with "app_olist", the same second argument the table, sign and stock list
    // requests send.
    @Override
    public void requestOrderList(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(OrderListApi.OrderListService.class)
                .orderList(id, "app_olist")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id with the fixed "1" to BasicSuggestService.sug.
    @Override
    public void requestBasicSuggest(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(BasicSuggestApi.BasicSuggestService.class)
                .sug(id, "1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to fetchArrivalDelete unchanged.
    @Override
    public void requestArrivalDelete(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(ArrivalDeleteApi.ArrivalDeleteService.class)
                .fetchArrivalDelete(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to delSfStateFollow on the delete service.
    @Override
    public void requestDelSfStateFollow(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(SfStateFollowDeleteApi.SfStateFollowDeleteService.class)
                .delSfStateFollow(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to settleDetail unchanged.
    @Override
    public void requestSettleDetail(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(SettleDetailApi.SettleDetailService.class)
                .settleDetail(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Calls a method named getOdLogInfo on TrackLogInfoService with id and "1"; unlike
    // requestOdLogInfo, it sends id raw rather than inside a JSON body.
    @Override
    public void requestTrackLogInfo(final String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(TrackLogInfoApi.TrackLogInfoService.class)
                .getOdLogInfo(id, "1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id with the fixed template "app_private_setting.tpl".
    @Override
    public void requestSetting(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(SettingApi.SettingService.class)
                .fetchSetting(id, "app_private_setting.tpl")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to coDeliverySettle unchanged.
    @Override
    public void requestCoDeliverySettle(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(CoDeliverySettleApi.CoDeliverySettleService.class)
                .coDeliverySettle(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id with "app_olist" to fetchTopSearch.
    @Override
    public void requestTopSearch(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(TopSearchApi.TopSearchService.class)
                .fetchTopSearch(id, "app_olist")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to loadBatchInfo on BatchSignApi's service.
    @Override
    public void requestBatchInfo(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(BatchSignApi.Api.class)
                .loadBatchInfo(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to fetchRegions unchanged.
    @Override
    public void requestRegions(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(RegionApi.RegionService.class)
                .fetchRegions(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Serves MemberSugContract.ConsignorModel by forwarding id to loadMemberSug.
    @Override
    public void requestMemberSug(String id, ResponseListener rsp) {
        ApiClient.getInstance()
                .createService(MemberSugContract.Api.class)
                .loadMemberSug(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to submitSign on the io scheduler.
    @Override
    public void requestSubmitSign(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(SignApi.Api.class)
                .submitSign(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id with "1" to fetchRawSetting; requestSetting uses a different service and a
    // template name instead.
    @Override
    public void requestRawSetting(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(SettingRawApi.SettingRawService.class)
                .fetchRawSetting(id, "1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // type selects the second argument: "setting" sends "def_ot", and anything else, null
    // included, sends "". For example, ("R1","setting") calls coByReservation("R1","def_ot").
    @Override
    public void requestCoByReservation(String id, String type, ResponseListener rsp) {
        ApiClient.getInstance().createService(CoOrderApi.CoOrderService.class)
                .coByReservation(id, TextUtils.equals("setting", type) ? "def_ot" : "")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // A null or empty id is sent as "", and op is always "view".
    @Override
    public void requestOrderModifyView(String id, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        obj.addProperty("om_id", TextUtils.isEmpty(id) ? "" : id);
        obj.addProperty("op", "view");

        ApiClient.getInstance().createService(OrderModifyViewApi.OrderModifyViewService.class)
                .viewOm(obj.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // The body carries a one-element od_link_ids array, with updateUrl under "type" and backReason
    // under "reason". For example, id "L1" gives
    // {"od_link_ids":["L1"],"type":updateUrl,"reason":backReason}.
    @Override
    public void requestDesertedOp(final String id, String updateUrl, String backReason, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        JsonArray idArr = new JsonArray();
        idArr.add(id);
        obj.add("od_link_ids", idArr);
        obj.addProperty("type", updateUrl);
        obj.addProperty("reason", backReason);

        ApiClient.getInstance().createService(OrderDesertedOpApi.OrderDesertedOpService.class)
                .fetchDesertedOp(obj.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Builds the sign-list body from bundle. Its "type" entry picks the tab, and search entries
    // become query members. Tab-specific entries add print, point, batch, sign-state and manager
    // conditions, and the sort and date entries fill sort and filter. page_num and page_size are
    // both sent as numbers.
    @Override
    public void requestSignOrderList(int current, int mPageSize, Bundle bundle, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        obj.addProperty("category", "Order");
        obj.addProperty("fetch_mode", "body");
        obj.addProperty("page_num", current);
        obj.addProperty("page_size", mPageSize);

        JsonArray querys = new JsonArray();
        // Field names are copied in array order from the order module's
        // OrderListApi.WAYBILL_FIELD_KEYS, the same list onResult sends.
        for (int i = 0; i< OrderListApi.WAYBILL_FIELD_KEYS.length; i++) {
            querys.add(OrderListApi.WAYBILL_FIELD_KEYS[i]);
        }
        obj.add("fields", querys);

        Bundle extras = bundle;
        String tap = extras.getString("type");

        // Defaults to "app_sign", so a null, empty or unrecognized type behaves like "unsign". The
        // others map as all→app_sign_all, unprint→app_sign_print, unreceipt→app_sign_settle and
        // signed→app_already_sign.
        String tab = "app_sign";
        if (!TextUtils.isEmpty(tap)) {
            switch (tap) {
                case "all":
                    tab = "app_sign_all";
                    break;
                case "unsign":
                    tab = "app_sign";
                    break;
                case "unprint":
                    tab = "app_sign_print";
                    break;
                case "unreceipt":
                    tab = "app_sign_settle";
                    break;
                case "signed":
                    tab = "app_already_sign";
                    break;
                default:
                    break;
            }
        }

        obj.addProperty("tab", tab);

        JsonObject query = new JsonObject();
        // Bundle.getString with a default returns "" both for a missing key and for a key mapped
        // to null, so isEmpty() needs no null check. Each non-empty search entry is copied under
        // the same name.
        if (!extras.getString("order_num", "").isEmpty()) {
            query.addProperty("order_num", extras.getString("order_num", ""));
        }
        if (!extras.getString("cor_name", "").isEmpty()) {
            query.addProperty("cor_name", extras.getString("cor_name", ""));
        }
        if (!extras.getString("entrust_num", "").isEmpty()) {
            query.addProperty("entrust_num", extras.getString("entrust_num", ""));
        }
        if (!extras.getString("cor_com", "").isEmpty()) {
            query.addProperty("cor_com", extras.getString("cor_com", ""));
        }
        if (!extras.getString("cor_phone", "").isEmpty()) {
            // Two entries are renamed on the way out: cor_phone is sent as cor_mobile and
            // cee_phone as cee_mobile.
            query.addProperty("cor_mobile", extras.getString("cor_phone", ""));
        }
        if (!extras.getString("cee_name", "").isEmpty()) {
            query.addProperty("cee_name", extras.getString("cee_name", ""));
        }
        if (!extras.getString("cee_phone", "").isEmpty()) {
            query.addProperty("cee_mobile", extras.getString("cee_phone", ""));
        }
        if (!extras.getString("g_n", "").isEmpty()) {
            query.addProperty("g_n", extras.getString("g_n", ""));
        }
        if (!extras.getString("g_name", "").isEmpty()) {
            query.addProperty("g_name", extras.getString("g_name", ""));
        }

        // TAB切换
        if (TextUtils.equals(tap, "unprint")) {
            // print_state defaults to 0 when absent; only 0 and 1 add the condition, and any other
            // value adds nothing. For state 1 the query gains "0":
            // {"print_pickorder_flag":1,"_logic":"or","0":{"print_pickorder_flag":"_EXIST_FIELD_","_logic":"not"}}.
            final int state = extras.getInt("print_state", 0);

            if (state == 0 || state == 1) {
                JsonObject entity = new JsonObject();
                entity.addProperty("print_pickorder_flag", state);
                entity.addProperty("_logic", "or");

                JsonObject not = new JsonObject();
                not.addProperty("print_pickorder_flag", "_EXIST_FIELD_");
                not.addProperty("_logic", "not");

                entity.add("0", not);
                query.add("0", entity);
            }
        }

        // On the unprint tab, each non-empty id is wrapped in a one-element array. co_point_id
        // goes under co_point, arr_point_id under arr_point, and b_tr_up_car_batch under its own
        // name.
        if (TextUtils.equals(tap, "unprint")) {
            String co_point_id = extras.getString("co_point_id");
            String arr_point_id = extras.getString("arr_point_id");
            String car_batch_id = extras.getString("b_tr_up_car_batch");
            JsonArray arr1 = new JsonArray();
            JsonArray arr2 = new JsonArray();
            JsonArray arr3 = new JsonArray();

            if (!TextUtils.isEmpty(co_point_id)) {
                arr1.add(co_point_id);
                query.add("co_point", arr1);
            }
            if (!TextUtils.isEmpty(arr_point_id)) {
                arr2.add(arr_point_id);
                query.add("arr_point", arr2);
            }
            if (!TextUtils.isEmpty(car_batch_id)) {
                arr3.add(car_batch_id);
                query.add("b_tr_up_car_batch", arr3);
            }
        }

        if (TextUtils.equals(tap, "all")) {
            // sign_st defaults to -1, so only a stored value of 0 or more is sent; for example, 2
            // becomes "sign_st":[2].
            int sign_state = extras.getInt("sign_st", -1);
            if (sign_state >= 0) {
                JsonArray arr2 = new JsonArray();
                arr2.add(sign_state);
                query.add("sign_st", arr2);
            }

            String sign_mgr_id = extras.getString("sign_mgr_id");
            JsonArray arr3 = new JsonArray();

            if (!TextUtils.isEmpty(sign_mgr_id)) {
                arr3.add(sign_mgr_id);
                query.add("sign_mgr_id", arr3);
            }
        }

        // The signed tab applies the manager condition only, without the sign-state condition used
        // by the all tab.
        if (TextUtils.equals(tap, "signed")) {
            String sign_mgr_id = extras.getString("sign_mgr_id");
            JsonArray arr3 = new JsonArray();

            if (!TextUtils.isEmpty(sign_mgr_id)) {
                arr3.add(sign_mgr_id);
                query.add("sign_mgr_id", arr3);
            }
        }

        // query is always added, as {} when no entry matched.
        obj.add("query", query);

        // A missing or empty sort entry leaves sort out entirely. A non-empty value outside the
        // six recognized "field direction" strings still adds an empty sort object. "order_num
        // desc", for example, yields {"order_num":"desc"}.
        if (!extras.getString("sort", "").isEmpty()) {
            JsonObject sort = new JsonObject();
            String sortKey = extras.getString("sort", "");
            switch (sortKey) {
                case "sign_t asc":
                    sort.addProperty("sign_t", "asc");
                    break;
                case "sign_t desc":
                    sort.addProperty("sign_t", "desc");
                    break;
                case "billing_date asc":
                    sort.addProperty("billing_date", "asc");
                    break;
                case "billing_date desc":
                    sort.addProperty("billing_date", "desc");
                    break;
                case "order_num asc":
                    sort.addProperty("order_num", "asc");
                    break;
                case "order_num desc":
                    sort.addProperty("order_num", "desc");
                    break;
                default:
                    break;
            }
            obj.add("sort", sort);
        }

        // filter is always sent, as {} when neither range is complete. Each range needs both ends,
        // and its values are sent as stored, with no clock time appended, unlike mode 3 of
        // requestTableOrderList.
        JsonObject filter = new JsonObject();
        if (!TextUtils.isEmpty(extras.getString("start_time"))
                && !TextUtils.isEmpty(extras.getString("end_time"))) {
            JsonArray arr = new JsonArray();

            JsonArray arr1 = new JsonArray();
            arr1.add(">=");
            arr1.add(extras.getString("start_time", ""));

            JsonArray arr2 = new JsonArray();
            arr2.add("<=");
            arr2.add(extras.getString("end_time", ""));

            arr.add(arr1);
            arr.add(arr2);
            filter.add("billing_date", arr);
        }
        // The sign-time range mirrors the billing-date one under the key sign_t, so both ranges
        // can be present in the same filter.
        if (!TextUtils.isEmpty(extras.getString("start_sign_time"))
                && !TextUtils.isEmpty(extras.getString("end_sign_time"))) {
            JsonArray arr = new JsonArray();

            JsonArray arr1 = new JsonArray();
            arr1.add(">=");
            arr1.add(extras.getString("start_sign_time", ""));

            JsonArray arr2 = new JsonArray();
            arr2.add("<=");
            arr2.add(extras.getString("end_sign_time", ""));

            arr.add(arr1);
            arr.add(arr2);
            filter.add("sign_t", arr);
        }

        obj.add("filter", filter);

        // Uses the sign module's OrderListApi service, not the order-module class of the same
        // simple name, and subscribes on the io scheduler.
        ApiClient.getInstance().createService(com.talritix.assistant.sign.OrderListApi.Api.class)
                .queryOrderList(obj.toString(), "app_olist")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Nests the three arguments under "query", giving
    // {"query":{"cor_id":id,"search":search,"type":type}}; requestConsignorSuggest builds the same
    // shape with start in place of cor_id.
    @Override
    public void requestConsigneeSuggest(String id, String search, String type, ResponseListener rsp) {
        ConsigneeSuggestApi.ConsigneeSuggestService service = ApiClient.getInstance()
                .createService(ConsigneeSuggestApi.ConsigneeSuggestService.class);
        JsonObject query = new JsonObject();
        query.addProperty("cor_id", id);
        query.addProperty("search", search);
        query.addProperty("type", type);
        JsonObject obj = new JsonObject();
        obj.add("query", query);
        service.consignee(obj.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // modify_from is "list" only when from equals EditOrderActivity.FROM_DETAIL, and "" otherwise;
    // order_num carries id and tpl is fixed to "app_modify".
    @Override
    public void requestOrderModifySearch(String id, String from, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        obj.addProperty("order_num", id);
        obj.addProperty("tpl", "app_modify");
        if (TextUtils.equals(from, EditOrderActivity.FROM_DETAIL)) {
            obj.addProperty("modify_from", "list");
        } else {
            obj.addProperty("modify_from", "");
        }

        ApiClient.getInstance().createService(OrderModifySearchApi.OrderModifySearchService.class)
                .fetchOrderModifySearch(obj.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id to fetchCoHandleBatch on a new thread.
    @Override
    public void requestCoHandleBatch(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(CoHandleBatchApi.CoHandleBatchService.class)
                .fetchCoHandleBatch(id)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Builds the stock-list body from extras and sends it to loadStockList with "app_olist". Query
    // members are written in a fixed order, and JsonObject.add replaces an earlier member with the
    // same name. So for arr, com_id and arr_point a later source overrides an earlier one, as
    // traced below.
    @Override
    public void onResult(int current, int mPageSize, Bundle extras, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        // Every stock-list body carries the app version name under "android" and a top-level
        // "_logic" of "or".
        obj.addProperty("android", AppConfig.getVersionName());
        obj.addProperty("category", "Order");
        obj.addProperty("_logic", "or");
        obj.addProperty("fetch_mode", "body");

        String mType = "";
        // Maps type to a default tab: stock_delivery→deliver_stock_mobile,
        // stock_incoming→incoming_stock_mobile and change_order→od_all. Anything else, a missing
        // type included, maps to stock_mobile.
        switch (extras.getString("type", "")) {
            case "stock_delivery":
                mType = "deliver_stock_mobile";
                break;
            case "stock_incoming":
                mType = "incoming_stock_mobile";
                break;
            case "change_order":
                mType = "od_all";
                break;
            default:
                mType = "stock_mobile";
        }

        // A non-empty orderType entry replaces the tab derived from type.
        if (TextUtils.isEmpty(extras.getString("orderType"))) {
            obj.addProperty("tab", mType);
        } else {
            obj.addProperty("tab", extras.getString("orderType"));
        }

        JsonArray querys = new JsonArray();
        for (int i = 0; i< OrderListApi.WAYBILL_FIELD_KEYS.length; i++) {
            querys.add(OrderListApi.WAYBILL_FIELD_KEYS[i]);
        }
        obj.add("fields", querys);

        obj.addProperty("page_num", current);
        obj.addProperty("page_size", mPageSize);

        JsonObject query = new JsonObject();
        // The net_point entry is cast to NetPointBean.OrgInfoBean and its key written as com_id; a
        // non-empty com_id string further down replaces it.
        if (extras.containsKey("net_point")) {
            NetPointBean.OrgInfoBean netnet = (NetPointBean.OrgInfoBean) extras.getSerializable("net_point");
            if (netnet != null) {
                query.addProperty("com_id", netnet.key);
            }
        }
        if (!extras.getString("start_station", "").isEmpty()) {
            query.addProperty("start", extras.getString("start_station", ""));
        }

        // end_station is written as arr, and a non-empty arr entry further down replaces it, so
        // end_station "E" with arr "A" sends "arr":"A".
        if (!extras.getString("end_station", "").isEmpty()) {
            query.addProperty("arr", extras.getString("end_station", ""));
        }
        if (!extras.getString("route", "").isEmpty()) {
            query.addProperty("route", extras.getString("route", ""));
        }
        if (!extras.getString("cor_com", "").isEmpty()) {
            query.addProperty("cor_com", extras.getString("cor_com", ""));
        }
        if (!extras.getString("order_num", "").isEmpty()) {
            query.addProperty("order_num", extras.getString("order_num", ""));
        }
        if (!extras.getString("arr", "").isEmpty()) {
            query.addProperty("arr", extras.getString("arr", ""));
        }
        if (!extras.getString("cor_name", "").isEmpty()) {
            query.addProperty("cor_name", extras.getString("cor_name", ""));
        }
        if (!extras.getString("cee_name", "").isEmpty()) {
            query.addProperty("cee_name", extras.getString("cee_name", ""));
        }
        if (!extras.getString("com_id", "").isEmpty()) {
            query.addProperty("com_id", extras.getString("com_id", ""));
        }
        if (!extras.getString("mgr_department_id", "").isEmpty()) {
            query.addProperty("mgr_department_id", extras.getString("mgr_department_id", ""));
        }
        // Each NetPointInfo contributes its companyId, and an empty list adds nothing; a non-empty
        // arr_point_id list below replaces this array.
        if (extras.containsKey("arr_point")) {
            List<ScanVehicleData.NetPointInfo> list = (List<ScanVehicleData.NetPointInfo>) extras.getSerializable("arr_point");

            if (list != null) {
                JsonArray ar = new JsonArray();
                for (ScanVehicleData.NetPointInfo info : list) {
                    ar.add(info.companyId);
                }
                if (ar.size() > 0) {
                    query.add("arr_point", ar);
                }
            }
        }

        // Blank ids inside arr_point_id are dropped, so ["P1","","P2"] sends
        // "arr_point":["P1","P2"]. If every id is blank, any arr_point written above is kept.
        ArrayList<String> arrPointIds = extras.getStringArrayList("arr_point_id");
        if (arrPointIds != null && !arrPointIds.isEmpty()) {
            JsonArray ar = new JsonArray();
            for (String pointId : arrPointIds) {
                if (!TextUtils.isEmpty(pointId)) {
                    ar.add(pointId);
                }
            }
            if (ar.size() > 0) {
                query.add("arr_point", ar);
            }
        }

        // co_point_id, std_mgr_id, order_state and mgr_id are each wrapped in a one-element array,
        // and order_state is renamed order_st.
        if (!extras.getString("co_point_id", "").isEmpty()) {
            JsonArray ar = new JsonArray();
            ar.add(extras.getString("co_point_id", ""));
            query.add("co_point", ar);
        }
        if (!extras.getString("std_mgr_id", "").isEmpty()) {
            JsonArray ar = new JsonArray();
            ar.add(extras.getString("std_mgr_id", ""));
            query.add("std_mgr_id", ar);
        }
        // route_arr strings are copied unfiltered, blanks included, unlike the arr_point_id
        // entries.
        if (extras.containsKey("route_arr")) {
            ArrayList<String> list = extras.getStringArrayList("route_arr");

            if (list != null && !list.isEmpty()) {
                JsonArray ar = new JsonArray();
                for (String s : list) {
                    ar.add(s);
                }
                query.add("route_arr", ar);
            }
        }
        if (!extras.getString("order_state", "").isEmpty()) {
            JsonArray ar = new JsonArray();
            ar.add(extras.getString("order_state", ""));
            query.add("order_st", ar);
        }
        if (!extras.getString("mgr_id", "").isEmpty()) {
            JsonArray ar = new JsonArray();
            ar.add(extras.getString("mgr_id", ""));
            query.add("mgr_id", ar);
        }
        obj.add("query", query);

        // sort is always sent. A non-empty sort_key becomes its single member with sort_value as
        // the direction, and "" when sort_value is missing.
        JsonObject sort = new JsonObject();
        if (!extras.getString("sort_key", "").isEmpty()) {
            sort.addProperty(extras.getString("sort_key", ""), extras.getString("sort_value", ""));
        }
        obj.add("sort", sort);

        // The filter key appears only when both start_time and end_time are non-empty, and the
        // values are sent as stored.
        if (!TextUtils.isEmpty(extras.getString("start_time"))
                && !TextUtils.isEmpty(extras.getString("end_time"))) {
            JsonObject filter = new JsonObject();
            JsonArray arr = new JsonArray();

            JsonArray arr1 = new JsonArray();
            arr1.add(">=");
            arr1.add(extras.getString("start_time", ""));

            JsonArray arr2 = new JsonArray();
            arr2.add("<=");
            arr2.add(extras.getString("end_time", ""));

            arr.add(arr1);
            arr.add(arr2);
            filter.add("billing_date", arr);
            obj.add("filter", filter);
        }
        // Subscribes on the io scheduler; the parsed stock list reaches rsp on the main thread.
        ApiClient.getInstance().createService(StockListContract.Api.class)
                .loadStockList(obj.toString(), "app_olist")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Builds the same od_link_ids body as onSettleResponse and sends it to printPickOrder on
    // SignActionApi's service.
    @Override
    public void onPrintResponse(ArrayList<String> ids, ResponseListener rsp) {
        JsonObject json = new JsonObject();
        JsonArray arr = new JsonArray();
        for (String id : ids) {
            arr.add(id);
        }
        json.add("od_link_ids", arr);

        ApiClient.getInstance().createService(SignActionApi.Api.class)
                .printPickOrder(json.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // type is sent as given, while a null or empty id or view becomes "". For example, id "L1",
    // type "T" and view null give {"od_link_id":"L1","type":"T","query_num":""}.
    @Override
    public void requestOdLogInfo(final String id, String type, String view, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        obj.addProperty("od_link_id", TextUtils.isEmpty(id) ? "" : id);
        obj.addProperty("type", type);
        obj.addProperty("query_num", TextUtils.isEmpty(view) ? "" : view);

        ApiClient.getInstance().createService(OdLogInfoApi.OdLogInfoService.class)
                .getOdLogInfo(obj.toString(), "1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Passes id and the caller's RequestBody map unchanged to uploadSfStateFollowImgs, so the
    // caller builds every part.
    @Override
    public void onImagesResponse(String id, Map<String, RequestBody> images, ResponseListener rsp) {
        ApiClient.getInstance().createService(SfStateFollowApi.SfStateFollowService.class)
                .uploadSfStateFollowImgs(id, images)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // ids travels as one string, not an array; null or empty becomes "", and op is sent as
    // audit_opinion. requestAuditPass builds the same body for auditPass.
    @Override
    public void requestAuditRefuse(String id, String op, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        obj.addProperty("ids", TextUtils.isEmpty(id) ? "" : id);
        obj.addProperty("audit_opinion", op);

        ApiClient.getInstance().createService(AuditRefuseApi.AuditRefuseService.class)
                .auditRefuse(obj.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Same nesting as requestConsigneeSuggest, with start as the first query member instead of
    // cor_id.
    @Override
    public void requestConsignorSuggest(String start, String search, String type, ResponseListener rsp) {
        ConsignorSuggestApi.ConsignorSuggestService service = ApiClient.getInstance()
                .createService(ConsignorSuggestApi.ConsignorSuggestService.class);
        JsonObject query = new JsonObject();
        query.addProperty("start", start);
        query.addProperty("search", search);
        query.addProperty("type", type);
        JsonObject obj = new JsonObject();
        obj.add("query", query);
        service.consignor(obj.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Serializes the caller-built json as the body for ceeSug, so its shape is the caller's.
    @Override
    public void requestCeeSug(JsonObject json, ResponseListener rsp) {
        ApiClient.getInstance().createService(CeeSuggestApi.CeeSuggestService.class)
                .ceeSug(json.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Forwards id with "1" to setSetting on BasicSettingService.
    @Override
    public void requestSetSetting(String id, ResponseListener rsp) {
        ApiClient.getInstance().createService(BasicSettingApi.BasicSettingService.class)
                .setSetting(id, "1")
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Builds the same od_link_ids body as onSettleResponse and sends it to cancelSign.
    @Override
    public void onCancelResponse(ArrayList<String> ids, ResponseListener rsp) {
        JsonObject json = new JsonObject();
        JsonArray arr = new JsonArray();
        for (String id : ids) {
            arr.add(id);
        }
        json.add("od_link_ids", arr);

        ApiClient.getInstance().createService(SignActionApi.Api.class)
                .cancelSign(json.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Submits one sign record. info becomes the only element of od_link_detail, signInfo is
    // embedded as sign_info, isCheck is a JSON boolean and source is fixed to "single". com_id is
    // read from PreferenceStore on every call, so a changed stored value is picked up by the next
    // call.
    @Override
    public void requestSign(JsonObject info, JsonObject signInfo, boolean isCheck, ResponseListener rsp) {
        JsonObject json = new JsonObject();
        JsonArray arr = new JsonArray();
        json.addProperty("com_id", PreferenceStore.get("152e071200d0435c", "5359ddd2099fd5c2", "", new int[0]));
        arr.add(info);
        json.add("od_link_detail", arr);
        json.add("sign_info", signInfo);
        json.addProperty("isCheck", isCheck);
        json.addProperty("source", "single");

        ApiClient.getInstance().createService(SignSubmitApi.Api.class)
                .sign(json.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    @Override
    public void requestUploadSignImage(String id, byte[] data, ResponseListener rsp) {
        JsonObject json = new JsonObject();
        json.addProperty("od_link_id", id);
        // time is the device clock in milliseconds since the epoch at the moment of the call.
        json.addProperty("time", System.currentTimeMillis());

        // The image bytes go out unchanged as a body typed image/jpg, alongside the JSON metadata
        // string.
        MediaType mediaType = MediaType.parse("image/jpg");

        RequestBody body = RequestBody.create(mediaType, data);
        ApiClient.getInstance().createService(SignPhotoApi.Api.class)
                .uploadSignImage(json.toString(), body)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Sends the four arguments as flat members type, start_pid, search and slice_num, with
    // sliceNum kept as a string.
    @Override
    public void requestPointSuggest(String type, String start_pid, String search, String sliceNum, ResponseListener rsp) {
        PointSuggestApi.PointSuggestService service = ApiClient.getInstance()
                .createService(PointSuggestApi.PointSuggestService.class);
        JsonObject obj = new JsonObject();
        obj.addProperty("type", type);
        obj.addProperty("start_pid", start_pid);
        obj.addProperty("search", search);
        obj.addProperty("slice_num", sliceNum);
        service.pointSug(obj.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Builds the modify-request list body: category OrderModify, plus tab, page_num, page_size and
    // mFilter sent as fetch_mode. The query and date filter from mExtras are optional. With only
    // status "S" set, the query is {"audit_st":["S"]}; with all four entries empty no query key is
    // sent.
    @Override
    public void requestOrderModifyList(final String tab, String mFilter, Bundle mExtras, int current, int mPageSize, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        obj.addProperty("category", "OrderModify");
        obj.addProperty("tab", tab);
        obj.addProperty("page_num", current);
        obj.addProperty("page_size", mPageSize);
        obj.addProperty("fetch_mode", mFilter);

        final String number = mExtras.getString("number");
        final String companyId = mExtras.getString("companyId");
        final String personId = mExtras.getString("personId");
        final String status = mExtras.getString("status");

        if (!TextUtils.isEmpty(number) || !TextUtils.isEmpty(companyId)
                || !TextUtils.isEmpty(personId) || !TextUtils.isEmpty(status)) {

            // order_num is a plain string, while the company, person and status values go in
            // one-element arrays, each added only when non-empty.
            JsonObject query_obj = new JsonObject();
            // 运单号
            if (!TextUtils.isEmpty(number)) {
                query_obj.addProperty("order_num", number);
            }
            // 申请网点
            JsonArray req_com_id_arr = new JsonArray();
            if (!TextUtils.isEmpty(companyId)) {
                req_com_id_arr.add(companyId);
            }
            if (req_com_id_arr.size() > 0) {
                query_obj.add("req_com_id", req_com_id_arr);
            }
            // 申请人
            JsonArray req_mgr_id_arr = new JsonArray();
            if (!TextUtils.isEmpty(personId)) {
                req_mgr_id_arr.add(personId);
            }
            if (req_mgr_id_arr.size() > 0) {
                query_obj.add("req_mgr_id", req_mgr_id_arr);
            }
            // 审核状态
            JsonArray status_arr = new JsonArray();
            if (!TextUtils.isEmpty(status)) {
                status_arr.add(status);
            }
            if (status_arr.size() > 0) {
                query_obj.add("audit_st", status_arr);
            }
            obj.add("query", query_obj);
        }

        // 日期
        String startTime = mExtras.getString("startTime");
        String endTime = mExtras.getString("endTime");
        // Both ends are needed. The range is keyed req_time and sent without clock times, as
        // [[">=",startTime],["<=",endTime]].
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            JsonArray date_arr = new JsonArray();
            JsonArray date_arr_array1 = new JsonArray();
            JsonArray date_arr_array2 = new JsonArray();
            date_arr_array1.add(">=");
            date_arr_array1.add(startTime);
            date_arr_array2.add("<=");
            date_arr_array2.add(endTime);
            date_arr.add(date_arr_array1);
            date_arr.add(date_arr_array2);

            JsonObject filter_obj = new JsonObject();
            filter_obj.add("req_time", date_arr);

            obj.add("filter", filter_obj);
        }

        // The body is sent as one JSON string on the io scheduler.
        ApiClient.getInstance().createService(OrderModifyListApi.OrderModifyListService.class)
                .orderModifyList(obj.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Same body shape as requestAuditRefuse, with ids sent as "" when null or empty.
    @Override
    public void requestAuditPass(String ids, String op, ResponseListener rsp) {
        JsonObject obj = new JsonObject();
        obj.addProperty("ids", TextUtils.isEmpty(ids) ? "" : ids);
        obj.addProperty("audit_opinion", op);

        ApiClient.getInstance().createService(AuditPassApi.AuditPassService.class)
                .auditPass(obj.toString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(rsp));
    }

    // Unlike the other calls, the reply skips parseResponseFunc and reaches rsp through
    // rawCallback; keywords and params are passed as given.
    @Override
    public void requestPlaceText(String keywords, Map<String, String> params, ResponseListener rsp) {
        ApiClient.getInstance().createService(AmapPlaceSearchApi.AmapPlaceSearchService.class)
                .placeText(keywords, params)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().rawCallback(rsp));
    }

    // Like requestPlaceText, bypasses parseResponseFunc and delivers through rawCallback; origin,
    // destination and params go through unchanged on a new thread.
    @Override
    public void requestDrivingRoute(String origin, String destination, Map<String, String> params, ResponseListener rsp) {
        ApiClient.getInstance().createService(DrivingRouteApi.DrivingRouteService.class)
                .fetchDrivingRoute(origin, destination, params)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().rawCallback(rsp));
    }
}
