/*
 * Hosts pages in a WebView. init reads the title, URL, flag bitmask, request type and extra params
 * from the activity bundle. It then copies the app's stored cookies for the base URL into the
 * WebView cookie store and attaches a full-size WebView. configureWebSettings applies the flags
 * for storage, JavaScript and the plugin engine, and setupWebClients installs the page and chrome
 * callbacks, then merges params into the query and loads it by GET or POST. The callbacks share
 * the pageTitles map and the clearHistoryPending flag with the activity, so titles are restored on
 * revisits and nothing before the entry page stays in history.
 */
package assistant.common.internet;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import assistant.common.internet.h5cache.H5ResourceLoader;
import assistant.common.internet.webplugin.engine.WebPluginBridge;
import assistant.common.internet.webplugin.engine.WebPluginEngine;
import assistant.common.widget.gallery.GalleryConfig;
import assistant.common.widget.gallery.GalleryUtils;
import assistant.common.widget.gallery.PhotoInfo;

import com.talritix.assistant.R;
import app.config.AppConfig;
import app.config.PhoneUtils;
import app.util.log.Logger;

import com.talritix.library.app.refresh.BaseRefreshActivity;
import com.talritix.library.widget.alert.CustomDialogBuilder;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * 浏览器基类。
 */
public abstract class WebBrowserBase extends BaseRefreshActivity {
    /** 普通请求。 */
    public static final int TYPE_NORMAL = 1000;
    /** POST请求类型。 */
    public static final int TYPE_POST = 1001;

    public static final int FLAG_NONE = 0;

    public static final int FLAG_RESERVED = 1;
    /** 启用Javascript. */
    public static final int FLAG_JS_ENABLED = 2;
    public static final int FLAG_CACHE = 4;
    /** 标题取值于网页返回. */
    public static final int FLAG_TITLE_FROM_PAGE = 16;
    /** 返回键优先回退网页历史. */
    public static final int FLAG_BACK_NAVIGATES_HISTORY = 32;
    /**
     * When set, any download a page starts is handed to an external ACTION_VIEW intent, and this
     * screen finishes.
     */
    public static final int FLAG_DOWNLOAD = 64;
    /** 回调 onWebViewCreated. 需同时启用：FLAG_JS_ENABLED. */
    public static final int FLAG_PLUGINS = 128;
    /** 启用DOM存储、数据库与应用缓存. */
    public static final int FLAG_WEB_STORAGE = 256;

    private static final int HEIGHT_LIMIT = 1200;

    /** 比较常用的标志. */
    protected static final int DEFAULT_FLAG = FLAG_RESERVED | FLAG_JS_ENABLED | FLAG_TITLE_FROM_PAGE | FLAG_BACK_NAVIGATES_HISTORY | FLAG_DOWNLOAD;

    /** 所有标志. */
    protected static final int FLAG_ALL = Integer.MAX_VALUE;

    /**
     * Uses the runtime subclass name, so log lines from BrowserActivity are tagged
     * "BrowserActivity".
     */
    private final String logTag = getClass().getSimpleName();

    private WebView     webView;
    private ProgressBar progressBar;
    private H5ResourceLoader h5CacheManager;

    /**
     * init sets this before the first load; the first onPageFinished clears history and resets it,
     * so back navigation cannot go past the entry page.
     */
    private boolean clearHistoryPending = false;

    /**
     * Maps a page URL with its #fragment stripped to the title last received for it, so
     * onPageStarted can put back the title when that URL is shown again, for example after goBack.
     */
    private final Map<String, String> pageTitles = new HashMap<>();

    protected WebPluginEngine webPluginEngine;
    protected WebPluginBridge webPluginBridge;

    /**
     * Emptied on every page start with a menu invalidation, so items one page added do not carry
     * over; onDestroy sets it to null.
     */
    protected List<MenuItem> menuItems = new ArrayList<>();

    private String title = "";
    private String url = "";
    private String params = "";
    private int flags = DEFAULT_FLAG;
    private int type  = TYPE_NORMAL;

