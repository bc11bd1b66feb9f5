package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.api.basic.MsgTemplateApi;
import com.talritix.assistant.api.basic.ShortMessageCheckApi;
import com.talritix.assistant.api.basic.ShortMessageSendApi;
import o.p.e.AndroidSchedulers;
import o.x.Schedulers;

/**
 * SMS and template calls. These use the Schedulers.g() worker, while most other classes here use
 * Schedulers.f().
 */
public class CustomerApi implements ShortMessageSendApi.ResultListener, MsgTemplateApi.ResultListener, ShortMessageCheckApi.ResultListener{


    @Override
    public void sendMessage(String mobiles, ResponseListener responseListener) {
        ShortMessageSendApi.Request service = ApiClient.getInstance().createService(ShortMessageSendApi.Request.class);
        service.sendMessage(mobiles).m(ApiClient.getInstance().parseResponseFunc()).d(Schedulers.g()).a(AndroidSchedulers.b()).a(ApiClient.getInstance().responseCallback(responseListener));
    }

    /**
     * Skips parseResponseFunc and uses jsonCallback, so the listener receives the raw JSON
     * response rather than the parsed one used by the other calls.
     */
    @Override
    public void onResult(String s, final ResponseListener responseListener) {
        ShortMessageCheckApi.Request service = ApiClient.getInstance().createService(ShortMessageCheckApi.Request.class);
        service.checkSend(s).d(Schedulers.g()).a(AndroidSchedulers.b()).a(ApiClient.getInstance().jsonCallback(responseListener));
    }

    @Override
    public void fetchTemplate(String type, ResponseListener responseListener) {
        MsgTemplateApi.Request service = ApiClient.getInstance().createService(MsgTemplateApi.Request.class);
        service.fetchTemplate(type).m(ApiClient.getInstance().parseResponseFunc()).d(Schedulers.g()).a(AndroidSchedulers.b()).a(ApiClient.getInstance().responseCallback(responseListener));

    }
}
