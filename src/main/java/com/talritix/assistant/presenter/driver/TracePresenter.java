/*
 * Uploads a batch trace record with photos. For each photo, onUploadTrace decodes a bitmap, stamps
 * the time and location as a watermark when the session's global setting asks for it, compresses
 * it, and wraps it as a JPEG request body keyed for a multipart upload. It then builds the JSON
 * fields, including the order link id array, and sends both through an OrderRepositoryImpl. A
 * reply whose data is not a JSON object is turned into a failure with a fixed message.
 */
package com.talritix.assistant.presenter.driver;

import android.graphics.Bitmap;
import android.net.Uri;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.widget.gallery.PhotoInfo;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.TraceUploadService;
import com.talritix.assistant.util.AppSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import e.a.image.BitmapUtils;
import app.config.AppConfig;
import app.util.CryptoUtils;
import app.util.WaterMarkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 批次跟踪上传 网络请求
 *
 */
public class TracePresenter implements TraceUploadService.TraceUploadCallback {

    private final TraceUploadService.TraceUploadListener view;
    private final TraceUploadService.TraceUploadResultCallback model;

    public TracePresenter(TraceUploadService.TraceUploadListener view) {

        this.view = view;
        this.model = new OrderRepositoryImpl();
    }


    @Override
    public void onUploadTrace(String basicId,
                              String linkId,
                              ArrayList<String> postLinkId,
                              String traceType,
                              String description,
                              ArrayList<PhotoInfo> photos,
                              String datetime,
                              String location
    ) {

        Map<String, RequestBody> picturesMap = new HashMap<>();
        // the index only advances for photos that were added to the map
        int i = 0;
        for (PhotoInfo photo : photos) {
            try {
                Uri uri = Uri.parse("file://" + photo.path);
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(AppConfig.getContext(), uri, 1280, 1280);
                // Whether to watermark is read from the shared session at upload time; the stamp
                // uses the datetime and location passed into this call.
                if (AppSession.getInstance().getGlobalInfo().batchTrackShowWaterMark){
                    bitmap = WaterMarkUtils.addWatermark(bitmap, datetime, location);
                }

                byte[] bytes = BitmapUtils.compressBitmap(bitmap, 1024);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
                // The key combines the images[] field name with a filename clause in one string.
                // The filename is the MD5 hex of the path followed by the index and .jpg, so for
                // the first added photo it ends in 0.jpg, and a path that repeats still gets a
                // distinct key.
                picturesMap.put("images[]\"; filename=\"" + CryptoUtils.md5Hex(photo.path) + i + ".jpg", requestFile);
                i++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        JsonArray jsonArray = new JsonArray();
        // A null postLinkId gives an empty od_link_ids array instead of leaving the key out.
        if (postLinkId != null) {
            for (String linkIds : postLinkId) {
                jsonArray.add(linkIds);
            }
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("b_basic_id", basicId);
        jsonObject.addProperty("b_link_id", linkId);
        jsonObject.add("od_link_ids", jsonArray);
        jsonObject.addProperty("trace_type", traceType);
        jsonObject.addProperty("desc", description);

        model.requestUploadTrace(jsonObject.toString(), picturesMap, new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {

                try {
                    // The parsed object is discarded; the call only checks that data is a JSON
                    // object. Any exception replaces the message with a fixed text and goes to
                    // onFailure, so the view sees a single error path.
                    new JSONObject(t.getData());
                    view.onUploadTraceSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    t.setErrmsg("网络请求失败，请稍后重试");
                    onFailure(t);
                }
            }

            @Override
            public void onFailure(ApiResponse t) {

                view.onUploadTraceError(t.getErrmsg());
            }
        });
    }
}
