/*
 * Declares image fetching that returns raw ResponseBody instead of text: one Api call looks an
 * image up by req, the other reads from a caller-given URL with an int type, and both Handler
 * methods report through a BitmapCallback.
 */
package com.talritix.assistant.orderimage;

import android.graphics.Bitmap;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.BitmapCallback;

import rx.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ImageFetchContract {

    public interface Handler {
        void request(String req, BitmapCallback callback);

        void requestByType(String url, int type, BitmapCallback callback);
    }

    public interface Api {
        @GET("/api/Basic/Image/getImage")
        Observable<ResponseBody> fetchImage(@Query("req") String req);

        /**
         * Streaming hands the body over unread instead of buffering it, so whoever consumes it
         * must read and close it.
         */
        @GET
        @Streaming
        Observable<ResponseBody> fetchImageByType(@Url String url, @Query("type") int type);
    }

    public interface Callback {
        void onError(String value);

        void onResult(String first, String second, String third);
    }

    public interface Listener {
        void onBitmap(Bitmap bitmap);

        void onFailed(ApiResponse response);
    }
}