    /**
     * Must run after setContentLayout, since it looks up R.id.content and R.id.progress_bar. An
     * empty URL finishes the activity and returns before any WebView exists, which is why later
     * handlers check webView for null.
     */
    private void init() {

        setRefreshEnable(false);

        title = getBundle().getString("title", "");
        // Spaces are removed, not encoded: "a b.html" becomes "ab.html".
        url = getBundle().getString("url", "").replace(" ", "");
        // A bundle without "flag" falls back to FLAG_ALL, where every bit is set, so plugins and
        // web storage are on too, unlike DEFAULT_FLAG.
        flags = getBundle().getInt("flag", FLAG_ALL);
        type = getBundle().getInt("type", TYPE_NORMAL);
        params = getBundle().getString("params", "");
        h5CacheManager = new H5ResourceLoader();
        Log.d(logTag, String.format("Browser URL %s", this.url));

        if (TextUtils.isEmpty(url)) {
            Log.e(logTag, "entrance url is empty !!!");
            finish();
            return;
        }

        initAppBar(title, true);

        webView = new WebView(this);

        WebSettings webSettings = webView.getSettings();

        // Appends the app's own agent token to the stock WebView user agent, so the server sees
        // both.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + AppConfig.getUserAgent());

        Log.d(logTag, "UA: " + webSettings.getUserAgentString());

        Context context = webView.getContext();

        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // Copies each cookie the app's HTTP layer holds for the base URL into the WebView store,
        // so pages on that host share the session. The sync or flush below persists the cookies
        // before the first load.
        List<Cookie> cookies = CookiesManager.getInstance().getCookies(AppConfig.getBaseUrl());
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                CookieManager.getInstance().setCookie(AppConfig.getBaseUrl(), cookie.toString());
            }
        }

        // CookieSyncManager.sync is only used before API 21; from API 21 CookieManager.flush does
        // the same job.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        }
        else {
            CookieManager.getInstance().flush();
        }

        webView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // This resource call replaces the transparent color set just before, so the page
        // background ends up white.
        webView.setBackgroundResource(R.color.white);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((FrameLayout) findViewById(R.id.content)).addView(webView, layoutParams);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // Marked before any load, so the first finished page is the one that clears history.
        markClearHistoryPending();

        // Settings must be applied before setupWebClients, because setupWebClients ends by
        // starting the load.
        configureWebSettings();

        setupWebClients();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {

        WebSettings webSettings = webView.getSettings();

        // Turns on DOM storage, databases and an 8 MB (8 * 1024 * 1024 bytes) app cache in the
        // app's cache directory, and allows file access; none of this happens without the flag.
        if (hasFlag(flags, FLAG_WEB_STORAGE)) {
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(true);
            webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
            webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
            webSettings.setAllowFileAccess(true);
            webSettings.setAppCacheEnabled(true);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // 5.0以上开启混合模式加载
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load HTTP subresources in the WebView's compatibility mode on API
            // 21 and above.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Remote WebView debugging is only switched on for debug builds on API 19 and above.
        if (AppConfig.isDebug() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The plugin bridge and engine are only created when JavaScript is on. Without it
        // webPluginEngine stays null, and onActivityResult skips dispatch.
        if (hasFlag(flags, FLAG_JS_ENABLED)) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

            initWebPlugins(webView);
        }
        else {
            webSettings.setJavaScriptEnabled(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        }

        webSettings.setSavePassword(false);

        try {
            // Drops any JavaScript interfaces registered under these names. A failure is only
            // printed, and setup goes on.
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Pull-to-refresh starts only when the page is at its top. A scrollY above 0 tells the
        // layout the child can still scroll up, so the gesture scrolls the page instead.
        getRefreshLayout().setOnChildScrollUpCallback(
                (parent, child) -> webView != null && webView.getScrollY() > 0
        );
    }

    private void setupWebClients() {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                if (clearHistoryPending) {
                    clearHistoryPending = false;
                    webView.clearHistory();
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                clearMenuItems(url);

                // Refresh is enabled only for URLs that contain the fixed host fragment; every
                // other page start turns it off.
                setRefreshEnable(url.contains("talritix.com"));

                // Strips everything from the first # onward to match the keys written in
                // onReceivedTitle: "a.html#top" becomes "a.html".
                String key = url.replaceAll("\\#(.*)?", "");

                String title = pageTitles.get(key);
                if (!TextUtils.isEmpty(title)) {
                    resetTitle(title);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                Logger.errorTagged(logTag, error.toString());

                if (!AppConfig.isDebug()) {
                    AppConfig.reportEvent(logTag, error.toString());
                }

                // Every SSL error is cancelled, so that resource does not load. The error is
                // always logged, and reported as an event only outside debug builds.
                handler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                // On API 21 and above, cacheable URLs are routed to the String overload below, so
                // both paths serve them through H5ResourceLoader; other URLs go to the network as
                // usual.
                if (h5CacheManager.isCacheableUrl(url)) {
                    return shouldInterceptRequest(webView, request.getUrl().toString());
                }

                return super.shouldInterceptRequest(view, request);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the link itself; only tel, weixin
                // and alipays links are taken over.
                return handleSpecialUrl(request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A null URL is parsed as "", which has no scheme, so handleSpecialUrl returns
                // false and loading goes on.
                return handleSpecialUrl(Uri.parse(url == null ? "" : url));
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                // A null response from the loader falls back to the default network load.
                WebResourceResponse response = h5CacheManager.loadResource(url, true);
                if (response != null) {
                    return response;
                }

                return super.shouldInterceptRequest(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            // Pending file-chooser callbacks: uploadMessage for the older openFileChooser path and
            // filePathCallback for onShowFileChooser. Each is nulled after delivery so it is never
            // invoked twice.
            ValueCallback<Uri>    uploadMessage;
            ValueCallback<Uri[]>  filePathCallback;

            boolean acceptVideo = false;

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

                if (consoleMessage != null) {

                    String message = String.format("js console log: %s %s @%s line: %s", consoleMessage.messageLevel(), consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());

                    Logger.errorTagged(logTag, message);

                    if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                        AppConfig.reportEvent(logTag, message);
                    }
                }

                // Returning true marks each console message as handled. ERROR-level messages are
                // also reported as events.
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Allow and deny both answer with retain=false, so the same origin is asked again
                // next time.
                new CustomDialogBuilder(WebBrowserBase.this)
                        .message(origin + " 请求获取您的位置信息")
                        .positive("允许", (di, which) -> callback.invoke(origin, true, false))
                        .negative("拒绝", (di, which) -> callback.invoke(origin, false, false)).create().show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                Log.d(logTag, String.format("onJsAlert url:%s\n\nmessage:%s\n", url, message));

                // Returning true makes the WebView wait on result. The only button confirms, which
                // resolves the alert.
                new CustomDialogBuilder(WebBrowserBase.this)
                        .message(message)
                        .positive("确定", (di, which) -> result.confirm()).create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

                Log.d(logTag, String.format("onJsConfirm url:%s\n\nmessage:%s\n", url, message));

                // The page's confirm() receives true from the positive button and false from the
                // negative one.
                new CustomDialogBuilder(WebBrowserBase.this)
                        .message(message)
                        .positive("确定", (di, which) -> result.confirm())
                        .negative("取消", (di, which) -> result.cancel()).create().show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Progress 100 hides the bar; any other value shows it and updates its position.
                if (newProgress == 100) {
                    Log.d(logTag, String.format("onProgress End:%d", System.currentTimeMillis()));
                    progressBar.setVisibility(View.GONE);
                }
                else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }

                // Registers the WebView with CrashReport's JavaScript monitor on every progress
                // update.
                CrashReport.setJavascriptMonitor(view, true);

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // With the flag set, each title is cached under the fragment-free URL. A title
                // that contains that URL, such as "h/a.html" for key "h/a.html", blanks the bar
                // instead of showing it.
                if (hasFlag(flags, FLAG_TITLE_FROM_PAGE)) {

                    // getUrl can be empty or null; then the key is used as it is, without
                    // stripping.
                    String key = view.getUrl();
                    if (!TextUtils.isEmpty(key)) {
                        key = key.replaceAll("\\#(.*)?", "");
                    }

                    pageTitles.put(key, title);
                    if (!title.contains(key)) {
                        resetTitle(title);
                    }
                    else {
                        resetTitle("");
                    }
                }

                else if (TextUtils.equals(title, WebBrowserBase.this.title)) {

                    // Without the flag, only a page title equal to the launch title is applied and
                    // cached; other page titles are ignored.
                    resetTitle(WebBrowserBase.this.title);

                    String key = view.getUrl().replaceAll("\\#(.*)?", "");
                    pageTitles.put(key, title);
                }
            }

            // This overload and the next are not declared by WebChromeClient, so they carry no
            // @Override. Both record the callback, set acceptVideo from the accept type and open
            // the gallery.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                uploadMessage = uploadFile;
                checkAcceptTypes(acceptType);
                launchGallery();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                uploadMessage = uploadFile;
                checkAcceptTypes(acceptType);
                launchGallery();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Returning true promises to call valueCallback. The gallery's onCancel or
                // onSuccess does so later.
                filePathCallback = valueCallback;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    checkAcceptTypes(fileChooserParams.getAcceptTypes());
                }
                launchGallery();
                return true;
            }

            private void checkAcceptTypes(String... acceptTypes) {

                acceptVideo = false;

                if (acceptTypes != null) {

                    for (String type : acceptTypes) {
                        if (TextUtils.equals(type, "video/*")) {
                            acceptVideo = true;
                            return;
                        }
                    }
                }
            }

            // The gallery allows a single pick (max size 1), and acceptVideo is passed as its
            // video setting.
            private void launchGallery() {

                GalleryUtils.getInstance().openGallery(WebBrowserBase.this, new GalleryConfig() {

                    @Override
                    public void onCancel() {

                        // On cancel, whichever callback is pending receives null, so the WebView
                        // can open a chooser again.
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }

                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                    }

                    @Override
                    public void onSuccess(List<PhotoInfo> photoInfoList) {

                        // Only the first picked item is delivered, as a file Uri. An empty list
                        // delivers nothing, and the callbacks stay set.
                        if (!photoInfoList.isEmpty()) {
                            if (filePathCallback != null) {
                                filePathCallback.onReceiveValue(new Uri[] {Uri.fromFile(new File(photoInfoList.get(0).path))});
                                filePathCallback = null;
                            }

                            if (uploadMessage != null) {
                                uploadMessage.onReceiveValue(Uri.fromFile(new File(photoInfoList.get(0).path)));
                                uploadMessage = null;
                            }
                        }
                    }
                }.setIsMultiSelect(false).setLimitVideo(acceptVideo).setMaxSize(1));
            }
        });

        if (hasFlag(flags, FLAG_DOWNLOAD)) {
            webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                finish();
            });
        }

        Log.d(logTag, String.format("onProgress Start:%d", System.currentTimeMillis()));

        int index = this.url.indexOf("?");

        String tempUrl = this.url;
        if (index != -1) {
            tempUrl = this.url.substring(0, index);
        }

        String query = "";
        if (index != -1) {
            query = this.url.substring(index + 1);
        }

        List<String> values = new ArrayList<>();
        if (!TextUtils.isEmpty(params)) {
            values.add(params);
        }

        if (!TextUtils.isEmpty(query)) {
            values.add(query);
        }

        if (values.size() > 0) {
            query = TextUtils.join("&", values);
        }

        if (type == TYPE_POST) {
            // POST sends the merged query as the body to the bare URL. An empty query gives zero
            // bytes, so loadUrl falls back to a GET.
            loadUrl(tempUrl, query.getBytes());
        }
        else {
            // A GET with an empty query loads the bare URL with no trailing "?".
            loadUrl(String.format("%s%s", tempUrl, !TextUtils.isEmpty(query) ? "?" + query : ""), null);
        }
    }

    protected void clearMenuItems(String url) {

        // Clears only when there are items, so a page start with an empty menu does not invalidate
        // it.
        if (menuItems != null && menuItems.size() > 0) {

            menuItems.clear();

            invalidateOptionsMenu();
        }
    }

    @Override
    public void onRefresh() {
        webView.reload();
        // Reloads the current page and shows the refresh indicator.
        setRefreshing(true);
    }

    /**
     * Callers can mark the flag before loading a new root page, so the next finished page clears
     * the history before it.
     */
    public void markClearHistoryPending() {
        clearHistoryPending = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Forwards results to the plugin engine, which exists only when JavaScript was enabled.
        if (webPluginEngine != null) {
            webPluginEngine.dispatchActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike onKeyDown, this path does not check FLAG_BACK_NAVIGATES_HISTORY. If the original
        // URL seen after goBack is an inline utf-8 HTML data URL, the screen closes instead.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            if (webView.getOriginalUrl().startsWith("data:text/html;charset=utf-8;")) {
                finish();
            }
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.com_activity_browser);

        init();

        // The refresh indicator is shown from the start of loading.
        setRefreshing(true);
    }

    @Override
    protected void onDestroy() {

        // The WebView is destroyed and nulled, so later calls that check for null skip it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (menuItems != null) {
            menuItems.clear();
            menuItems = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With FLAG_BACK_NAVIGATES_HISTORY and history present, the back key steps back a page and
        // is consumed. Otherwise the default handling, and so onBackPressed, takes over.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasFlag(flags, FLAG_BACK_NAVIGATES_HISTORY) &&
                webView != null && webView.canGoBack()) {

            webView.goBack();

            if (webView.getOriginalUrl().startsWith("data:text/html;charset=utf-8;")) {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void initWebPlugins(WebView webView) {

        // Bridge and engine are always created here. The onWebViewCreated hook runs only when
        // FLAG_PLUGINS is also set.
        webPluginBridge = new WebPluginBridge(webView);
        webPluginEngine = new WebPluginEngine(this, webView);

        if (hasFlag(flags, FLAG_PLUGINS)) {
            onWebViewCreated(webView);
        }
    }

    /**
     * Called after the plugin engine is attached to the webview; subclasses may customize it here.
     * @param webView    the webview for browser.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onWebViewCreated(WebView webView) {}

    /**
     * 参照 {@link WebView#postUrl(String, byte[])}
     *
     * @param url    url
     * @param data    POST data
     */
    protected void loadUrl(String url, byte[] data) {

        // Non-empty data means a POST, and anything else a GET. Nothing happens once webView is
        // null.
        Log.d(logTag, String.format("loadUrl: %s", url));

        if (webView != null) {
            if (data != null && data.length > 0) {
                webView.postUrl(url, data);
            }
            else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * tel links go to PhoneUtils with the scheme-specific part ("tel:123" gives "123"). weixin and
     * alipays links are parsed as intent URIs, marked BROWSABLE and stripped of any component, so
     * they resolve through intent filters. A parse failure or a missing app is only printed, but
     * true is still returned, so the WebView never tries to load them.
     */
    private boolean handleSpecialUrl(Uri uri) {

        if (uri == null || uri.getScheme() == null) {
            return false;
        }

        // tel 处理
        if (TextUtils.equals(uri.getScheme(), "tel")) {
            PhoneUtils.callPhone(WebBrowserBase.this, uri.getSchemeSpecificPart());
            return true;
        }

        // 微信/支付宝 处理
        if (TextUtils.equals(uri.getScheme(), "weixin") || TextUtils.equals(uri.getScheme(), "alipays")) {
            try {
                Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                startActivity(intent);
            }
            catch (URISyntaxException | ActivityNotFoundException e) {
                e.printStackTrace();
            }

            return true;
        }

        return false;
    }

    /**
     * Params are joined raw with commas, so callers pass ready JS literals: ("cb", null, "'a'",
     * "1") runs cb('a',1). The callback receives the result only on API 19 and above; older
     * versions run a javascript: URL instead.
     */
    public void callJavascript(String callbackName, ValueCallback<String> callback, String... params) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(String.format("%s(%s)", callbackName, TextUtils.join(",", params)), callback);
        }
        else {
            webView.loadUrl("javascript:" + String.format("%s(%s)", callbackName, TextUtils.join(",", params)));
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface BrowserType {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface BrowserFlag {
    }

    /**
     * True only when every bit of otherFlag is set in flags. DEFAULT_FLAG (115) & FLAG_PLUGINS
     * (128) is 0, so false; with FLAG_ALL every check is true.
     */
    private boolean hasFlag(int flags, int otherFlag) {
        return (flags & otherFlag) == otherFlag;
    }
}
