package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.ModifyPasswordContract;

/**
 * Resets a password with an SMS code: onSuccess for a company login, onFailure for a phone
 * account (the two go to different paths).
 */
public class StaffPasswordPresenter implements ModifyPasswordContract.ModifyPasswordCallback, ResponseListener {

    private final ModifyPasswordContract.ModifyPasswordListener view;

    public StaffPasswordPresenter(ModifyPasswordContract.ModifyPasswordListener view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String req) {
        StaffRequest.send(StaffRequest.api(ModifyPasswordContract.ModifyPasswordApi.class).modifyPwd(req), this);
    }

    @Override
    public void onFailure(String req) {
        StaffRequest.send(StaffRequest.api(ModifyPasswordContract.ModifyPasswordApi.class).modifyPassword(req), this);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onModifyPasswordSuccess();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onModifyPasswordError(response);
    }
}
