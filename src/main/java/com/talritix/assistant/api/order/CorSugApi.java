/*
 * Declares the corSug suggestion lookup. The handler receives a Gson JsonObject, while the service
 * takes the request already serialized to a string. The listener reports failures, general
 * suggestions and member suggestions through separate methods.
 */
package com.talritix.assistant.api.order;

import com.google.gson.JsonObject;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 联想查询接口 (/api/Basic/Nsug/corSug)
 */
public interface CorSugApi {

    interface CorSugService {
        /**
         * Without a leading slash, this path resolves relative to the base URL's own path rather
         * than from the host root.
         */
        @GET("api/Basic/Nsug/corSug")
        rx.Observable<String> fetchCorSug(@Query("req") String request);
    }

    interface CorSugCallback {
        void onResult(JsonObject data);
    }

    interface CorSugFailureListener {
        void onCorSugFailed(String message);

        void onCorSugSuccess(Object data);

        void onMemberSugSuccess(Object members);
    }

    interface CorSugResponseHandler {
        void requestCorSug(JsonObject data, ResponseListener mListener);
    }
}
