/*
 * Implements the SMS send, SMS check and message-template listeners. Each request goes through the
 * shared ApiClient, and the result reaches the given ResponseListener on the Android main thread.
 */
package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.basic.MsgTemplateApi;
import com.talritix.assistant.api.basic.ShortMessageCheckApi;
import com.talritix.assistant.api.basic.ShortMessageSendApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SMS and template calls. These use the Schedulers.newThread() worker, while most other classes here use
 * Schedulers.io().
 */
public class CustomerApi implements ShortMessageSendApi.ResultListener, MsgTemplateApi.ResultListener, ShortMessageCheckApi.ResultListener{


    @Override
    public void requestSend(String mobiles, ResponseListener responseListener) {
        ShortMessageSendApi.Request service = ApiClient.getInstance().createService(ShortMessageSendApi.Request.class);
        // mobiles is passed to sendMessage exactly as given. Any formatting of the numbers is left
        // to the caller.
        service.sendMessage(mobiles).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));
    }

    @Override
    public void onResult(String body, final ResponseListener responseListener) {
        ShortMessageCheckApi.Request service = ApiClient.getInstance().createService(ShortMessageCheckApi.Request.class);
        // This call skips parseResponseFunc and uses jsonCallback instead of responseCallback. The
        // reply therefore reaches the listener through ApiClient's JSON path, not the
        // parsed-response path the other two methods use.
        service.checkSend(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().jsonCallback(responseListener));
    }

    @Override
    public void requestTemplate(String type, ResponseListener responseListener) {
        MsgTemplateApi.Request service = ApiClient.getInstance().createService(MsgTemplateApi.Request.class);
        // type is passed straight to fetchTemplate with no body built here.
        service.fetchTemplate(type).flatMap(ApiClient.getInstance().parseResponseFunc()).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(ApiClient.getInstance().responseCallback(responseListener));

    }
}
