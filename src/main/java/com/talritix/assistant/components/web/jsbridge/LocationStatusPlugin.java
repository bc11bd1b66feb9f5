/*
 * Switches location upload between a high and a normal frequency based on the page's "status". It
 * stores two preference values that other code reads, and sends no bridge reply. Status "0" also
 * turns off fence use in the session's fence info when one is held.
 */
package com.talritix.assistant.components.web.jsbridge;

import android.text.TextUtils;

import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;

import com.talritix.assistant.components.location.service.LocationService;
import com.talritix.assistant.util.AppSession;

import app.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationStatusPlugin extends BasePlugin {
    public LocationStatusPlugin(WebPluginHost host) {
        super(host);
        setName("LocationStatus");
    }

    @Override
    public boolean handle(String action, String params, BridgeCallback bridgeCallback) {
        if (TextUtils.equals(action, "change")) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String status = jsonObject.optString("status", "");
                // Only status "1" selects the high frequency. "2", "0", an empty value and any
                // other value all keep the normal one.
                boolean isHigh = false; // 是否是高频率上传
                if(TextUtils.equals(status, "1")) {
                    isHigh = true;
                } else if(TextUtils.equals(status, "2")) {
                    isHigh = false;
                } else if(TextUtils.equals(status, "0")) {
                    // Status "0" still writes the normal-frequency values below, in addition to
                    // clearing the fence flag.
                    if(AppSession.getInstance().getFenceInfo() != null) {
                        AppSession.getInstance().getFenceInfo().isUseFence = false;
                    }
                }
                // For example, "1" stores LocationService.busyIntervalSeconds and 20, while "0" or
                // "2" store LocationService.uploadIntervalSeconds and 60.
                PreferenceStore.putInt("152e071200d0435c", "ass_location_upload_interval_time", isHigh ? LocationService.busyIntervalSeconds : LocationService.uploadIntervalSeconds, new int[0]);
                PreferenceStore.putInt("152e071200d0435c", "4d07ae236e33c139", isHigh ? 20 : 60, new int[0]);
            } catch (JSONException e) {
                // Unparseable params leave both stored values unchanged. The action still returns
                // true.
                e.printStackTrace();
            }
            return true;
        }
        return super.handle(action, params, bridgeCallback);
    }
}
