/*
 * Sends a truck-suggestion query to the server and shows the suggestions or the error on the view.
 * The body always holds query and is_tr_header. It adds route and company_id only when they are
 * given, so empty inputs leave their keys out instead of sending empty values. Both outcomes reach
 * the view as the whole ApiResponse.
 */
package com.talritix.assistant.presenter3;

import android.text.TextUtils;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.TruckSuggestApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class RouteQueryPresenter implements TruckSuggestApi.Callback2 {
    private TruckSuggestApi.View2 view;
    TruckSuggestApi.Listener model;

    public RouteQueryPresenter(TruckSuggestApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestTruckSuggest(String query, String isTrHeader,
                                    ArrayList<String> routes,
                                    String company) {
        JsonObject res = new JsonObject();

        res.addProperty("query", query);
        res.addProperty("is_tr_header", isTrHeader);

        // A null or empty routes list leaves out the route key entirely. Otherwise the routes are
        // copied in their list order.
        if(null != routes && !routes.isEmpty()){
            JsonArray arr = new JsonArray();
            for (String rt : routes) {
                arr.add(rt);
            }
            res.add("route", arr);
        }

        if (!TextUtils.isEmpty(company)) {
            res.addProperty("company_id", company);
        }

        model.truckSuggest(res.toString(), new ResponseListener(){
            @Override
            public void onFailure(ApiResponse response) {
                // fail.
                view.showTruckSuggestError(response);
            }

            // The isTrHeader value from this request is handed back together with the response.
            @Override
            public void onSuccess(ApiResponse response) {
                // ok.
                view.showTruckSuggest(response, isTrHeader);
            }
        });
    }


}
