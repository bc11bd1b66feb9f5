/*
 * Uploads trace photos for a batch as one multipart request. onUpload turns each photo into a
 * scaled, optionally watermarked JPEG part and builds the form JSON from its string arguments. It
 * then sends both through ApiRepository.handleUpload with this object as listener. Success calls
 * view.onComplete and failure passes the error text to the view.
 */
package com.talritix.assistant.presenter.scan;

import android.graphics.Bitmap;
import android.net.Uri;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import app.config.AppConfig;
import app.util.CryptoUtils;
import app.util.WaterMarkUtils;
import assistant.common.widget.gallery.PhotoInfo;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.TraceImgUpload;
import com.talritix.assistant.util.AppSession;

import e.a.image.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BatchLogUploader implements TraceImgUpload.Callback2, ResponseListener {
  TraceImgUpload.ResultHandler network = new ApiRepository();
  private final TraceImgUpload.Listener view;

  public BatchLogUploader(TraceImgUpload.Listener view) {
    this.view = view;
  }

  @Override
  public void onSuccess(ApiResponse resp) {
    view.onComplete();
  }

  @Override
  public void onFailure(ApiResponse resp) {
    view.onFailure(resp.getErrmsg());
  }

  @Override
  public void onUpload(String linkId, String opType, String category, String type, String orderSync,
                       ArrayList<PhotoInfo> images, String watermarkLine1, String watermarkLine2) {

    Map<String, RequestBody> mapFiles = new HashMap<>();
    int count = 0;
    for (PhotoInfo photo : images) {
      try {
        Bitmap bmPhoto = BitmapUtils.loadBitmap(AppConfig.getContext(), Uri.parse("file://" + photo.path), 500, 500);
        // Watermarking follows a global session flag, not an argument, and the two watermark lines
        // are used only when that flag is set.
        if (AppSession.getInstance().getGlobalInfo().batchTrackShowWaterMark) {
          bmPhoto = WaterMarkUtils.addWatermark(bmPhoto, watermarkLine1, watermarkLine2);
        }
        byte[] bytes = BitmapUtils.compress(bmPhoto, 1024);
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
        // the part name carries the file name of the multipart upload
        String key = "batch_log_img[]\"; filename=\"" + CryptoUtils.md5Hex(photo.path) + count + ".jpg";
        mapFiles.put(key, body);
        // count grows only after a part is stored, so suffixes stay consecutive over successful
        // photos and keep keys distinct even for equal paths; path p twice gives md5(p)0.jpg and
        // md5(p)1.jpg.
        count++;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    String json = new JsonBuilder()
        .put("b_link_id", linkId)
        .put("op_type", opType)
        .put("category", category)
        .put("type", type)
        .put("order_sync", orderSync)
        .toJsonString();
    network.handleUpload(json, mapFiles, this);
  }
}
