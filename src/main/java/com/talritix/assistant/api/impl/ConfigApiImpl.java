package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.order.subhandle.OrderSubContract;

/**
 * Despite the class name, the only method posts to OrderSubContract's submitSubHandle.
 */
public class ConfigApiImpl implements OrderSubContract.Model {

    /**
     * Uses rx.schedulers.Schedulers.newThread() in the chain where every other model in this package uses rx.schedulers.Schedulers.io(). Any
     * change to this call should keep that difference in mind.
     */
    @Override
    public void fetchConfig(String json, ResponseListener listener) {
        OrderSubContract.Api api = ApiClient.getInstance().createService(OrderSubContract.Api.class);
        api.submitSubHandle(json)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }
}
