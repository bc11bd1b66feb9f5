/*
 * Sends the typed text as a driver-suggestion query and passes the raw ApiResponse, success or
 * failure, to the view.
 */
package com.talritix.assistant.presenter3;

import android.text.TextUtils;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.DriverSuggestApi;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class SearchQueryPresenter implements DriverSuggestApi.Callback2 {
    private DriverSuggestApi.View2 view;
    DriverSuggestApi.Listener model;

    public SearchQueryPresenter(DriverSuggestApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestDriverSuggest(String inputText, String companyId) {
        JsonObject res = new JsonObject();

        res.addProperty("query", inputText);

        // company_id is added only for a non-empty companyId, so a null or empty value leaves the
        // key out. query is always sent, even when inputText is empty.
        if(!TextUtils.isEmpty(companyId)){
            res.addProperty("company_id", companyId);
        }

        // Both outcomes reach the view as the whole ApiResponse, not just its message.
        model.driverSuggest(res.toString(), new ResponseListener(){
            @Override
            public void onFailure(ApiResponse response) {
                // fail
                view.showDriverSuggestError(response);
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // ok
                view.showDriverSuggest(response);
            }
        });
    }


}
