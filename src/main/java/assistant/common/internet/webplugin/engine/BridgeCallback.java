/*
 * Sends the result of a bridged call back to the page by calling the JavaScript function named by
 * the callback id. The success and error methods, and their aliases, wrap a code and a message in
 * a PluginResult and pass its string form to callJs. callJs builds a call script and evaluates it
 * in the WebView once a background task completes.
 */
package assistant.common.internet.webplugin.engine;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.util.task.AsyncJob;
import app.util.task.BackgroundTask;

import java.net.URLEncoder;

public class BridgeCallback {

    private String callbackId;
    private WebView webView;

    public BridgeCallback(String cbId, WebView web) {
        this.callbackId = cbId;
        this.webView = web;
    }

    public void callJs(String... args) {
        callJsWithCallback( (ValueCallback<String>) null, args );
    }

    public void callJsWithCallback(ValueCallback<String> cb, String... args) {
        // With a null or empty callback id, nothing is evaluated and any ValueCallback is never
        // called.
        if  (!TextUtils.isEmpty(callbackId)) {
            evaluate(callbackId, cb, args);
        }
    }

    private void evaluate(final String function, final ValueCallback<String> cb, final String... args) {
        // The background step does no work; the task exists only to reach onPostExecute, where the
        // WebView is used.
        BackgroundTask.execute(new AsyncJob<Object, Object>(null) {
            @Override
            public Object doInBackground(Object input) {
                return null;
            }

            @Override
            public void onPostExecute(Object input, Object output) {
                // evaluateJavascript exists from KitKat on and can hand the script's value to cb;
                // on older versions a javascript: URL is loaded and cb is never called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript(buildScript(function, args), cb);
                }
                else {
                    webView.loadUrl("javascript:" + buildScript(function, args));
                }
            }
        });
    }

    /**
     * Each argument is URL-encoded, quoted and separated by commas. For function cb and arguments
     * "a b" and "x", the script is cb("a+b","x"); null args give cb().
     */
    private String buildScript(String function, String[] args) {
        StringBuilder script = new StringBuilder();
        script.append(function);
        script.append("(");
        if (null != args) {
            for (int i = 0; i < args.length; i++) {
                script.append("\"");
                script.append(URLEncoder.encode(args[i]));
                if ( i != args.length -1 ) {
                    script.append("\",");
                }
                else {
                    script.append("\"");
                }
            }
        }
        script.append(")");
        return script.toString();
    }

    public void sendEmpty() {
        success("");
    }

    /**
     * Code 0 marks success. error passes the caller's code on unchanged, and WebPluginBridge uses
     * 1, 2 and 3.
     */
    public void success(String res) {
        Log.d("JSApi", "success callback: " + callbackId + " result: " + res);
        callJs(new PluginResult(0, res).toString());
    }

    public void error(int errCode, String err) {
        Log.d("JSApi", "error callback: " + callbackId + " result: " + err);
        callJs(new PluginResult(errCode, err).toString());
    }

    public void onSuccess() {
        sendEmpty();
    }

    public void onSuccess(String res) {
        success(res);
    }

    public void complete(String res) {
        success(res);
    }

    public void fail(int errCode, String err) {
        error(errCode, err);
    }

    public void onFailure(int errCode, String err) {
        error(errCode, err);
    }
}
