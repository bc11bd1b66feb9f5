/*
 * Groups the call that unbinds a push alias, a form POST whose req field goes in the request body.
 * Retrofit ignores annotation order, so placing @POST before @FormUrlEncoded behaves the same as
 * the reverse order used elsewhere.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PushAliasApi {

    interface AliasService {

        @POST("/api/Basic/Message/unbindAlias")
        @FormUrlEncoded
        rx.Observable<String> unbindAlias(@Field("req") String req);
    }

    interface AliasRequestCallback {

        void onSuccess(ApiResponse response);

        void onFailure(ApiResponse response);
    }

    interface AliasCallback {

        void onResult(String response);
    }

    interface AliasPresenter {

        void unbindAlias(String req, ResponseListener listener);
    }


}
