/*
 * Opens the shared browser screen for a URL with FLAG_ALL and adds the app's page-facing features
 * once its WebView exists. start packs the URL and flag into a bundle stored in the intent under
 * default_bundle_key. onWebViewCreated registers twelve plugins on the bridge and then exposes the
 * bridge to page scripts as a JavaScript object.
 */
package com.talritix.assistant.components.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import assistant.common.internet.BrowserActivity;
import assistant.common.internet.webplugin.engine.JsApi;

import com.talritix.assistant.components.web.jsbridge.GetParamPlugin;
import com.talritix.assistant.components.web.jsbridge.ImagePlugin;
import com.talritix.assistant.components.web.jsbridge.JumpPagePlugin;
import com.talritix.assistant.components.web.jsbridge.LocationStatusPlugin;
import com.talritix.assistant.components.web.jsbridge.SelectActionPlugin;
import com.talritix.assistant.components.web.jsbridge.SettingPlugin;
import com.talritix.assistant.components.web.jsbridge.SharePlugin;
import com.talritix.assistant.components.web.jsbridge.StoragePlugin;
import com.talritix.assistant.components.web.jsbridge.SystemPlugin;
import com.talritix.assistant.components.web.jsbridge.TimePlugin;
import com.talritix.assistant.components.web.jsbridge.UploadImgPlugin;
import com.talritix.assistant.components.web.jsbridge.VoicePlugin;

/**
 * The app's H5 page: the code's own browser with every feature flag on (the router opens it for
 * http(s) links, putting the link under "url").
 */
public class AssBrowserActivity extends BrowserActivity {

    public static void start(Context context, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("flag", FLAG_ALL);
        Intent intent = new Intent(context, AssBrowserActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        // Starting an activity from a non-Activity context, such as an Application or a service,
        // needs FLAG_ACTIVITY_NEW_TASK; from an Activity the new screen joins that activity's
        // task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Pages call the bridge as window.JsApi.exec(service, action, callbackName, params). */
    @Override
    protected void onWebViewCreated(WebView webView) {
        // Each plugin is built with the same webPluginEngine and added to webPluginBridge, which
        // the JsApi object below wraps.
        webPluginBridge.registerPlugin(new GetParamPlugin(webPluginEngine));
        webPluginBridge.registerPlugin(new LocationStatusPlugin(webPluginEngine));
        webPluginBridge.registerPlugin(new SettingPlugin(webPluginEngine));
        webPluginBridge.registerPlugin(new SharePlugin(webPluginEngine));
        webPluginBridge.registerPlugin(new StoragePlugin(webPluginEngine));
        webPluginBridge.registerPlugin(new UploadImgPlugin(webPluginEngine));
        webPluginBridge.registerPlugin(new VoicePlugin(webPluginEngine));
        webPluginBridge.registerPlugin(new ImagePlugin(webPluginEngine));
        webPluginBridge.registerPlugin(new SelectActionPlugin(webPluginEngine));
        webPluginBridge.registerPlugin(new SystemPlugin(webPluginEngine));
        webPluginBridge.registerPlugin(new TimePlugin(webPluginEngine));
        webPluginBridge.registerPlugin(new JumpPagePlugin(webPluginEngine));
        // The bridge is exposed after all plugins are registered; the second argument is the
        // global name that pages use.
        webView.addJavascriptInterface(new JsApi(webPluginBridge), "JsApi");
    }
}
