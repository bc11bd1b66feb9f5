/*
 * Queries a filtered trade record list through a FinanceApiService model and sends the reply
 * straight to the view. onResult forwards the tab type, time range, bill number, a list of bill
 * types, the expTypes string and paging values. This presenter is the listener, so the response
 * returns through onSuccess or onFailure.
 */
package com.talritix.assistant.presenter;

import java.util.ArrayList;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.TradeRecordFilterApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class WaybillPresenter implements ResponseListener, TradeRecordFilterApi.TradeRecordFilterCallback {
    private TradeRecordFilterApi.TradeRecordFilterRequestCallback view;
    TradeRecordFilterApi.TradeRecordFilterPresenter model;

    public WaybillPresenter(TradeRecordFilterApi.TradeRecordFilterRequestCallback view) {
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
    public void onResult(String tabType, String startTime, String endTime, String billNum, ArrayList<String> billTypes, String expTypes, int currentPage, int pageSize) {
        // billTypes is a list while expTypes is a single string; both go through unchanged, as do
        // currentPage and pageSize.
        model.queryTradeRecordList(tabType, startTime, endTime, billNum, billTypes, expTypes, currentPage, pageSize, this);
    }
}
