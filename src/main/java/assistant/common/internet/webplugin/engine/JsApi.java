/*
 * Entry point exposed to page scripts: exec logs the call and passes the service, action, callback
 * id and argument string to WebPluginBridge, which finds the plugin and replies through a
 * BridgeCallback.
 */
package assistant.common.internet.webplugin.engine;

import android.util.Log;
import android.webkit.JavascriptInterface;

public class JsApi {
    private final WebPluginBridge manager;

    public JsApi(WebPluginBridge manager) {
        this.manager = manager;
    }

    @JavascriptInterface
    public void exec(String service, String action, String callbackId, String args) {
        Log.d("JSApi", String.format("service: %s, action: %s, callback: %s, params: %s", service, action, callbackId, args));
        manager.execute(service, action, callbackId, args);
    }
}
