/*
 * Loads the detail of one trade through a FinanceApiService model and delivers it to the view as a
 * parsed object. onResult builds an optional parameter JSON from the record and pay IDs and sends
 * it with the trade record ID. An inline listener then converts the reply.
 */
package com.talritix.assistant.presenter;

import android.text.TextUtils;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.CommonTradeDetailApi;
import com.talritix.assistant.model.entity.account.CommonTradeDetail;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

public class TradeDetailPresenter implements CommonTradeDetailApi.CommonTradeDetailCallback {
    CommonTradeDetailApi.CommonTradeDetailRequestCallback view;
    CommonTradeDetailApi.CommonTradeDetailPresenter model;

    public TradeDetailPresenter(CommonTradeDetailApi.CommonTradeDetailRequestCallback view) {
        this.view = view;
        model = new FinanceApiService();
    }

    @Override
    public void onResult(String tradeRecordId, String recordId, String payId) {
        // Each ID is added only when TextUtils.isEmpty is false, meaning it is neither null nor an
        // empty string. For example, with recordId "r1" and payId null, the builder holds only
        // record_id.
        JsonBuilder param = new JsonBuilder();
        if (!TextUtils.isEmpty(recordId)) {
            param.put("record_id", recordId);
        }
        if (!TextUtils.isEmpty(payId)) {
            param.put("pay_id", payId);
        }

        model.queryTradeDetail(tradeRecordId, param.toJsonString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // On failure the view gets only the error message; on success the response data is
                // turned into a CommonTradeDetail first.
                view.onFailure(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                view.onSuccess(CommonTradeDetail.objectFromData(response.getData()));
            }
        });
    }
}
