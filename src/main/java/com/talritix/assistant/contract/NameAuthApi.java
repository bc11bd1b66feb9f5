/*
 * Groups the name-auth submission, a form POST with a single req field. The presenter takes card
 * type, card number and two ImageBean values separately. The result callback hands back an account
 * status with the type and both images, but not the number.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.common.ImageBean;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface NameAuthApi {

    interface NameAuthService {

        /**
         * A form POST, so the card number and image data in req go in the request body.
         */
        @FormUrlEncoded
        @POST("/api/Trade/Account/nameAuth")
        rx.Observable<String> nameAuth(@Field("req") String req);
    }

    interface NameAuthRequestCallback {

        /**
         * The commit outcome arrives as the raw ApiResponse in both the success and failure cases.
         */
        void onCommitSuccess(ApiResponse response);

        void onCommitFailed(ApiResponse response);
    }

    interface NameAuthPresenter {

        void nameAuth(String cardType, String cardNumber, ImageBean front, ImageBean back, ResponseListener listener);
    }

    interface NameAuthCallback {

        void onResult(String accountStatus, String cardType, ImageBean front, ImageBean back);
    }
}
