package com.talritix.assistant.api.impl;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.order.subhandle.OrderSubContract;

/**
 * Despite the class name, the only method posts to OrderSubContract's submitSubHandle.
 */
public class ConfigApiImpl implements OrderSubContract.Model {

    /**
     * Uses o.x.c.g() in the chain where every other model in this package uses o.x.c.f(). Any
     * change to this call should keep that difference in mind.
     */
    @Override
    public void fetchConfig(String json, ResponseListener listener) {
        OrderSubContract.Api api = ApiClient.getInstance().createService(OrderSubContract.Api.class);
        api.submitSubHandle(json)
                .m(ApiClient.getInstance().parseResponseFunc())
                .d(o.x.c.g())
                .a(o.p.e.a_2.b())
                .a(ApiClient.getInstance().responseCallback(listener));
    }
}
