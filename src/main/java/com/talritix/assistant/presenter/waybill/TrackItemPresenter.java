/*
 * Adds a tracking log entry to an order link, either as a plain JSON record or as a multipart
 * upload of images. onSubmit builds the body in trackJson and sends it. onSubmitWithImages loads
 * each image, optionally watermarks it and compresses it into a RequestBody map. Both paths use
 * the presenter as listener, so the view gets a parsed WaybillTrackItemInfo or an error message.
 */
package com.talritix.assistant.presenter.waybill;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.SfStateFollowApi.SfStateFollowCallback;
import com.talritix.assistant.api.order.SfStateFollowApi.SfStateFollowListener;
import com.talritix.assistant.api.order.SfStateFollowApi.SfStateFollowResponder;
import com.talritix.assistant.model.entity.waybill.WaybillTrackItemInfo;
import com.talritix.assistant.util.AppSession;
import com.google.gson.JsonObject;

import e.a.image.BitmapUtils;
import app.util.CryptoUtils;
import app.util.WaterMarkUtils;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TrackItemPresenter implements SfStateFollowCallback, ResponseListener {

    private SfStateFollowListener view;
    private SfStateFollowResponder model;

    private Context mContext;

    public TrackItemPresenter(Context context, SfStateFollowListener view) {
        mContext = context;
        this.view = view;
        model = new OrderRequestService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onSuccess(WaybillTrackItemInfo.objectFromData(response.getData()));
    }

    /**
     * Every argument becomes a string property under a fixed key, for example logType under
     * "type_show_key" and remark under "description".
     */
    private String trackJson(String odLinkId, String logType, String title, String time, String remark, String isVisible) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("od_link_id", odLinkId);
        jsonObject.addProperty("type_show_key", logType);
        jsonObject.addProperty("type_show", title);
        jsonObject.addProperty("op_time", time);
        jsonObject.addProperty("description", remark);
        jsonObject.addProperty("is_visible", isVisible);

        return jsonObject.toString();
    }

    @Override
    public void onSubmit(String odLinkId, String logType, String title, String time, String remark, String isVisible) {
        model.requestAddSfStateFollow(trackJson(odLinkId, logType, title, time, remark, isVisible), this);
    }

    @Override
    public void onSubmitWithImages(String odLinkId, String isVisible, Map<String, Uri> mImageMaps, String phoneYe, String mobile) {
        // The image path sends only od_link_id and is_visible in its JSON, so no title, time or
        // remark travels with this request.
        String json = new JsonBuilder()
                .put("od_link_id", odLinkId)
                .put("is_visible", isVisible)
                .getJson().toString();

        Map<String, RequestBody> params = new HashMap<>();
        for (Map.Entry<String, Uri> entry : mImageMaps.entrySet()) {
            try {
                // Each image is decoded within a 1280 by 1280 bound before any further work is
                // done on it.
                Bitmap map = BitmapUtils.loadBitmap(mContext, entry.getValue(), 1280, 1280);
                // The watermark flag is read from the global session on each pass of the loop.
                if (AppSession.getInstance().getGlobalInfo().batchTrackShowWaterMark) {
                    map = WaterMarkUtils.addWaterMark(map, phoneYe, mobile);
                }
                byte[] bytes = BitmapUtils.compressBitmap(map, 1024);

                // The part key ends with the MD5 hex of the image's map key after a filename
                // fragment, so each image gets its own entry, and every part is typed image/jpeg.
                params.put("state_follow_img[]\"; filename=\"" + CryptoUtils.md5Hex(entry.getKey()), RequestBody.create(MediaType.parse("image/jpeg"), bytes));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        model.onImagesResponse(json, params, this);
    }
}
