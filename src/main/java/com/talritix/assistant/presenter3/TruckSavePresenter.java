/*
 * Passes twelve truck-save arguments (tab, query, time range, filter, sort, search keys, paging
 * and header text) straight to the ApiRepository's submitTruckSave, then reports the outcome. The
 * presenter is its own listener: success gives the view the whole ApiResponse, failure only the
 * error message.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract.pda.TruckSaveApi;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class TruckSavePresenter implements TruckSaveApi.Callback2, ResponseListener {
    private final TruckSaveApi.View2 view;
    private final TruckSaveApi.Listener model;

    public TruckSavePresenter(TruckSaveApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void saveTruck(String tabName, String query, String start, String end,
                          String filterType, String filterKey, String sortKey,
                          String sortType, String searchKeys, int current, int pageSize,
                          String headerText) {
        model.submitTruckSave(tabName, query, start, end, filterType, filterKey,
                sortKey, sortType, searchKeys, current, pageSize, headerText, this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // 保存成功 return_data
        view.showSaveResult(response);
    }

    @Override
    public void onFailure(ApiResponse response) {
        // 保存失败 return_message
        view.showSaveError(response.getErrmsg());
    }
}
