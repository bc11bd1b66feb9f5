/*
 * Builds report queries and sends them through the shared ApiClient, delivering parsed results to
 * a ResponseListener on the Android main thread. Two onResponse overloads build list-mode bodies
 * for the multi-filter report service, each with a billing_date range and an optional com_id list.
 * onFilteredResponse and onReportResponse build paged bodies for the general report service. The
 * receipt and payment queries pass a caller-built body through unchanged. The class keeps no
 * state, so its methods can be called in any order.
 */
package com.talritix.assistant.api.impl;

import android.text.TextUtils;

import app.util.PreferenceStore;
import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.report.FilteredReportApi;
import com.talritix.assistant.report.MultiFilterReportApi;
import com.talritix.assistant.report.PaymentApi;
import com.talritix.assistant.report.ReceiptPaymentApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * The class has the same simple name as the report interface
 * com.talritix.assistant.report.ReportApi. That interface and its Api type must therefore be
 * written fully qualified throughout this file.
 */
public class ReportApi implements MultiFilterReportApi.ResponseCallback, FilteredReportApi.ResponseCallback, com.talritix.assistant.report.ReportApi.ResponseCallback, PaymentApi.ResponseCallback, ReceiptPaymentApi.ResponseCallback {

    @Override
    public void onResponse(String listMode, String period, ArrayList<String> company, String priceMode, String startDate, String endDate, ResponseListener responseListener) {
        MultiFilterReportApi.Api service = ApiClient.getInstance().createService(MultiFilterReportApi.Api.class);

        JsonObject object = new JsonObject();
        object.addProperty("route_dimension", listMode);
        object.addProperty("date_dimension", period);
        object.addProperty("fetch_mode", "list");
        object.addProperty("tab", "cargo_volume");
        object.addProperty("category", "Report");
        object.addProperty("company_id", PreferenceStore.getString("152e071200d0435c", "5359ddd2099fd5c2", new int[0]));

        JsonObject filter = new JsonObject();
        JsonArray filterArray = new JsonArray();
        // The dates are passed through as given, so the filter becomes billing_date: [[">=",
        // startDate], ["<=", endDate]], a range that includes both ends.
        JsonArray array1 = new JsonArray();
        array1.add(">=");
        array1.add(startDate);
        JsonArray array2 = new JsonArray();
        array2.add("<=");
        array2.add(endDate);
        filterArray.add(array1);
        filterArray.add(array2);
        filter.add("billing_date", filterArray);
        object.add("filter", filter);

        JsonObject query = new JsonObject();
        if (!TextUtils.isEmpty(priceMode)){
            query.addProperty("price_mode", priceMode);
        }

        // A null company list leaves com_id out. An empty list still sends com_id as an empty
        // array, and a list ["A","B"] sends com_id ["A","B"] in the same order.
        if (company != null){
            JsonArray array3 = new JsonArray();
            if (company.size() > 0){
                for (int i = 0; i< company.size(); i++){
                    array3.add(company.get(i));
                }
            }
            query.add("com_id", array3);
        }
        object.add("query", query);

        service.queryReport(object.toString(), "1").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onResponse(String expressID, String listMode, ArrayList<String> company, String startDate, String endDate, ResponseListener responseListener) {
        MultiFilterReportApi.Api service = ApiClient.getInstance().createService(MultiFilterReportApi.Api.class);

        JsonObject object = new JsonObject();
        object.addProperty("route_dimension", listMode);
        object.addProperty("company_id", expressID);
        object.addProperty("fetch_mode", "list");
        object.addProperty("tab", "receivable_r");
        object.addProperty("category", "Report");

        JsonObject filter = new JsonObject();
        JsonArray filterArray = new JsonArray();
        JsonArray array1 = new JsonArray();
        array1.add(">=");
        array1.add(startDate);
        JsonArray array2 = new JsonArray();
        array2.add("<=");
        array2.add(endDate);
        filterArray.add(array1);
        filterArray.add(array2);
        filter.add("billing_date", filterArray);
        object.add("filter", filter);

        JsonObject query = new JsonObject();


        if (company != null){
            JsonArray array3 = new JsonArray();
            if (company.size() > 0){
                for (int i = 0; i< company.size(); i++){
                    array3.add(company.get(i));
                }
            }
            query.add("com_id", array3);
        }
        object.add("query", query);

        service.queryReport(object.toString(), "1").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onFilteredResponse(String tab, String type, String startDate, String endDate, String subType, String content, ResponseListener responseListener) {
        JsonObject object = new JsonObject();
        object.addProperty("tab", tab);
        object.addProperty("company_id", type);
        object.addProperty("start_date", startDate);
        object.addProperty("end_date", endDate);
        object.addProperty("date_divide", subType);
        object.addProperty("data_content", content);
        object.add("query", new JsonObject());
        object.add("sort", new JsonObject());
        object.addProperty("fetch_mode", "list");
        object.addProperty("report", "1");
        object.addProperty("category", "Report");
        // Paging values are sent as strings and ask for page 1 with a page size of 10000.
        object.addProperty("page_num", "1");
        object.addProperty("page_size", "10000");

        com.talritix.assistant.report.ReportApi.Api service = ApiClient.getInstance().createService(com.talritix.assistant.report.ReportApi.Api.class);
        service.queryReport(object.toString(), "1").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onReportResponse(String name, String type, ResponseListener responseListener) {
        JsonObject object = new JsonObject();
        object.addProperty("tab", name);
        object.addProperty("company_id", type);
        object.add("query", new JsonObject());
        object.add("sort", new JsonObject());
        object.add("filter", new JsonObject());
        object.addProperty("fetch_mode", "list");
        object.addProperty("cid", "1");
        object.addProperty("category", "Report");
        object.addProperty("page_num", "1");
        object.addProperty("page_size", "");

        com.talritix.assistant.report.ReportApi.Api service = ApiClient.getInstance().createService(com.talritix.assistant.report.ReportApi.Api.class);
        service.queryReport(object.toString(), "1").flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onResponse(String input, ResponseListener responseListener) {
        ReceiptPaymentApi.Api service = ApiClient.getInstance().createService(ReceiptPaymentApi.Api.class);
        service.queryReceipts(input).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onPaymentResponse(String input, ResponseListener responseListener) {
        PaymentApi.Api service = ApiClient.getInstance().createService(PaymentApi.Api.class);
        service.queryPayments(input).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }
}
