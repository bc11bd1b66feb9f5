/*
 * Turns picked photos into multipart JPEG parts and uploads them with a small JSON body,
 * {"type":from,"time":now}, through ImageRequestImpl. onImages and onImage build the part map the
 * same way and parse the reply identically. On success the view gets an ImageBean list. On failure
 * or unreadable data it gets onMessage with an error text.
 */
package com.talritix.assistant.presenter.misc;

import android.net.Uri;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.widget.gallery.PhotoInfo;
import assistant.common.utility.gson.GsonUtil;

import app.config.AppConfig;
import app.util.CryptoUtils;

import com.talritix.assistant.api.basic.ImagesUploadApi;
import com.talritix.assistant.api.impl.ImageRequestImpl;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import e.a.image.BitmapUtils;

public class ImageUploadPresenter implements ImagesUploadApi.Callback2 {

    private final ImagesUploadApi.Listener view;
    private final ImagesUploadApi.ResultListener model;

    public ImageUploadPresenter(ImagesUploadApi.Listener view) {
        this.view = view;
        this.model = new ImageRequestImpl();
    }

    @Override
    public void onImages(String from, ArrayList<PhotoInfo> photos) {
        // Keys are part names. A photo that cannot be loaded or compressed is skipped, and if
        // every photo fails the request still goes out with an empty map.
        Map<String, RequestBody> Images = new HashMap<>();
        // Counts only photos that reached the map, because index++ runs after put inside the try.
        // Appending it to the hashed path keeps keys distinct when two photos share a path, e.g.
        // hash+"0.jpg" and hash+"1.jpg", instead of the second overwriting the first in the
        // HashMap.
        int index = 0;
        for (PhotoInfo ph : photos) {
            try {
                byte[] images = BitmapUtils.compressToBytes(BitmapUtils.loadScaledBitmap(
                        AppConfig.getContext(), Uri.parse("file://" + ph.path), 1024, 1024), 840);
                // the map key also carries the file name of the multipart part
                Images.put("images[]\"; filename=\"" + CryptoUtils.md5Hex(ph.path) + index + ".jpg",
                        RequestBody.create(MediaType.parse("image/jpeg"), images));
                index++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        JsonObject object = new JsonObject();
        object.addProperty("type", from);
        object.addProperty("time", System.currentTimeMillis());
        model.onResult(object.toString(), Images, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onMessage(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                try {
                    JSONObject data = new JSONObject(response.getData());
                    // A missing image_info object counts as an empty result rather than an error;
                    // otherwise its "images" string is parsed by Gson into an
                    // ArrayList<ImageBean>.
                    if (data.optJSONObject("image_info") != null) {
                        view.onImageList(GsonUtil.getGson().fromJson(data.optJSONObject("image_info").optString("images"), new TypeToken<ArrayList<ImageBean>>() {}.getType()));
                    } else {
                        view.onImageList(new ArrayList<ImageBean>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unparseable data becomes a failure: the error text is replaced by a fixed
                    // retry message, and this listener's own onFailure passes it to
                    // view.onMessage.
                    response.setErrmsg("网络请求失败，请稍后重试");
                    onFailure(response);
                }
            }
        });
    }

    @Override
    public void onImage(String from, PhotoInfo photo) {
        // Holds at most one part, keyed without an index suffix; if loading fails the upload is
        // still sent with no parts.
        Map<String, RequestBody> Images = new HashMap<>();
        try {
            byte[] images = BitmapUtils.compressToBytes(BitmapUtils.loadScaledBitmap(
                    AppConfig.getContext(), Uri.parse("file://" + photo.path), 1024, 1024), 840);
            Images.put("images[]\"; filename=\"" + CryptoUtils.md5Hex(photo.path) + ".jpg",
                    RequestBody.create(MediaType.parse("image/jpeg"), images));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject object = new JsonObject();
        object.addProperty("type", from);
        object.addProperty("time", System.currentTimeMillis());
        model.onResult(object.toString(), Images, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onMessage(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                try {
                    JSONObject data = new JSONObject(response.getData());
                    if (data.optJSONObject("image_info") != null) {
                        view.onImageList(GsonUtil.getGson().fromJson(data.optJSONObject("image_info").optString("images"), new TypeToken<ArrayList<ImageBean>>() {}.getType()));
                    } else {
                        view.onImageList(new ArrayList<ImageBean>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrmsg("网络请求失败，请稍后重试");
                    onFailure(response);
                }
            }
        });
    }
}
