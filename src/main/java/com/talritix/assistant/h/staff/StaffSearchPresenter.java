/*
 * Posts one registration step for a telephone account. Telephone, verification code, step, both
 * password fields and an empty company id always go in; a role list goes in only when one is
 * supplied. The request runs on the io scheduler, and both outcomes hand the whole ApiResponse to
 * the view on the main thread.
 */
package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.RegisterContract;

import java.util.ArrayList;

/**
 * Registers a telephone account in steps: step "1" checks the verification code, later steps set
 * the password and, when given, the roles.
 */
public class StaffSearchPresenter implements RegisterContract.RegisterCallback, ResponseListener {

    private RegisterContract.RegisterListener view;

    public StaffSearchPresenter(RegisterContract.RegisterListener view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String telephone, String verifyCode, String step, String password, String rePassword,
                          ArrayList<String> roles) {
        JsonBuilder req = new JsonBuilder().put("telephone", telephone)
                .put("verify_code", verifyCode)
                .put("step", step)
                .put("password", password)
                .put("repassword", rePassword)
                .put("company_id", "");
        // A null or empty roles list leaves the role key out instead of sending an empty array.
        // For example, one role adds a role list of one entry; an empty list adds nothing.
        if (roles != null && !roles.isEmpty()) {
            req.putList("role", roles);
        }
        ApiClient.getInstance().createService(RegisterContract.RegisterApi.class)
                .register(req.toJsonString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(this));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccessRegister(response);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onErrorRegister(response);
    }
}
