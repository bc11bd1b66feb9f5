package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import assistant.common.widget.gallery.PhotoInfo;

import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Contract for uploading trace images along with a request.
 */
public interface TraceImgUpload {

    interface Callback2 {
        void onUpload(
                String str,
                String str2,
                String str3,
                String str4,
                String str5,
                ArrayList<PhotoInfo> arrayList,
                String str6,
                String str7
        );
    }

    interface Listener {
        void onComplete();

        void onFailure(String message);
    }

    interface Api {
        @Multipart
        @POST("/api/Truck/Log/uploadTraceImgs")
        Observable<String> uploadTraceImgs(@Part("req") String str, @PartMap Map<String, RequestBody> map);
    }

    interface ResultHandler {
        /**
         * The map is forwarded as-is, so the caller controls the part names and bodies.
         */
        void handleUpload(String str, Map<String, RequestBody> map, ResponseListener responseListener);
    }
}
