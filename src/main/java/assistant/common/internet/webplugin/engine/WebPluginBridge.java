/*
 * Routes calls from page scripts to registered plugins by service name and reports failures
 * through a BridgeCallback. It sends code 1 for an unknown service, 2 when neither plugin hook
 * accepts the action, and 3 when the plugin throws. Plugins are keyed by getName at registration,
 * so a plugin's name must be set before registerPlugin.
 */
package assistant.common.internet.webplugin.engine;

import android.util.Log;
import android.webkit.WebView;

import java.util.HashMap;

public class WebPluginBridge {

    private static final String TAG = "WebPluginManager";

    private HashMap<String, BasePlugin> plugins = new HashMap<>();

    private WebView webView;

    public WebPluginBridge(WebView webView) {
        this.webView = webView;
    }

    void execute(String service, String action, String callbackId, String params) {
        BasePlugin plugin = findPlugin(service);
        BridgeCallback callback = new BridgeCallback(callbackId, webView);
        if (plugin == null) {
            callback.error(1, "invalid service");
            return;
        }
        try {
            if (!plugin.execute(action, params, callback)) {
                Log.e(TAG, action + " is invalid action for " + plugin.getName());
                callback.error(2, "invalid action");
            }
        } catch (Exception e) {
            callback.error(3, "exec error");
            Log.e(TAG, action + " for " + plugin.getName() + "exec failed");
            e.printStackTrace();
        }
    }

    private BasePlugin findPlugin(String service) {
        return plugins.get(service);
    }

    public void registerPlugin(BasePlugin plugin) {
        if (null != plugin) {
            // A plugin registered under a name already in use replaces the earlier one.
            plugins.put(plugin.getName(), plugin);
        }
    }
}
