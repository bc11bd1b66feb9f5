/*
 * Declares the contract for default ship route suggestions. A success callback takes JSON, a
 * form-encoded POST carries it in field req, and a handler reports through a ResponseListener.
 * Warning and error listeners each receive an ApiResponse.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShipRouteDefaultSug {

    interface Callback2 {
        void onSuccess(String json);
    }

    interface Listener {
        void onWarning(ApiResponse apiResponse);

        void onError(ApiResponse apiResponse);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Basic/ShipRoute/defaultSugMulti")
        Observable<String> fetchShipRouteSug(@Field("req") String req);
    }

    interface ResultHandler {
        void handleShipRouteSug(String json, ResponseListener listener);
    }
}
