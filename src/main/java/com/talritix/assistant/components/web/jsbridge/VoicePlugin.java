/*
 * Shows the page's "voice-text" through the MessagePopup singleton and replies {"result":"1"}.
 */
package com.talritix.assistant.components.web.jsbridge;

import android.text.TextUtils;

import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;

import com.talritix.assistant.components.common.tts.MessagePopup;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

public class VoicePlugin extends BasePlugin {
    public VoicePlugin(WebPluginHost host) {
        super(host);
        setName("Voice");
    }
    /**
     * Keeps the text of the last playVoice request.
     */
    private String voiceText = "";
    @Override
    public boolean handle(String action, String params, BridgeCallback bridgeCallback) {
        if (TextUtils.equals("playVoice", action)) {
            try {
                // A missing "voice-text" key yields "", and that empty text is still passed to the
                // popup.
                voiceText = new JSONObject(params).optString("voice-text");
                MessagePopup.getInstance().show(voiceText);
                JsonObject result = new JsonObject();
                result.addProperty("result", "1");
                bridgeCallback.complete(result.toString());
            } catch (JSONException e) {
                // On unparseable params nothing is shown and the callback is never completed.
                e.printStackTrace();
            }
            return true;
        }
        return super.handle(action, params, bridgeCallback);
    }
}
