/*
 * Declares the delete call for an Sf state follow entry, sent as one req query. The listener's
 * onSuccess carries no payload, so success is signalled only by the call itself.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SfStateFollowDeleteApi {

    interface SfStateFollowDeleteService {
        @GET("/api/Order/Order/delSfStateFollow")
        Observable<String> delSfStateFollow(@Query("req") String req);
    }

    interface SfStateFollowDeleteListener {

        void onSuccess();

        void onFailure(String message);
    }

    interface SfStateFollowDeleteCallback {

        void onError(String message);

    }

    interface SfStateFollowDeleteResponder {

        void requestDelSfStateFollow(String req, ResponseListener responseListener);
    }
}
