/*
 * Contracts for the scanAbnSug suggestion request: a params string goes from the Presenter to the
 * Repository and out as a form-encoded POST field, and View2 receives the whole response on either
 * outcome.
 */
package com.talritix.assistant.components.abnormal.api;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public interface ScanAbnSugApi {

    interface Repository {
        void submit(String params, ResponseListener listener);
    }

    interface Presenter {
        void load(String params);
    }

    interface View2 {
        void showSuggestions(ApiResponse response);

        void showResponseError(ApiResponse responseError);
    }

    interface Service2 {

        @retrofit2.http.FormUrlEncoded
        @retrofit2.http.POST("/api/Table/Suggest/scanAbnSug")
        rx.Observable<String> scanAbnSug(@retrofit2.http.Field("req") String req);
    }

}
