/*
 * Defines the contracts for uploading a trace with photos. TraceUploadCallback gathers poi and tag
 * ids, tags, patchId, driverId, PhotoInfo images, type and remark. TraceUploadResultCallback sends
 * a patchId plus a map of RequestBody parts, and TraceUploadListener reports success or an error
 * message.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;
import assistant.common.widget.gallery.PhotoInfo;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

import okhttp3.RequestBody;

public interface TraceUploadService {

  interface TraceUploadResultCallback {

    void requestUploadTrace(String patchId, Map<String, RequestBody> map,
        ResponseListener listener);
  }

  interface TraceUploadListener {

    void onUploadTraceSuccess();

    void onUploadTraceError(String message);
  }

  interface TraceUploadCallback {
    void onUploadTrace(String poiId, String tagId, ArrayList<String> tagArrayList, String patchId,
        String driverId, ArrayList<PhotoInfo> imageArrayList, String type, String remark);
  }

  interface TraceUploadApi {

    /**
     * The request is sent as multipart: req is one named part, and each map key becomes the name
     * of its own part.
     */
    @Multipart
    @POST("/api/Driver/DrBatch/uploadTrace")
    Observable<String> uploadTrace(
        @Part("req") String req,
        @PartMap Map<String, RequestBody> map
    );
  }
}
