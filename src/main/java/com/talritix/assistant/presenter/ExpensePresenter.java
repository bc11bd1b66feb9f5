/*
 * Queries a trade record list through a FinanceApiService model and forwards the outcome to the
 * view. onResult passes its four strings to the model in the same order, with this presenter as
 * listener, so the response comes back through onSuccess or onFailure and goes to the view
 * unchanged.
 */
package com.talritix.assistant.presenter;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.TradeRecordApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ExpensePresenter implements ResponseListener,TradeRecordApi.TradeRecordCallback {
    private TradeRecordApi.TradeRecordRequestCallback view;
    TradeRecordApi.TradeRecordPresenter model;

    public ExpensePresenter(TradeRecordApi.TradeRecordRequestCallback view) {
        this.view = view;
        model = new FinanceApiService();
    }

    // 信息查询接口回调方法
    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onResult(String payer, String issuee, String accountId, String virNum) {
        // Arguments keep the order payer, issuee, accountId, virNum; all are strings, so swapping
        // two would compile and send the wrong values.
        model.queryTradeRecordList(payer, issuee, accountId, virNum, this);
    }
}
