/*
 * Contracts for fetching order information for an abnormal declaration: Presenter.load takes a
 * prepared params string, the Repository sends it, and View2 receives the whole ApiResponse either
 * way.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public interface AbnormalOrderApi {

    interface Repository {
        void getAbnormalOrder(String params, ResponseListener listener);
    }

    interface Presenter {
        void load(String params);
    }

    interface View2 {
        void showAbnormalOrder(ApiResponse response);

        void showResponseError(ApiResponse responseError);
    }

    /**
     * The request is a form-encoded POST, so req travels in the body, not the URL.
     */
    interface Service2 {

        // 接口说明: 异常申报获取订单信息
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Order/Abnormal/getAbnormalOrder")
        rx.Observable<String> getAbnormalOrder(@retrofit2.http.Field("req") String req);
    }
}
