/*
 * Fetches fee and pay-date descriptions. onResult sends the request string to queryWithdrawFee
 * with an anonymous listener. That listener parses the success data as JSON and passes its two
 * text fields to the view.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.WithdrawFeeApi;

import org.json.JSONException;
import org.json.JSONObject;

public class FeePayDatePresenter implements WithdrawFeeApi.WithdrawFeeCallback {

    private final WithdrawFeeApi.WithdrawFeeRequestCallback view;
    private final WithdrawFeeApi.WithdrawFeePresenter presenter;

    public FeePayDatePresenter(WithdrawFeeApi.WithdrawFeeRequestCallback view) {
        this.view = view;
        this.presenter = new FinanceApiService();
    }

    @Override
    public void onResult(String params) {
        presenter.queryWithdrawFee(params, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onFailure(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                try {
                    JSONObject json = new JSONObject(response.getData());
                    // 手续费
                    String fee_desc = json.optString("fee_desc");
                    // optString gives an empty string for a missing key, so an absent field
                    // reaches the view as empty text.
                    String pay_date_desc = json.optString("pay_date_desc");

                    view.onSuccess(fee_desc, pay_date_desc);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a JSONException from parsing lands here; the view then gets a fixed
                    // error message and no values.
                    view.onFailure("数据错误");
                }
            }
        });
    }
}
