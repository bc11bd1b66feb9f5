/*
 * Passes share details from the web page to native code. For "shareInfo" with type "url", the
 * "info" object is turned into a WebShareInfo with Gson and posted on the RxBus default bus; other
 * types and JSON parse errors post nothing. The action returns true without calling the callback,
 * and other actions go to the base class.
 */
package com.talritix.assistant.components.web.jsbridge;

import android.text.TextUtils;

import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.components.web.photo.WebShareInfo;
import com.talritix.rxbus.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePlugin extends BasePlugin {
    public SharePlugin(WebPluginHost host) {
        super(host);
        setPluginName("Share");
    }

    @Override
    public boolean handleAction(String action, String params, BridgeCallback callback) {
        if ("shareInfo".equals(action)) {
            try {
                JSONObject json = new JSONObject(params);
                String type = json.optString("type");
                JSONObject info = json.optJSONObject("info");
                // Only the "url" type is handled. A missing "info" object is
                // ignored and nothing is posted.
                if (TextUtils.equals("url", type) && info != null) {
                    // Round-trips info through its string form so Gson can map its fields onto
                    // WebShareInfo.
                    WebShareInfo data = GsonUtil.getGson().fromJson(info.toString(), WebShareInfo.class);
                    RxBus.getDefault().post(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.handleAction(action, params, callback);
    }

}
