/*
 * Loads a supplied script into an offscreen WebView and lets that script call native code through
 * one exposed object, which either performs HTTP requests for it or passes scan results to a
 * callback. init must run before anything else: it creates the main-thread Handler, the WebView
 * with the bridge and console logging, and the OkHttp client, then wraps the script in a bare HTML
 * page and loads it. Native code calls script functions through callJs, which builds a call
 * expression and posts its evaluation to the main thread. HTTP results return to the script by
 * calling the function it named as callback, with a JSON reply holding the status code and the
 * response text.
 */
package com.talritix.assistant.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import assistant.common.internet.JsonBuilder;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 桥接类，用于装载JS代码并使用JS与H5进行交互。
 */
public class WebViewBridge {
    /** 本类日志打印TAG */
    private String tag = "RemoteAPI";
    /** 当前上下文 */
    private Activity activity = null;
    /** JS脚本代码 */
    private String script = "";
    /** 用于接收扫码结果的回调接口 */
    private ScanCallback scanCallback = null;
    /** 用于确保操作在主线程执行 */
    private Handler handler = null;
    /** 执行JS时使用的WebView容器 */
    private WebView webView = null;
    /** 用于完成JS里发起的HTTP请求 */
    private OkHttpClient httpClient = null;

    /**
     * 组合拼接成JS代码
     *
     * @param jsFun 要执行的JS函数名
     * @param params 要执行的JS函数参数
     * @return 返回执行JS函数的语句
     */
    private String buildJsCall(String jsFun, String... params) {
        // Each argument is URL-encoded, then quoted, so quote characters in a value cannot end the
        // string literal early. For example, buildJsCall("f", "a b", "x") yields f("a+b","x"), and
        // a null or empty params array yields f().
        StringBuilder buffer = new StringBuilder();
        buffer.append(jsFun).append("(");

        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                buffer.append("\"").append(URLEncoder.encode(params[i]));
                if (i != params.length - 1) {
                    buffer.append("\",");
                } else {
                    buffer.append("\"");
                }
            }
        }
        return buffer.append(")").toString();
    }

    /**
     * 初始化本类，在使用本类的其它接口之前，先调用本方法进行初始化。
     *
     * @param activity 当前上下文
     * @param script JS脚本
     * @param callback 扫码结果回调接口
     */
    public void init(Activity activity, String script, ScanCallback callback) {
        // Repeat calls replace the activity, script and callback and reload the page, but keep the
        // first Handler, WebView and client. The WebView stays tied to the activity from the first
        // call.
        this.activity = activity;
        this.script = script;
        this.scanCallback = callback;

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        if (webView == null) {
            webView = createWebView();

            // 移除系统内置的JS接口，并注册供JS调用的本地对象
            try {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The script reaches the bridge as AppJSBridge.exec(from, type, uri, json).
            webView.addJavascriptInterface(new AppJsBridge(), "AppJSBridge");

            // 对WebView内的JS进行打印
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    if (consoleMessage != null) {
                        String msg = String.format("js console log: %s %s @%s line: %s",
                                consoleMessage.messageLevel(), consoleMessage.message(),
                                consoleMessage.sourceId(), consoleMessage.lineNumber());
                        Log.d(tag, msg);
                    }
                    // Returning true marks the message as handled once it has been logged.
                    return true;
                }
            });
        }

        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder().retryOnConnectionFailure(true).build();
        }

        // The script is placed inline inside a minimal page. It therefore runs when the page
        // loads, and the functions it defines become available to callJs.
        String data = String.format("<!DOCTYPE html><html><head></head><body><script>%s</script>"
                + "</body></html>", script);
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    /**
     * 在WebView的容器里执行JS代码
     *
     * @param js 要执行的JS代码
     */
    private void evalJs(String js) {
        // evaluateJavascript exists from KitKat on; earlier versions run the code as a javascript:
        // URL instead. The result is not needed, so the callback is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(js, value -> {
                // 什么也不做，只是类似于一个空的回调接口
            });
        } else {
            js = "javascript:" + js;
            webView.loadUrl(js);
        }
    }

    /**
     * 执行已经装载的JS里的函数
     *
     * @param function 要执行的JS函数名
     * @param params 要执行的JS函数参数
     */
    public void callJs(String function, String... params) {
        String js = buildJsCall(function, params);
        Log.d(tag, js);

        // WebView methods must be called on the main thread. callJs is also reached from the
        // bridge, which runs off the main thread, so evaluation is always posted to the handler.
        handler.post(() -> {
            evalJs(js);
        });
    }

    /**
     * 用于扫码结果回调的接口
     */
    public interface ScanCallback {
        /**
         * 回调扫码结果
         *
         * @param qrCodeContent 二维码内容
         * @param errno 错误码
         * @param errMsg 错误信息
         * @param result 结果
         */
        void onScanResult(String qrCodeContent, int errno, String errMsg, String result);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView() {
        WebView webView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From JELLY_BEAN_MR1 on, the WebView is built on a context derived from the activity
            // with a fresh default Configuration.
            webView = new WebView(activity.createConfigurationContext(new Configuration()));
        } else {
            webView = new WebView(activity);
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        return webView;
    }

    /**
     * 使得JS可以调用本地代码
     */
    private final class AppJsBridge {
        private void handleHttp(String type, String uri, String json) {
            // Only the "request" type is handled. If the JSON is malformed, parseJson returns an
            // empty object, so data is null and the script gets no reply.
            if ("request".equals(type)) {
                JSONObject jsonObject = parseJson(json);
                JSONObject data = jsonObject.optJSONObject("data");
                // 没有data时也没有回调可以应答
                if (data == null) {
                    return;
                }
                String url = data.optString("url", "");
                String method = data.optString("method", "");
                JSONObject header = data.optJSONObject("http-header");
                if (header == null) {
                    header = new JSONObject();
                }
                // The callback holds the name of the script function that receives the reply. If
                // it is missing, the empty string is passed to callJs.
                String callback = data.optString("callback", "");

                // A method that needs a body (POST, PUT, ...) sends the request's body, typed as its header names
                RequestBody requestBody = !HttpMethod.requiresRequestBody(method) ? null : RequestBody.create(
                        MediaType.parse(header.optString("Content-Type", "application/json; charset=utf-8")), data.optString("body", ""));
                // Every entry in http-header becomes a request header, including Content-Type,
                // which also set the body's media type above.
                Request.Builder builder = new Request.Builder().url(url).method(method, requestBody);
                Iterator<String> iterator = header.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = header.optString(key, "");
                    builder.addHeader(key, value);
                }
                Request request = builder.build();

                try {
                    // The call runs synchronously on the thread that invoked exec, so exec returns
                    // only after the response or an error.
                    Response response = httpClient.newCall(request).execute();
                    ResponseBody body = response.body();
                    if (body != null) {
                        String result = body.string();
                        Log.d(tag, result);

                        // Reply shape, for example: a 200 response with body "ok" gives
                        // {"http_status_code":200,"response":"ok"}, built by JsonBuilder.
                        String reply = new JsonBuilder()
                                .put("http_status_code", response.code())
                                .put("response", result)
                                .toJsonString();
                        callJs(callback, reply);
                    } else {
                        // A missing body and an IOException both report the fixed code 400 with an
                        // empty response. Because of this, the script sees one failure shape in
                        // both cases.
                        String reply = new JsonBuilder()
                                .put("http_status_code", 400)
                                .put("response", "")
                                .toJsonString();
                        callJs(callback, reply);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    String reply = new JsonBuilder()
                            .put("http_status_code", 400)
                            .put("response", "")
                            .toJsonString();
                    callJs(callback, reply);
                }
            }
        }

        private void handleScan(String type, String uri, String json) {
            // Scan results are dropped unless the type is "scanCoResult" and init received a
            // non-null callback.
            if ("scanCoResult".equals(type) && scanCallback != null) {
                JSONObject jsonObject = parseJson(json);
                // When a field is absent, errno falls back to -1 and the strings to empty, so the
                // callback always receives non-null values.
                int errNo = jsonObject.optInt("errno", -1);
                String errMsg = jsonObject.optString("errmsg", "");
                JSONObject data = jsonObject.optJSONObject("data");
                String qrCodeContent = "";
                String result = "";
                if (data != null) {
                    qrCodeContent = data.optString("qrcode", "");
                    result = data.optString("result", "");
                }
                scanCallback.onScanResult(qrCodeContent, errNo, errMsg, result);
            }
        }

        /**
         * 可以供JS使用的扩展方法
         *
         * @param from 调用的模块，如http、scan
         * @param type 类型
         * @param uri 统一资源标识符
         * @param json 数据
         */
        @JavascriptInterface
        public void exec(final String from, final String type, final String uri, final String json) {
            Log.d(tag, String.format("%s > %s > %s > %s", from, type, uri, json));
            // Modules other than "http" and "scan" are logged and ignored.
            switch (from) {
                case "http": {
                    handleHttp(type, uri, json);
                    break;
                }
                case "scan": {
                    handleScan(type, uri, json);
                    break;
                }
            }
        }

        /**
         * Malformed JSON is logged and replaced with an empty object, so callers can use the opt
         * getters without checking for failure.
         */
        private JSONObject parseJson(String json) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return new JSONObject();
            }
        }
    }
}
