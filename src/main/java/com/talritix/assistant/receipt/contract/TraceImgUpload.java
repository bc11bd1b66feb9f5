/*
 * Declares the trace image upload contract. The upload callback takes identifiers, PhotoInfo
 * images and two watermark lines. The endpoint is a multipart POST that sends the req string as
 * one part and a map of named RequestBody parts. The handler receives the JSON and the ready-built
 * parts, and the listener reports completion or a failure message.
 */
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

public interface TraceImgUpload {

    interface Callback2 {
        /**
         * Takes the images as PhotoInfo, but handleUpload expects RequestBody parts, so the images
         * are converted before the handler is called.
         */
        void onUpload(
                String linkId,
                String opType,
                String category,
                String type,
                String orderSync,
                ArrayList<PhotoInfo> images,
                String watermarkLine1,
                String watermarkLine2
        );
    }

    interface Listener {
        void onComplete();

        void onFailure(String message);
    }

    interface Api {
        @Multipart
        @POST("/api/Truck/Log/uploadTraceImgs")
        Observable<String> uploadTraceImgs(@Part("req") String req, @PartMap Map<String, RequestBody> parts);
    }

    interface ResultHandler {
        void handleUpload(String json, Map<String, RequestBody> parts, ResponseListener listener);
    }
}
