/*
 * Contracts for loading one abnormal record: a Presenter builds the request, a Repository sends it
 * with a ResponseListener, and View2 gets either a parsed AbnormalDetail or an error message.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.f1.detail.AbnormalDetail;

import retrofit2.http.Query;

public interface AbnormalInfoApi {

    interface Repository {
        void getAbnormalInfo(String params, ResponseListener listener);
    }

    interface Presenter {

        void load(String abnormalId);

        void load(String abnormalId, String opType);
    }

    interface View2 {
        void showDetailError(String message);

        void showDetail(AbnormalDetail detail);
    }

    /**
     * Both req and tpl go out as URL query parameters of the same GET.
     */
    interface Service2 {

        // 接口说明: 获取异动信息
        @retrofit2.http.GET("/api/Order/Abnormal/abnormalInfo")
        rx.Observable<String> abnormalInfo(@Query("req") String req, @Query("tpl") String tpl);
    }

}
