/*
 * Receives the page's report that an image upload succeeded, turns its JSON into a SignPhotoModel,
 * replies {"result":"1"}, and posts the model on the RxBus default bus for native subscribers.
 * Other actions go to the base class.
 */
package com.talritix.assistant.components.web.jsbridge;

import android.text.TextUtils;

import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.sign.SignPhotoModel;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

public class UploadImgPlugin extends BasePlugin {
    public UploadImgPlugin(WebPluginHost host) {
        super(host);
        setPluginName("UploadImg");
    }

    @Override
    public boolean handleAction(String action, String params, BridgeCallback callback) {
        if (TextUtils.equals("success", action)) {
            // params is mapped straight onto SignPhotoModel; a Gson parse error is not caught here
            // and leaves handleAction before any reply or post.
            SignPhotoModel data = GsonUtil.getGson().fromJson(params, SignPhotoModel.class);

            JsonObject out = new JsonObject();
            out.addProperty("result", "1");
            callback.onSuccess(out.toString());

            RxBus.getDefault().post(data);
            return true;
        }
        return super.handleAction(action, params, callback);
    }
}
