/*
 * Lets the web page change native screen settings and read one stored preference. Most actions
 * parse params as JSON, turn one field into a flag, post an event object on the RxBus default bus
 * for subscribers elsewhere, and reply {"result":"1"}. "setMenu" instead packs menu fields into a
 * ShareData and posts it without replying, and "getFontSizeRatio" reads a stored float and returns
 * it. When a branch returns true, handling ends there; otherwise, including after a parse error,
 * the base class handler runs.
 */
package com.talritix.assistant.components.web.jsbridge;

import android.text.TextUtils;
import android.util.Log;

import app.util.PrinterPrefs;

import assistant.common.internet.webplugin.engine.BasePlugin;
import assistant.common.internet.webplugin.engine.BridgeCallback;
import assistant.common.internet.webplugin.engine.WebPluginHost;

import com.talritix.assistant.components.web.photo.ShareData;
import com.talritix.assistant.components.web.photo.ToggleFlags;
import com.talritix.assistant.components.web.photo.ToggleOption;
import com.talritix.assistant.components.web.photo.ToggleState;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingPlugin extends BasePlugin {
    public SettingPlugin(WebPluginHost webHost) {
        super(webHost);
        setPluginName("Setting");
    }

    @Override
    public boolean handleAction(String action, String params, BridgeCallback callback) {
        if ("refreshable".equals(action)) {
            try {
                JSONObject json = new JSONObject(params);
                String isRefreshable = json.optString("value");

                Log.i("=====h5data返回=====", isRefreshable);

                // Only the exact string "true" enables refreshing; "1", "TRUE" or a missing field
                // (optString gives an empty string) all give false.
                boolean isToggle = "true".equals(isRefreshable);

                ToggleOption toggleOption = new ToggleOption(isToggle);
                // The "setting" label is set after construction and is carried on the posted
                // ToggleOption for subscribers to read.
                toggleOption.label = "setting";
                RxBus.getDefault().post(toggleOption);

                JsonObject out = new JsonObject();
                out.addProperty("result", "1");
                callback.onSuccess(out.toString());
                return true;
            } catch (JSONException e) {
                Log.d("SettingPlugin", e.toString());
            }
        } else if ("switchNavigation".equals(action)) {
            try {
                JSONObject json = new JSONObject(params);
                String isSwitchNav = json.optString("switch");
                // Inverted test: only "0" turns navigation off; any other value, including a
                // missing field, turns it on.
                boolean isOpenFlag = !TextUtils.equals("0", isSwitchNav);

                // The second flag is fixed at true here, while enableNavigationOpts fixes the
                // first flag instead; e.g. {"switch":"0"} posts ToggleFlags(false, true).
                ToggleFlags flags = new ToggleFlags(isOpenFlag, true);
                RxBus.getDefault().post(flags);

                JsonObject out = new JsonObject();
                out.addProperty("result", "1");
                callback.onSuccess(out.toString());
                return true;
            } catch (JSONException e) {
                Log.d("SettingPlugin", e.toString());
            }
        } else if ("enableNavigationOpts".equals(action)) {
            try {
                JSONObject json = new JSONObject(params);
                String isEnableNavOpt = json.optString("enable");
                // Unlike switchNavigation, only "1" enables here, so a missing field disables.
                boolean isOpenFlag = TextUtils.equals("1", isEnableNavOpt);

                ToggleFlags flags = new ToggleFlags(true, isOpenFlag);
                RxBus.getDefault().post(flags);

                JsonObject out = new JsonObject();
                out.addProperty("result", "1");
                callback.onSuccess(out.toString());
                return true;
            } catch (JSONException e) {
                Log.d("SettingPlugin", e.toString());
            }

        } else if ("switchCompany".equals(action)) {
            try {
                JSONObject json = new JSONObject(params);
                String isAble = json.optString("switch");
                // Only "1" allows switching; the result is posted as a ToggleState.
                boolean canSwitchCompany = TextUtils.equals("1", isAble);

                RxBus.getDefault().post(new ToggleState(canSwitchCompany));

                JsonObject out = new JsonObject();
                out.addProperty("result", "1");
                // This branch replies but does not return true, so control continues to the base
                // class handler after the reply.
                callback.onSuccess(out.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("setMenu".equals(action)) {
            try {
                // ShareData fields hold menu data here: title holds the background, content the
                // callback name, and link the title colour; each ShareItem carries type, key,
                // value and colour in title, image, description and url.
                ShareData data = new ShareData();
                JSONObject json = new JSONObject(params);
                if (json.has("background")) {
                    data.title = json.optString("background", "");
                }

                if (json.has("callback")) {
                    data.content = json.optString("callback", "");
                }

                if (json.has("menus")) {
                    // getJSONArray throws if "menus" is not an array, and the broad catch below
                    // then drops the whole request and falls through to the base class.
                    JSONArray menus = json.getJSONArray("menus");
                    if (menus != null) {
                        for (int i = 0; i < menus.length(); ++i) {
                            JSONObject menu = menus.getJSONObject(i);
                            if (menu != null) {
                                ShareData.ShareItem item = new ShareData.ShareItem();
                                item.title = menu.optString("type", "");
                                item.image = menu.optString("key", "");
                                item.description = menu.optString("value", "");
                                if (menu.has("color")) {
                                    item.url = menu.optString("color");
                                }
                                // Menus missing a key or a value are dropped; e.g.
                                // {"type":"x","key":"k"} is skipped because its value is empty.
                                if (!TextUtils.isEmpty(item.image) && !TextUtils.isEmpty(item.description)) {
                                    data.items.add(item);
                                }
                            }
                        }
                    }
                }

                if (json.has("titleColor")) {
                    data.link = json.optString("titleColor");
                }

                // setMenu sends no callback reply; the posted ShareData is its only output.
                RxBus.getDefault().post(data);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("getFontSizeRatio".equals(action)) {

            JsonObject out = new JsonObject();
            // Defaults to 1f when the key has not been stored, so the page then gets a ratio of
            // 1.0.
            float fontRatio = PrinterPrefs.getFloat("font_size_setting_ns", "font_size_setting_key", 1f);
            out.addProperty("fontSizeRatio", fontRatio);

            callback.onSuccess(out.toString());
            return true;
        }
        return super.handleAction(action, params, callback);
    }
}
