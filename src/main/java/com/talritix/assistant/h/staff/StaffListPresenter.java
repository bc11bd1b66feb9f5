package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.GroupCheckContract;

/**
 * Asks whether the user's company is a warehouse company; the answer's data ({"is_wh": bool})
 * goes to the listener's onFailure, a failed call to its onError.
 */
public class StaffListPresenter implements ResponseListener {

    private final GroupCheckContract.GroupCheckListener view;

    public StaffListPresenter(GroupCheckContract.GroupCheckListener view) {
        this.view = view;
    }

    public void checkGroup() {
        StaffRequest.send(StaffRequest.api(GroupCheckContract.GroupCheckApi.class).checkAppGroup(), this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onError(response);
    }
}
