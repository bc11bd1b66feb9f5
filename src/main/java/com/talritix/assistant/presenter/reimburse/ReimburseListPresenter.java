/*
 * Pages through settlement records. The view's query parameters are forwarded one for one to the
 * BillApi model. The data of a successful reply is parsed into a ReimburseList for the view, while
 * a failure gives the view only its error message.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.SettleListApi;
import com.talritix.assistant.model.entity.reimburse.ReimburseList;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ReimburseListPresenter implements SettleListApi.Listener, ResponseListener {


    private SettleListApi.Callback view;
    SettleListApi.ResultListener model;

    public ReimburseListPresenter(SettleListApi.Callback restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onSettleQuery(int operator_id, String apply_user, String start_time, String end_time, ArrayList<String> status_index, int page_index, int page_size) {
        // page_index, page_size and the status_index list pass through unchanged, so no paging or
        // range checks are done here.
        model.onResult(operator_id, apply_user, start_time, end_time, status_index, page_index, page_size, this);
    }

    @Override
    public void onSuccess(ApiResponse ret) {
        view.onListLoaded(ReimburseList.objectFromData(ret.getData()));
    }

    @Override
    public void onFailure(ApiResponse ret) {
        view.onError(ret.getErrmsg());
    }

}
