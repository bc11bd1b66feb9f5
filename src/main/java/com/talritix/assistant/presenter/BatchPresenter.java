/*
 * Forwards a paged account-list query. onResult hands the two string lists, the page number and
 * the type unchanged to queryVirtualAccountList, with this presenter as listener. Both outcomes
 * reach the view as the raw ApiResponse, without parsing.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.TradeListApi;

import java.util.ArrayList;

public class BatchPresenter implements TradeListApi.TradeListCallback, ResponseListener {

    private TradeListApi.TradeListRequestCallback view;
    TradeListApi.TradeListPresenter presenter;

    public BatchPresenter(TradeListApi.TradeListRequestCallback view) {
        this.view = view;
        presenter= new FinanceApiService();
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
    public void onResult(ArrayList<String> cos, ArrayList<String> out_type, int page_num, int type) {
        // No JSON is built here; the arguments go to the service as separate values.
        presenter.queryVirtualAccountList(cos, out_type, page_num, type, this);
    }
}
