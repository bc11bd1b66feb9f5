/*
 * Sends a telephone number to the verification-code endpoint on the io scheduler and reports back
 * on the main thread. Success only triggers onSuccessGetVerifyCode, without the response; failure
 * passes the whole response to onErrorGetVerifyCode.
 */
package com.talritix.assistant.h.staff;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.login.VerifyCodeContract;

/**
 * Asks the server to send a verification code to a telephone number.
 */
public class StaffDetailPresenter implements VerifyCodeContract.VerifyCodeCallback, ResponseListener {

    private VerifyCodeContract.VerifyCodeListener view;

    public StaffDetailPresenter(VerifyCodeContract.VerifyCodeListener view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String telephone) {
        // The telephone number is not checked here; an empty or badly formed number goes to the
        // server as it is.
        ApiClient.getInstance().createService(VerifyCodeContract.VerifyCodeApi.class)
                .getVerifyCode(new JsonBuilder().put("telephone", telephone).toJsonString())
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(this));
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The response is dropped; the view only learns that the request succeeded.
        view.onSuccessGetVerifyCode();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onErrorGetVerifyCode(response);
    }
}
