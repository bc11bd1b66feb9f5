/*
 * Contracts for suggesting route segments for an abnormal record: the Presenter passes a params
 * string to the Repository, and results reach either View, through onSuccess and onError, or
 * View2, through showSegments and showMessage.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import retrofit2.http.Query;

public interface SegmentSugApi {

    interface Repository {
        void getSegmentSug(String params, ResponseListener listener);
    }

    interface Presenter {
        void load(String params);
    }

    /** Screens that take the raw line suggestion reply. */
    interface View {
        void onSuccess(ApiResponse response);

        void onError(String msg);
    }

    interface View2 {
        void showMessage(String message);

        void showSegments(ApiResponse response);
    }

    interface Service2 {

        // 获取异动路段
        @retrofit2.http.GET("/api/Order/Abnormal/segmentSug")
        rx.Observable<String> segmentSug(@Query("req") String req);
    }

}
