/*
 * Keeps a pool of WebViews so one can be reused across activities instead of being built each
 * time. Each WebView is created on a MutableContextWrapper, which lets acquireWebView point it at
 * the calling activity and recycle point it back at the application context before queuing it as
 * idle. Acquiring blanks the page, clears history, enables cookies and copies the cookies
 * CookiesManager holds for the base URL into the WebView cookie store; recycling detaches the view
 * and wipes its clients, cache, form data, all cookies and web storage. initDataDirectory gives
 * WebView a separate data folder per process on Android P and later.
 */
package assistant.common.internet.h5cache;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.talritix.assistant.R;
import app.config.AppConfig;

import assistant.common.internet.CookiesManager;

import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

public class WebViewPool {
    private static WebViewPool instance;
    /**
     * compareAndSet lets exactly one WebViewPool become the instance even when several threads
     * race; a loser's new object is simply dropped.
     */
    private static final AtomicReference<WebViewPool> instanceRef = new AtomicReference<>();
    private final Object lock = new Object();
    /**
     * A thread-safe queue, so poll and offer need no extra locking.
     */
    private final Queue<WebView> idleWebViews = new LinkedBlockingQueue<>();

    private WebViewPool() {
    }

    public static WebViewPool getInstance() {
        // Repeats until instance is set: a failed compareAndSet means another thread won and is
        // about to assign it.
        while (true) {
            if (instance != null) {
                return instance;
            }
            if (instanceRef.compareAndSet(null, new WebViewPool())) {
                instance = instanceRef.get();
                return instance;
            }
        }
    }

    private WebView obtainWebView(Activity activity) {
        // An empty pool gives null, and a new WebView is then built.
        WebView webView = idleWebViews.poll();
        if (webView == null) {
            synchronized (lock) {
                MutableContextWrapper mutableContextWrapper = new MutableContextWrapper(activity);
                webView = new WebView(mutableContextWrapper);
                WebSettings settings = webView.getSettings();
                // The app's agent is appended to the default string once, when the WebView is
                // created; pooled views keep it.
                settings.setUserAgentString(settings.getUserAgentString() + " " + AppConfig.getUserAgent());
            }
        } else {
            ((MutableContextWrapper) webView.getContext()).setBaseContext(activity);
        }
        // Blanks any page left from earlier use before the view is handed out.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        Context context = webView.getContext();
        // Older Android versions need the sync manager created before
        // CookieSyncManager.getInstance is called below.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        // Copies the cookies held for the base URL into the WebView cookie store, which recycle
        // emptied.
        List<okhttp3.Cookie> cookies = CookiesManager.getInstance().getCookies(AppConfig.getBaseUrl());
        if (cookies != null) {
            for (okhttp3.Cookie cookie : cookies) {
                CookieManager.getInstance().setCookie(AppConfig.getBaseUrl(), cookie.toString());
            }
        }
        // Before Lollipop cookies are written through the sync manager; later versions use flush.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
        webView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        webView.setBackgroundResource(R.color.white);
        return webView;
    }

    /**
     * Must run before any WebView is created in this process, because WebView refuses a suffix
     * once it has been initialized.
     */
    public void initDataDirectory(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(currentProcessName(context));
        }
    }

    public void recycle(WebView webView) {
        resetWebView(webView);
    }

    public WebView acquireWebView(Activity activity) {
        return obtainWebView(activity);
    }

    /**
     * Any view, pooled or not, is detached and wiped; a null view is ignored.
     */
    private void resetWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        // CookieManager and WebStorage are shared by the whole process, so these calls clear data
        // for every WebView, not only this one.
        CookieManager.getInstance().removeSessionCookie();
        CookieManager.getInstance().removeAllCookie();
        WebStorage.getInstance().deleteAllData();
        webView.removeAllViews();
        try {
            // Only wrapper-backed views are pooled, after their base is switched to the
            // application context so the pool holds no activity.
            if (webView.getContext() instanceof MutableContextWrapper) {
                MutableContextWrapper contextWrapper = (MutableContextWrapper) webView.getContext();
                contextWrapper.setBaseContext(contextWrapper.getApplicationContext());
                idleWebViews.offer(webView);
            }
            // A view built directly on an Activity is not pooled; the exception is caught below
            // and only printed.
            if (webView.getContext() instanceof Activity) {
                throw new RuntimeException("leaked");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the running process whose pid matches this one; returns null for a null context or
     * when none matches.
     */
    private String currentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        android.app.ActivityManager.RunningAppProcessInfo processInfo;
        for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = am.getRunningAppProcesses().iterator(); iterator.hasNext(); ) {
            processInfo = iterator.next();
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
