/*
 * Asks a FinanceApiService model to unbind a push alias for the given operation string. Unlike
 * most presenters here, it does not implement ResponseListener itself. The request instead gets an
 * inline listener whose two methods leave the response unused.
 */
package com.talritix.assistant.presenter;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.PushAliasApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class FeedbackPresenter implements PushAliasApi.AliasCallback {
    private PushAliasApi.AliasRequestCallback view;
    private PushAliasApi.AliasPresenter model;

    public FeedbackPresenter(PushAliasApi.AliasRequestCallback view) {
        this.view = view;
        model = new FinanceApiService();
    }

    @Override
    public void onResult(String operation) {
        model.unbindAlias(operation,new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {

            }

            @Override
            public void onSuccess(ApiResponse response) {

            }
        });
    }
}
