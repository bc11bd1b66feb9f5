/*
 * Sends the logout call through StaffRequest and tells the view: onEmpty after a good answer,
 * onLogoutFailed with the response after a failed one.
 */
package com.talritix.assistant.h.staff;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.LogoutContract;

/**
 * Ends the session on the server; the view then clears the local session and returns to login.
 */
public class StaffGroupListPresenter implements LogoutContract.LogoutCallback, ResponseListener {

    private final LogoutContract.LogoutListener view;

    public StaffGroupListPresenter(Context context, LogoutContract.LogoutListener view) {
        this.view = view;
    }

    @Override
    public void onSuccess() {
        // logout takes no body; StaffRequest.send runs it on the io scheduler and reports on the
        // main thread.
        StaffRequest.send(StaffRequest.api(LogoutContract.LogoutApi.class).logout(), this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onEmpty();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onLogoutFailed(response);
    }
}
