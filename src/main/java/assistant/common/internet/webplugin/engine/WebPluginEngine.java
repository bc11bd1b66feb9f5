/*
 * Host side of the plugin engine, bound to a browser activity. It forwards activity starts,
 * finish, history clearing and script calls to that activity, and it holds one plugin waiting for
 * an activity result. startPluginForResult records the plugin before starting the activity.
 * dispatchActivityResult hands the result to that plugin once and then clears it.
 */
package assistant.common.internet.webplugin.engine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import assistant.common.internet.WebBrowserBase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebPluginEngine implements WebPluginHost {

    protected WebBrowserBase activity;
    protected ExecutorService executor;
    private final WebView webView;
    protected BasePlugin activePlugin;
    protected int requestCode;

    public WebPluginEngine(WebBrowserBase activity, WebView webView) {
        // When no executor is given, a cached thread pool is created.
        this(activity, webView, Executors.newCachedThreadPool());

    }

    @Override
    public void finish() {
        this.activity.finish();
    }

    @Override
    public void clearHistory() {
        this.activity.markClearHistoryPending();
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public Activity getActivity() {
        return activity;
    }

    public WebPluginEngine(WebBrowserBase activity, WebView webView, ExecutorService executor) {
        this.activity = activity;
        this.webView = webView;
        this.executor = executor;
    }

    @Override
    public void startActivity(Intent intent) {
        this.activity.startActivity(intent);
    }

    @Override
    public void startPluginForResult(BasePlugin instance, Intent intent, int reqCode) {
        this.setActivePlugin(instance);
        try {
            this.activity.startActivityForResult(intent, reqCode);
        }
        catch (RuntimeException e) {
            // If the activity cannot be started, the recorded plugin is cleared so that no later
            // result reaches it, and the exception is rethrown.
            this.activePlugin = null;
            throw e;
        }
    }

    @Override
    public void setActivePlugin(BasePlugin plugin) {
        this.activePlugin = plugin;
    }

    @Override
    public void callJs(String function, ValueCallback<String> callback, String... args) {
        this.activity.callJavascript(function, callback, args);
    }

    public boolean dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // The plugin is cleared before its callback runs, so a plugin that starts another activity
        // from onActivityResult keeps its new registration. The method returns false when no
        // plugin is waiting.
        final BasePlugin callback = activePlugin;
        activePlugin = null;
        if (null != callback) {
            callback.onActivityResult(requestCode, resultCode, data);
            return true;
        }
        return false;
    }

}
