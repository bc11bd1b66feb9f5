/*
 * Sends account-security requests for the payment password: setting it, checking the current
 * password, and fetching security info. Each method builds a small JSON object with user_type as a
 * string and posts it through AccountSecurity.Api from the shared ApiClient. The parsed reply is
 * delivered to the listener on the Android main thread.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account2.AccountSecurity;
import com.google.gson.JsonObject;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPasswordApi implements AccountSecurity.ResultHandler {


    @Override
    public void setPayPwd(int userType, String payPwd, ResponseListener responseListener) {
        AccountSecurity.Api service = ApiClient.getInstance().createService(AccountSecurity.Api.class);
        JsonObject param = new JsonObject();
        // userType is made a string by concatenation, so 2 is sent as "2".
        param.addProperty("user_type", userType + "");
        param.addProperty("pay_pwd", payPwd);
        // The same payPwd fills both pay_pwd and pay_pwd_r, so the repeated field always matches
        // the first. Any comparison of two user entries must happen before this call.
        param.addProperty("pay_pwd_r", payPwd);
        service.setPayPwd(param.toString()).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void authenticate(int userType, String authPwd, ResponseListener responseListener){
        AccountSecurity.Api service = ApiClient.getInstance().createService(AccountSecurity.Api.class);
        JsonObject param = new JsonObject();
        param.addProperty("user_type", userType + "");
        // auth_mode is fixed to old_password, so this method only authenticates with the existing
        // password passed in authPwd.
        param.addProperty("auth_mode", "old_password");
        param.addProperty("old_password", authPwd);
        service.authenticateSecurity(param.toString()).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void fetchSecurityInfo(int userType, ResponseListener responseListener) {
        AccountSecurity.Api service = ApiClient.getInstance().createService(AccountSecurity.Api.class);
        JsonObject object = new JsonObject();
        // Only user_type is sent, which makes this the smallest of the three bodies.
        object.addProperty("user_type", "" + userType);
        service.fetchSecurityInfo(object.toString()).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));

    }
}
