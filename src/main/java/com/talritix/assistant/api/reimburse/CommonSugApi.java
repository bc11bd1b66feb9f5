/*
 * Fetches common suggestions. Service sends the request JSON as query parameter req, and
 * ResultListener takes the completed JSON with a ResponseListener. View gets an ApiResponse, and
 * Listener reports a chosen suggestion.
 */
package com.talritix.assistant.api.reimburse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CommonSugApi {

    /**
     * Interface fields are implicitly public static final compile-time constants, so their values
     * are inlined into callers. Changing a value therefore needs those callers recompiled.
     */
    int MODE_ONE = 1;
    int MODE_TWO = 2;

    interface Service {
        @GET("/api/Table/Suggest/commonSug")
        Observable<String> fetchCommonSug(@Query("req") String requestJson);
    }

    interface View {
        void onServerError(ApiResponse error);
        void onSugLoaded(ApiResponse error);
    }

    interface Listener {
        void onSuggestionSelected(String uid, int mode, String content, boolean isAll);
    }

    interface ResultListener {
        void onCommonSugResult(String completedJson, ResponseListener listener);
    }
}
