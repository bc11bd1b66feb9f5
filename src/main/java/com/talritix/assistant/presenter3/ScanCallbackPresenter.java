/*
 * Loads historical arrival info with no parameters and shows it. execute asks the repository for
 * the data with this presenter as the listener. The reply goes to the view as showHisArrival or
 * showHisArrivalError, each with the full ApiResponse, since nothing is parsed here.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.HisArrivalInfoApi;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ScanCallbackPresenter implements HisArrivalInfoApi.Action, ResponseListener {

    private HisArrivalInfoApi.View2 view;
    private HisArrivalInfoApi.Listener model;

    public ScanCallbackPresenter(HisArrivalInfoApi.View2 view){
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onFailure(ApiResponse response) {
        this.view.showHisArrivalError(response);
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        this.view.showHisArrival(apiResponse);
    }

    @Override
    public void execute() {
        this.model.onHisArrivalResult(this);
    }
}
