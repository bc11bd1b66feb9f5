/*
 * Loads the line list of one company. onResult puts its argument in a JsonObject as company_id and
 * sends the JSON text to queryLineAccount. On success, the line_list entry of the data becomes
 * LineListBean items for the view.
 */
package com.talritix.assistant.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.LineAccountApi;
import com.talritix.assistant.model.entity.account.LineListBean;
import com.google.gson.JsonObject;

public class LineListPresenter implements ResponseListener, LineAccountApi.LineAccountCallback {

    private LineAccountApi.LineAccountRequestCallback view;
    LineAccountApi.LineAccountPresenter presenter;

    public LineListPresenter(LineAccountApi.LineAccountRequestCallback view) {
        this.view = view;
        presenter=new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onLineListFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onLineListLoaded(LineListBean.arrayLineListBeanFromData(response.getData(),"line_list"));
    }

    @Override
    public void onResult(String params) {
        // This uses Gson's JsonObject, not JsonBuilder; addProperty stores the argument as a JSON
        // string value.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("company_id",params);
        presenter.queryLineAccount(jsonObject.toString(),this);
    }
}
