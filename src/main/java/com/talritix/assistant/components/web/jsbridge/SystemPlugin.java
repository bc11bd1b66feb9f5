/*
 * Handles general device requests from the web page and keeps page-registered event names for
 * native code to look up. "EventListener" replaces the eventListeners map with the non-empty pairs
 * from the "events" object in params, and getEventListener reads that map later. "QueryStatus"
 * reports orientation from the public portrait field, which starts true and is not changed in this
 * class; "call" passes a number to PhoneUtils and "pasteboard" puts text on the clipboard. Every
 * branch ends by returning what the base class handler returns.
 */
package com.talritix.assistant.components.web.jsbridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import app.config.AppConfig;
import app.config.PhoneUtils;

import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemPlugin extends BasePlugin {
    public boolean portrait = true;
    /**
     * Maps a native event key to the value the page registered for it; each EventListener call
     * replaces it entirely.
     */
    private Map<String, String> eventListeners = new HashMap<>();

    public SystemPlugin(WebPluginHost host) {
        super(host);
        setPluginName("System");
    }

    @Override
    public boolean handleAction(String action, String params, BridgeCallback callback) {
        if ("EventListener".equals(action)) {
            // Cleared before parsing, so even a malformed request removes all earlier
            // registrations.
            eventListeners.clear();
            try {
                JSONObject json = new JSONObject(params);
                JSONObject events = json.optJSONObject("events");
                if (events != null) {
                    Iterator<String> iterator = events.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = events.getString(key);
                        // Pairs with an empty key or value are skipped; e.g.
                        // {"events":{"back":"onBack","x":""}} keeps only back→onBack.
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            eventListeners.put(key, value);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("QueryStatus".equals(action)) {
            try {
                JSONObject json = new JSONObject(params);
                String status = json.optString("status");

                JsonObject out = new JsonObject();
                // Only "orientation" is recognised; any other status gets an empty object {} as
                // the reply.
                if (TextUtils.equals(status, "orientation")) {
                    if (portrait) {
                        out.addProperty("status", "portrait");
                    } else {
                        out.addProperty("status", "landscape");
                    }
                }
                callback.onSuccess(out.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("call".equals(action)) {
            try {
                JSONObject json = new JSONObject(params);
                String tel = json.optString("tel");
                PhoneUtils.call(tel);
                // onSuccess runs right after PhoneUtils.call returns, whatever that call did.
                callback.onSuccess();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("pasteboard".equals(action)) {
            try {
                JSONObject json = new JSONObject(params);
                String copy = json.optString("copy");
                ClipboardManager clipboard = (ClipboardManager) AppConfig.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is null, and a missing "copy" field puts an empty string on the
                // clipboard.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, copy));
                callback.onSuccess();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.handleAction(action, params, callback);
    }

    /**
     * Returns null when the page registered nothing for listenerKey.
     */
    public String getEventListener(String listenerKey) {
        return eventListeners.get(listenerKey);
    }

}
