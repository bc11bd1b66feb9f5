/*
 * Groups the virtual transfer, a form POST with req in the body. The presenter takes only req,
 * while the result callback lists source, target, reason, money, checkCode, password and uid as
 * separate plain strings.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TransferApi {

    interface TransferService {

        @POST("/api/Trade/Transfer/virTransfer")
        @FormUrlEncoded
        rx.Observable<String> virtualTransfer(@Field("req") String req);
    }

    interface TransferRequestCallback {

        void onTransferSuccess(ApiResponse response);

        void onTransferFailed(ApiResponse response);
    }

    interface TransferPresenter {

        void virtualTransfer(String req, ResponseListener listener);
    }

    interface TransferCallback {

        void onResult(String source, String target, String reason, String money, String checkCode, String password, String uid);
    }

}
