package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.ModifyPwdCheckContract;

/**
 * Finds the telephone bound to a company login before its password is reset; the answer's data
 * ({"telephone": ...}) goes to the listener's onFailure, a failed call to its onError.
 */
public class StaffRolePresenter implements ModifyPwdCheckContract.ModifyPwdCheckCallback, ResponseListener {

    private final ModifyPwdCheckContract.ModifyPwdCheckListener view;

    public StaffRolePresenter(ModifyPwdCheckContract.ModifyPwdCheckListener view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String req) {
        StaffRequest.send(StaffRequest.api(ModifyPwdCheckContract.ModifyPwdCheckApi.class).modifyPwdCheck(req), this);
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
