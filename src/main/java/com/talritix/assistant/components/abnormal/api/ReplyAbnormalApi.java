/*
 * Contracts for posting a reply to an abnormal record: a prepared params string travels from
 * Presenter.reply to the Repository, and View2 receives the whole response on failure or success.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public interface ReplyAbnormalApi {

    interface Repository {
        void replyAbnormal(String params, ResponseListener listener);
    }

    interface Presenter {
        void reply(String params);
    }

    interface View2 {
        void showError(ApiResponse response);

        void showReplied(ApiResponse response);
    }

    interface Service2 {
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Order/Abnormal/replyAbnormal")
        rx.Observable<String> replyAbnormal(@retrofit2.http.Field("req") String req);
    }
}
