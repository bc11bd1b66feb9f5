/*
 * Declares picture deletion and signature-image deletion, each with its own Handler method, Api
 * GET and four-string Callback method; Listener reports either outcome as an ApiResponse.
 */
package com.talritix.assistant.orderimage;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DeleteImageContract {

    public interface Handler {
        void requestDeletePicture(String req, ResponseListener listener);

        void requestDeleteSign(String req, ResponseListener listener);
    }

    public interface Api {
        /**
         * Lacking a leading slash, this path resolves under the base URL's own path, while the
         * sign path starts at the host root; the two agree when the base URL has no path.
         */
        @GET("api/Order/Order/deletePicture")
        Observable<String> deletePicture(@Query("req") String req);

        @GET("/api/Order/Sign/deleteImg")
        Observable<String> deleteSignImg(@Query("req") String req);
    }

    public interface Callback {
        void onDeletePicture(String first, String second, String third, String fourth);

        void onDeleteSign(String first, String second, String third, String fourth);
    }

    public interface Listener {
        void onDeleteFailed(ApiResponse response);

        void onDeleteSucceed(ApiResponse response);
    }
}
