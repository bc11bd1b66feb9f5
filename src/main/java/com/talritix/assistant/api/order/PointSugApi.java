/*
 * Declares the pointSug suggestion lookup: a GET with one req parameter, a callback that receives
 * a contact record as seven strings (company id, id, name, mobile, address, ID card number and
 * wish code), and a listener that takes either a result object or an error text.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 联想查询接口 (/api/Basic/Nsug/pointSug)
 */
public interface PointSugApi {

    interface PointSugService {
        @GET("/api/Basic/Nsug/pointSug")
        rx.Observable<String> fetchPointSug(@Query("req") String request);
    }

    interface PointSugCallback {
        void onResult(String companyId, String id, String contactName, String mobile,
                      String address, String idcardNo, String wishCode);
    }

    interface PointSugFailureListener {
        void onSuccess(Object result);

        void onError(String error);
    }

    interface PointSugResponseHandler {
        void requestPointSug(String rawRequestData, ResponseListener mListener);
    }
}
