/*
 * Fetches a page of settle records through a FinanceApiService model. The request uses a tab, a
 * time range, a bill number, four filter lists and paging values, and the model's response goes to
 * the view unchanged. The presenter passes itself as listener, so the reply returns through
 * onSuccess or onFailure.
 */
package com.talritix.assistant.presenter;

import java.util.ArrayList;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.SettleRecordListApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class OrderFilterPresenter implements SettleRecordListApi.Callback2, ResponseListener {
    private SettleRecordListApi.Listener view;
    SettleRecordListApi.Model model;

    public OrderFilterPresenter(SettleRecordListApi.Listener view) {
        this.view = view;
        model = new FinanceApiService();
    }


    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(response);
    }

    @Override
    public void onResult(String tab, String startTime, String endTime, String billNum, ArrayList<String> userIds, ArrayList<String> opTypes, ArrayList<String> comIds, ArrayList<String> comNames, int pageNum, int pageSize) {
        // All ten values go to the model in the order received; pageNum and pageSize are passed as
        // given, with no range check here.
        model.getSettleRecordList(tab, startTime, endTime, billNum, userIds, opTypes, comIds, comNames, pageNum, pageSize, this);
    }
}
