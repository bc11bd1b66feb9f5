/*
 * Builds a paged query for the batch list on the tab the caller names, sends it through the model,
 * and hands the parsed BatchListInfo or the error message to the view. The request always fixes
 * fetch_mode to all and category to Batch. Text filters go under query, and an optional truck-time
 * range goes under filter.
 */
package com.talritix.assistant.presenter.pay;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.model.entity.pda.BatchListInfo;
import com.talritix.assistant.trade.api.PayFareBatchListApi;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import assistant.common.utility.gson.GsonUtil;

public class BatchListPresenter implements PayFareBatchListApi.Callback2 {

    PayFareBatchListApi.View2 view;

    PayFareBatchListApi.Listener model;

    public BatchListPresenter(PayFareBatchListApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    /**
     * Optional text filters are left out when they are null or empty, so the request carries only
     * the ones the user set.
     */
    @Override
    public void requestBatchList(String tab, String bTrNum, String bDrName, String appCarBatch, String appFareDetailType, String appFareType, String appSettleStatus, String truckTimeStart, String truckTimeEnd, int pageNum, int pageSize) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("tab", tab);
        jsonObject.addProperty("page_num", pageNum);
        jsonObject.addProperty("page_size", pageSize);
        jsonObject.addProperty("fetch_mode", "all");
        jsonObject.addProperty("category", "Batch");

        JsonObject filterJsonObject = new JsonObject();

        // 筛选
        JsonObject queryJsonObject = new JsonObject();

        if (!TextUtils.isEmpty(bTrNum)) {
            queryJsonObject.addProperty("b_tr_num", bTrNum);
        }

        if (!TextUtils.isEmpty(bDrName)) {
            queryJsonObject.addProperty("b_dr_name", bDrName);
        }

        if (!TextUtils.isEmpty(appCarBatch)) {
            queryJsonObject.addProperty("app_car_batch", appCarBatch);
        }

        if (!TextUtils.isEmpty(appFareType)) {
            queryJsonObject.addProperty("app_fare_type", appFareType);
        }

        if (!TextUtils.isEmpty(appSettleStatus)) {
            queryJsonObject.addProperty("app_settle_status", appSettleStatus);
        }

        // app_fare_detail_type is added on every call, even when it is null or empty, unlike the
        // other query fields above.
        queryJsonObject.addProperty("app_fare_detail_type", appFareDetailType);
        jsonObject.add("query", queryJsonObject);

        // The range is added only when both ends are present; one end alone adds no time filter.
        // With start S and end E the filter becomes truck_t: [[">=", S], ["<=", E]].
        if (!TextUtils.isEmpty(truckTimeStart) && !TextUtils.isEmpty(truckTimeEnd)) {
            JsonArray back = new JsonArray();

            JsonArray ge = new JsonArray();
            ge.add(">=");
            ge.add(truckTimeStart);

            back.add(ge);

            JsonArray le = new JsonArray();
            le.add("<=");
            le.add(truckTimeEnd);

            back.add(le);

            filterJsonObject.add("truck_t", back);
        }

        // filter is always sent, as an empty object when no time range was applied.
        jsonObject.add("filter", filterJsonObject);

        model.onBatchListResult(jsonObject.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showBatchMessage(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                Gson gson = GsonUtil.getGson();
                // The whole data payload maps onto BatchListInfo through the shared Gson instance.
                BatchListInfo info = gson.fromJson(response.getData(), BatchListInfo.class);

                view.showBatchList(info);
            }
        });
    }
}
