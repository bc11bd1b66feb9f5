/*
 * Handles image bridge actions: full-screen preview, sharing a downloaded image to WeChat, saving
 * a downloaded image to the album, picking photos from the gallery, and returning a compressed
 * Base64 copy of a picked photo. The four actions preview, shareWx, saveLocal and chooseImage
 * share one callback field, so a new request replaces the reply target of one still pending.
 * Gallery results return through an RxBus PhotoList event picked up by onEvent. Preview results
 * return through onActivityResult. Paths returned by chooseImage are kept in chosenImagePaths, and
 * getLocalImageData reads only those paths.
 */
package com.talritix.assistant.components.web.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import assistant.common.internet.BitmapCallback;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;
import assistant.common.widget.gallery.ImagePreviewActivity;
import assistant.common.widget.gallery.PhotoInfo;
import assistant.common.widget.gallery.GalleryConfig;
import assistant.common.widget.gallery.GalleryUtils;

import app.config.AppConfig;
import e.a.image.compress.OnCompressListener;
import e.a.image.compress.ImageCompressor;
import app.util.NumberParser;
import app.util.permission.PermissionCallback;
import app.util.permission.PermissionDispatcher;

import com.talritix.assistant.components.web.photo.PhotoList;
import com.talritix.assistant.view.widget.share.ShareHelper;
import com.talritix.library.widget.ConfirmToast;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagePlugin extends BasePlugin implements RxBus.OnEventListener {
    /**
     * Lets onActivityResult tell the preview screen's result apart from other results the host
     * forwards.
     */
    private static final int PREVIEW_REQUEST_CODE = 1001;
    /**
     * Holds the "type" sent with a preview request. It is echoed back in the preview result and
     * reset to "" once an OK result arrives.
     */
    private String imageType = "";
    /**
     * The pending reply target for the last of preview, shareWx, saveLocal or chooseImage. It is
     * cleared only after a gallery event or an OK preview result.
     */
    private BridgeCallback callback;
    /**
     * Kept apart from callback so that a compression reply for getLocalImageData cannot take over
     * a pending picker or preview reply.
     */
    private BridgeCallback localCallback;
    private IWXAPI wxApi;
    /**
     * Grows with every chooseImage result, and nothing in this class removes entries. It acts as
     * the allow-list for getLocalImageData.
     */
    private final Set<String> chosenImagePaths = new HashSet<>();

    public ImagePlugin(WebPluginHost host) {
        super(host);
        setName("Image");
        // The WeChat API is created and registered with the configured app id once per plugin.
        // shareWx uses it.
        wxApi = WXAPIFactory.createWXAPI(AppConfig.getContext(), AppConfig.getWxApi());
        wxApi.registerApp(AppConfig.getWxApi());
        // Subscribes this plugin only to PhotoList events. These are posted by the GalleryConfig
        // built in chooseImage.
        RxBus.getDefault().register(this, new Class[]{PhotoList.class});
    }

    @Override
    public void onEvent(Object e) {
        if(e instanceof PhotoList) {
            if(callback != null) {
                JSONArray array = new JSONArray();
                // Null photos and empty paths are skipped. For example, photos [a.jpg, null, ""]
                // reply {"localIds":["a.jpg"]}. A cancelled pick posts an empty list and replies
                // {"localIds":[]}.
                for (PhotoInfo photoInfo : ((PhotoList) e).getPhotos()) {
                    if(photoInfo != null && !TextUtils.isEmpty(photoInfo.path)) {
                        array.put(photoInfo.path);
                        chosenImagePaths.add(photoInfo.path);
                    }
                }
                callback.complete(new JsonBuilder()
                                .put("localIds", array)
                                .getJson().toString()
                        );
            }
            // Clearing the callback means a later PhotoList post cannot complete the same request
            // a second time.
            callback = null;
        }
    }

    /**
     * Reads "imageUrl" (default ""), downloads it, and saves it under the current time in
     * milliseconds as the file name. An empty or malformed URL makes OkHttp's Request.Builder.url
     * throw IllegalArgumentException. The outer catch turns that into failure code 3.
     */
    private void saveRemoteImage(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String uri = jsonObject.optString("imageUrl", "");
            downloadBitmap(uri, new BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    try {
                        // saveBitmapToAlbum wraps file errors in IllegalStateException. Returning
                        // here skips the toast and the success reply.
                        saveBitmapToAlbum(bitmap, String.valueOf(System.currentTimeMillis()));
                    } catch (IllegalStateException e) {
                        if(callback != null) {
                            callback.fail(3, "保存失败");
                        }
                        return;
                    }
                    // onBitmap runs on OkHttp's background thread, so the toast must be posted to
                    // the UI thread.
                    AppConfig.getCurrentActivity().runOnUiThread(() ->
                            ConfirmToast.create(AppConfig.getCurrentActivity(), "已保存至相册", Toast.LENGTH_SHORT, 1).show()
                    );
                    if(callback != null) {
                        callback.complete("保存成功");
                    }
                }

                @Override
                public void onFailure(ApiResponse response) {
                    if(callback != null) {
                        callback.fail(3,"参数错误");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if(callback != null) {
                callback.fail(3,"参数错误");
            }
        }
    }

    @Override
    public boolean handle(String action, String params, BridgeCallback bridgeCallback) {
        if ("preview".equals(action)) {
            callback = bridgeCallback;
            try {
                // Expects {"imgs":[...],"index":n,"can_delete":0|1,"type":"..."}. A missing "imgs"
                // makes getJSONArray throw, and the request fails with code 3. A missing index
                // opens at position 0.
                JSONObject jsonObject = new JSONObject(params);
                imageType = jsonObject.optString("type");
                JSONArray imgs = jsonObject.getJSONArray("imgs");
                ArrayList<PhotoInfo> paths = new ArrayList<>();
                if(imgs != null) {
                    for(int i = 0; i < imgs.length(); i++) {
                        // Only the URL comes from the request. The other PhotoInfo fields are
                        // fixed values.
                        paths.add(new PhotoInfo(imgs.getString(i), "", 0, 0L));
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgs", paths);
                bundle.putInt("position", jsonObject.optInt("index"));
                int canDelete = jsonObject.optInt("can_delete", 0);
                // Deleting in the preview is enabled only when can_delete is exactly 1.
                bundle.putBoolean("isNeedDel",  canDelete == 1);
                Intent previewIntent = new Intent(host.getActivity(), ImagePreviewActivity.class);
                previewIntent.putExtra("default_bundle_key", bundle);
                // No reply is sent here. The reply comes from onActivityResult once the preview
                // closes with RESULT_OK.
                startHostActivity(previewIntent, PREVIEW_REQUEST_CODE);
            } catch (Exception e) {
                e.printStackTrace();
                if(callback != null) {
                    callback.fail(3,"参数错误");
                }
            }
            return true;
        } else if (TextUtils.equals(action, "shareWx")) {
            callback = bridgeCallback;
            try {
                JSONObject jsonObject = new JSONObject(params);
                String uri = jsonObject.optString("imageUrl", "");
                // Downloads asynchronously. The share call and the completion therefore run on
                // OkHttp's background thread.
                downloadBitmap(uri, new BitmapCallback() {
                    @Override
                    public void onBitmap(Bitmap bitmap) {
                        ShareHelper.getInstance().shareImageToWeChat(wxApi, 0, bitmap);
                        if(callback != null) {
                            // Completion reports that the share call returned. It does not mean
                            // the user finished sharing in WeChat.
                            callback.complete("分享成功");
                        }
                    }

                    @Override
                    public void onFailure(ApiResponse response) {
                        if(callback != null) {
                            callback.fail(3,"参数错误");
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                if(callback != null) {
                    callback.fail(3,"参数错误");
                }
            }
            return true;
        } else if (TextUtils.equals(action, "saveLocal")) {
            callback = bridgeCallback;
            // Without write permission, the save waits for the permission prompt. The params
            // string is captured, so the same request runs after it is granted.
            if(!PermissionDispatcher.getInstance().isGranted(AppConfig.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionDispatcher.getInstance().request(AppConfig.getCurrentActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        saveRemoteImage(params);
                    }

                    @Override
                    public void onDenied(String permission) {
                        if(callback != null) {
                            callback.fail(3, "无存取权限");
                        }
                    }
                });
            } else {
                saveRemoteImage(params);
            }
            return true;
        } else if (TextUtils.equals(action, "chooseImage")) {
            callback = bridgeCallback;

            try {
                JSONObject paramsJson = new JSONObject(params);
                // "count" is read as a string (default "1") and becomes the gallery's maximum
                // selection size.
                int count = NumberParser.parseInt(paramsJson.optString("count", "1"));
                JSONArray sourceTypes = paramsJson.optJSONArray("sourceType");
                List<String> types = new ArrayList<>();

                // Empty and repeated entries are dropped. For example,
                // ["camera","album","camera",""] becomes ["camera","album"]. Only "camera" changes
                // anything: it shows the camera tile.
                if(sourceTypes != null) {
                    for(int i = 0; i < sourceTypes.length(); i++) {
                        String value = sourceTypes.optString(i, "");

                        if(!TextUtils.isEmpty(value) && !types .contains(value)) {
                            types.add(value);
                        }
                    }
                }

                boolean showCamera = types.contains("camera");

                // Both outcomes post a PhotoList, so the page is always answered through onEvent,
                // on success and on cancel alike.
                GalleryConfig galleryConfig = new GalleryConfig() {
                    @Override
                    public void onSuccess(List<PhotoInfo> selectedPhotoInfos) {
                        RxBus.getDefault().post(new PhotoList(selectedPhotoInfos));
                    }

                    @Override
                    public void onCancel() {
                        RxBus.getDefault().post(new PhotoList(new ArrayList<>()));
                    }
                };

                galleryConfig.setShowCamera(showCamera);
                galleryConfig.setMaxSize(count);

                GalleryUtils.getInstance()
                        .startGallery(host.getActivity()
                                , new ArrayList<PhotoInfo>()
                                , galleryConfig
                        );
            } catch (JSONException e) {
                // A JSONException is only logged. The callback stays set, and no reply is sent
                // from here.
                e.printStackTrace();
            }
            return true;
        } else if(TextUtils.equals(action, "getLocalImageData")) {
            localCallback = bridgeCallback;
            try {
                JSONObject jsonObject = new JSONObject(params);
                // Every "+" becomes a space before the lookup. For example, "my+pic.jpg" is
                // matched as "my pic.jpg", so a stored path that really contains "+" will not
                // match.
                String localId = jsonObject.optString("localId", "").replace("+", " ");

                // Only paths returned earlier by chooseImage are read. Any other id fails with
                // code 3.
                if(!TextUtils.isEmpty(localId) && chosenImagePaths.contains(localId)) {
                    ImageCompressor.with(AppConfig.getContext())
                            .setTargetSize(200)
                            .setListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    Log.d("Compress Start", String.valueOf(System.currentTimeMillis()));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    if(localCallback != null) {
                                        localCallback.fail(3,"文件无法打开");
                                    }
                                }

                                @Override
                                public void onSuccess(byte[] bytes) {
                                    long start = System.currentTimeMillis();
                                    Log.d("Compress Success", String.format("tick:%d len:%d", start, bytes.length));
                                    // Base64.DEFAULT inserts a line break every 76 characters. The
                                    // reply is {"localData":"..."}.
                                    String localData = new JsonBuilder()
                                            .put("localData", Base64.encodeToString(bytes, Base64.DEFAULT))
                                            .getJson().toString();
                                    long tick = System.currentTimeMillis();
                                    Log.d("Compress Base64 Data", String.valueOf(tick - start));
                                    if(localCallback != null) {
                                        localCallback.complete(localData);
                                    }
                                    Log.d("Compress Exchange", String.valueOf(System.currentTimeMillis() - tick));
                                }
                            })
                            .load(Uri.parse("file://" + localId));
                } else {
                    localCallback.fail(3,"非法id");
                }
            } catch (Exception e) {
                // Exceptions here are only logged. The action still returns true.
                e.printStackTrace();
            }
            return true;
        }

        return super.handle(action, params, bridgeCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled previews keep callback and imageType unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == PREVIEW_REQUEST_CODE) {
            // "leftImgs" lists the images the preview returned, which can be fewer than were sent
            // when deleting is enabled. A missing "imgs" extra gives an empty list.
            if(callback != null) {
                JsonArray array = new JsonArray();
                ArrayList<PhotoInfo> photoInfos = (ArrayList<PhotoInfo>) data.getSerializableExtra("imgs");

                if(photoInfos != null) {
                    for(PhotoInfo photoInfo : photoInfos) {
                        array.add(photoInfo.path);
                    }
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.add("leftImgs", array);
                jsonObject.addProperty("type", imageType);
                callback.complete(jsonObject.toString());
            }
            // Reset even when no callback is pending, so the next preview starts with no type.
            imageType = "";
            callback = null;
        }
    }

    /**
     * Builds a new OkHttpClient for each call and runs it asynchronously. The HTTP status is not
     * checked. For example, a 404 with an HTML body fails to decode and reaches onFailure(null).
     */
    private void downloadBitmap(String uri, BitmapCallback bitmapCallback) {
        Request request = new Request.Builder()
                .get()
                .url(uri)
                .build();

        new OkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NotNull Call call, @NotNull IOException e) {
                        e.printStackTrace();
                        // Network failure is passed on through onFailure.
                        bitmapCallback.onFailure(null);
                    }

                    @Override
                    public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                        // The whole body is read into memory before decoding. BitmapFactory
                        // returns null for bytes it cannot decode.
                        byte[] bytes = response.body().bytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap == null) {
                            bitmapCallback.onFailure(null);
                            return;
                        }
                        bitmapCallback.onBitmap(bitmap);
                    }
                });

    }

    private void saveBitmapToAlbum(Bitmap bitmap, String name) {
        // The target is <external storage>/DCIM/<name>, with no file extension.
        String path = Environment.getExternalStorageDirectory().getPath() + "/DCIM/" + name;
        File file = new File(path);

        // If a file with that name already exists, nothing is written, no error is raised, and the
        // caller still reports success.
        if (!file.exists()) {
            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = new FileOutputStream(file);

                // Writes JPEG at quality 90. The MediaStore insert runs only when compress reports
                // success.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream)) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Registers the written file with the media store under the same name, so it
                    // shows in the system gallery.
                    MediaStore.Images.Media.insertImage(AppConfig.getCurrentActivity().getContentResolver(), file.getAbsolutePath(),
                            name, null);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Both file errors are rethrown as IllegalStateException, which is what
                // saveRemoteImage catches.
                throw new IllegalStateException(e);
            } catch (IOException e) {
                e.printStackTrace();
                throw new IllegalStateException(e);
            }
        }
    }
}
