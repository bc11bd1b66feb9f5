/*
 * Fetches pages of truck batch lists for different tabs, turning the view's filter and paging
 * arguments into a tab-specific JSON body. requestBatchList builds the body and hands it to the
 * ApiRepository with this presenter as listener. Both outcomes reach the view as the raw
 * ApiResponse. Which keys the body holds depends entirely on the tab, and some arguments are read
 * by only one tab.
 */
package com.talritix.assistant.presenter3;

import android.text.TextUtils;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.BatchListApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class TruckListPresenter implements ResponseListener, BatchListApi.Callback2 {
    private BatchListApi.View2 view;
    private BatchListApi.Listener model;

    public TruckListPresenter(BatchListApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestBatchList(String tab, String company, String timeType, String startTime, String endTime,
                                 String searchTerm, String searchManTerm, String searchTransTerm,
                                 String searchTractionTerm, int page, int total) {
        // Arguments are matched by position. So searchTerm arrives in buildTruckQuery as manTerm,
        // searchManTerm as transTerm, searchTransTerm as orderTerm and searchTractionTerm as
        // waittingTerm.
        model.fetchTruckList(buildTruckQuery(tab, company, timeType, startTime, endTime, searchTerm, searchManTerm, searchTransTerm, searchTractionTerm, page, total), this);
    }

    /**
     * 构建提货车视图请求体
     *
     * @param tab        当前触发的tab列表
     * @param page          页码数
     * @param total         界面条数
     */
    private String buildTruckQuery(String tab, String company, String timeType, String startTime, String endTime,
                                   String manTerm, String transTerm, String orderTerm,
                                   String waittingTerm, int page, int total) {
        JsonObject res = new JsonObject();
        // A null tab throws NullPointerException in this switch. tr_up_mobile and any tab not
        // listed here produce the empty body {}.
        switch (tab) {
            case "tr_up_mobile":
                // 该tab请求体为空
                break;
            case "tr_down_mobile":
                res.addProperty("tab", tab);
                res.addProperty("page_num", page);
                res.addProperty("page_size", total);
                res.addProperty("fetch_mode", "all");
                res.addProperty("category", "Batch");


                // Within query, company, timeType and startTime each go in as a one-element array,
                // under batch_st, pre_company_id and company_id respectively. transTerm, orderTerm
                // and waittingTerm go in as plain strings. Null or empty arguments leave their
                // keys out.
                JsonObject subQuery0 = new JsonObject();
                if (!TextUtils.isEmpty(transTerm)) {
                    subQuery0.addProperty("car_batch",  transTerm);
                }

                if (!TextUtils.isEmpty(company)) {
                    JsonArray arr0 = new JsonArray();
                    arr0.add(company);
                    subQuery0.add("batch_st", arr0);
                }

                if (!TextUtils.isEmpty(timeType)) {
                    JsonArray arr0 = new JsonArray();
                    arr0.add(timeType);
                    subQuery0.add("pre_company_id",  arr0);
                }

                if (!TextUtils.isEmpty(startTime)) {
                    JsonArray arr0 = new JsonArray();
                    arr0.add(startTime);
                    subQuery0.add("company_id",  arr0);
                }

                if (!TextUtils.isEmpty(orderTerm)) {
                    // 司机姓名
                    subQuery0.addProperty("b_dr_name",  orderTerm);
                }

                if (!TextUtils.isEmpty(waittingTerm)) {
                    // 车牌号
                    subQuery0.addProperty("b_tr_num",  waittingTerm);
                }

                res.add("query", subQuery0);

                JsonObject subFilter0 = new JsonObject();

                // The plan_truck_t range is sent only when both endTime and manTerm are non-empty.
                // With endTime "A" and manTerm "B" it becomes [[">=","A"],["<=","B"]]. Otherwise
                // filter is still added, as an empty object.
                if (!TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(manTerm)) {
                    JsonArray arr0 = new JsonArray();
                    arr0.add(">=");
                    arr0.add(endTime);

                    JsonArray arr1 = new JsonArray();
                    arr1.add("<=");
                    arr1.add(manTerm);

                    JsonArray arr = new JsonArray();
                    arr.add(arr0);
                    arr.add(arr1);
                    subFilter0.add("plan_truck_t", arr);
                }


                res.add("filter", subFilter0);
                break;
            // This tab reads no startTime and no search terms. Its query holds only company_id and
            // one time key chosen by timeType.
            case "tr_bi_mobile":
                res.addProperty("tab", tab);
                res.addProperty("page_num", page);
                res.addProperty("page_size", total);
                res.addProperty("fetch_mode", "all");
                res.addProperty("category", "Batch");

                JsonObject queryBody = new JsonObject();
                if (!TextUtils.isEmpty(company)) {
                    // 公司
                    queryBody.addProperty("company_id",  company);
                }

                // timeType "month" sends the first 7 characters of endTime as truck_month. "week"
                // sends the first 10 as truck_sunday, and any other non-empty value sends the
                // first 10 as truck_day. For an endTime in yyyy-MM-dd HH:mm form that is yyyy-MM
                // and yyyy-MM-dd. endTime must be at least that long, or the substring call
                // throws.
                if (!TextUtils.isEmpty(timeType)) {
                    if (timeType.equals("month")) {
                        queryBody.addProperty("truck_month",  TextUtils.substring(endTime, 0, 7));
                    } else if (timeType.equals("week")) {
                        queryBody.addProperty("truck_sunday",  TextUtils.substring(endTime, 0, 10));
                    } else {
                        // 传入时间是日期的话
                        queryBody.addProperty("truck_day",  TextUtils.substring(endTime, 0, 10));
                    }
                }

                res.add("query", queryBody);
                break;
        }
        return res.toString();
    }


    @Override
    public void onFailure(ApiResponse response) {
        // 组件未解return_message错误
        view.showBatchListError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // 组件数据return_data
        view.showBatchList(response);
    }
}
