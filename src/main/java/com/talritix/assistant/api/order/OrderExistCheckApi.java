/*
 * Declares the checkOrderExisted call with a single req query. The listener receives a
 * CoHandleSuccess when the call succeeds or a message when it fails, and the callback reports
 * errors as a message.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.CoHandleSuccess;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OrderExistCheckApi {

    interface OrderExistCheckService {
        @GET("/api/Order/Order/checkOrderExisted")
        Observable<String> checkOrderExisted(@Query("req") String req);
    }

    interface OrderExistCheckListener {

        void onOrderCheckSuccess(CoHandleSuccess coHandleSuccess);

        void onOrderCheckFailed(String message);
    }

    interface OrderExistCheckCallback {

        void onError(String message);

    }

    interface OrderExistCheckResponder {

        void requestCheckOrderExisted(String req, ResponseListener responseListener);
    }
}
