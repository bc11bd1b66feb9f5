/*
 * Wraps a fee-type search in a JSON request, sends it through AbnormalApiClient, and hands the
 * view a list of FeeTypeInfo built from the reply's data, or the whole error response on failure.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.FeeSuggestApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;
import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;
import com.google.gson.JsonObject;

public class FeeSuggestPresenterImpl implements FeeSuggestApi.Presenter {

    private FeeSuggestApi.View2 view;
    private FeeSuggestApi.Repository repository;

    public FeeSuggestPresenterImpl(FeeSuggestApi.View2 view) {
        this.view = view;
        repository = new AbnormalApiClient();
    }

    @Override
    public void search(String keyword, String type) {
        JsonObject params = new JsonObject();
        // For example, search("fuel", "2") sends {"search":"fuel","type":"2"} as the params
        // string.
        params.addProperty("search", keyword);
        params.addProperty("type", type);

        repository.getFeeSug(params.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showFeeTypesError(responseError);
            }

            @Override
            public void onSuccess(ApiResponse responseSuccess) {
                // Conversion to FeeTypeInfo is done by arrayFeeTypeInfoFromData on the data field
                // alone.
                view.showFeeTypes(FeeTypeInfo.arrayFeeTypeInfoFromData(responseSuccess
                        .getData()));
            }
        });
    }
}
