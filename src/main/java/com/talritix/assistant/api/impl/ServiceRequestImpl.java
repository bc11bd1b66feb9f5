package com.talritix.assistant.api.impl;

import com.talritix.assistant.api.basic.GlobalInfoApi;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;

public class ServiceRequestImpl implements GlobalInfoApi.Listener {
    @Override
    public void onResult(String userId, ResponseListener listener) {
        // Unlike the other request classes, both scheduling steps here call rx.schedulers.Schedulers.computation(), so changing
        // one step does not line this up with the others.
        ApiClient.getInstance().createService(GlobalInfoApi.Request.class)
                .fetchGlobalInfo(userId)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.schedulers.Schedulers.computation())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}
