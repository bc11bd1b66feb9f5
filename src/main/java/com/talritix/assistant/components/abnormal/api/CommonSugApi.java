/*
 * Contracts for the shared suggestion lookup: Presenter.load hands a prepared params string to the
 * Repository, and View2 receives the full ApiResponse on both the error and the success path.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public interface CommonSugApi {

    interface Repository {
        void getCommonSug(String params, ResponseListener listener);
    }

    interface Presenter {
        void load(String params);
    }

    interface View2 {

        void showCommonSugError(ApiResponse response);

        void showCommonSug(ApiResponse response);
    }


    interface Service2 {
        // 接口说明: 获取suggest，公共接口
        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Table/Suggest/commonSug")
        rx.Observable<String> commonSug(@retrofit2.http.Field("req") String req);
    }
}
