/*
 * Runs a loan fare check that takes no arguments and reports either the server's error message or
 * an integer check code taken from the reply data.
 */
package com.talritix.assistant.presenter.pay;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.AccountApiImpl;
import com.talritix.assistant.trade.api.LoanPayFareCheckApi;

import app.util.JsonUtils;

import org.json.JSONObject;

public class PayCheckPresenter implements LoanPayFareCheckApi.Action {

    private final LoanPayFareCheckApi.View2 view;

    private final LoanPayFareCheckApi.Listener model;

    public PayCheckPresenter(LoanPayFareCheckApi.View2 view) {
        this.view = view;
        this.model = new AccountApiImpl();
    }

    @Override
    public void execute() {
        model.onResult(new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onLoanCheckMessage(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // The data is read as a JSON object; optInt yields 0 when check is missing or not
                // numeric, so a missing field reaches the view as the code 0.
                JSONObject json = JsonUtils.toJsonObject(response.getData());
                view.onLoanCheckCode(json.optInt("check"));
            }
        });
    }
}
