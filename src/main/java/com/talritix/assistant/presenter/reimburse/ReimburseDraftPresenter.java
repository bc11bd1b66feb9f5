/*
 * Saves an expense report through the BillApi model's create-expense request, using a JSON body
 * built by the caller and logging that body first. The reply goes to the view: a success to
 * onCreateExpenseNetworkError and a failure to onCreateExpenseServerError.
 */
package com.talritix.assistant.presenter.reimburse;

import android.util.Log;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.CreateExpenseApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReimburseDraftPresenter implements CreateExpenseApi.Listener, ResponseListener {

    private CreateExpenseApi.Callback view;
    CreateExpenseApi.ResultListener model;

    public ReimburseDraftPresenter(CreateExpenseApi.Callback restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onError(String json) {
        // The whole body is logged at info level under the literal tag "TAG" before it is sent.
        Log.i("TAG", "提报保存json = " + json);

        model.onCreateExpenseResult(json, this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onCreateExpenseNetworkError(response);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onCreateExpenseServerError(response);
    }

}
