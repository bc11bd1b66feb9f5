/*
 * Holds the one route table and turns a resolved route into a started activity. Callers must run
 * init first; it stores the application context and a main-thread handler, and getInstance throws
 * until then. build creates a RouteBuilder, and the builder calls navigate. startRoute then asks
 * the table to resolve a target class, which is filled into the builder. It copies the path and
 * extras into an Intent, and launch starts it on the main thread, with or without a result
 * request.
 */
package app.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.route.exception.RouteException;

final class Navigator {

    @SuppressLint("StaticFieldLeak")
    private static volatile Navigator instance;
    private static volatile boolean initialized = false;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static Handler mainHandler;
    private RouteTable routeTable;
    /**
     * Key for nesting extras when a builder names none. When it is empty, the extras are spread
     * into the intent at the top level.
     */
    private String defaultExtraKey = "";

    private Navigator() {
        this.routeTable = new RouteTable();
    }

    /**
     * Each call replaces the stored context and handler. Only the application context is kept, so
     * the static field does not hold an activity.
     */
    static synchronized boolean init(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        initialized = true;
        return initialized;
    }

    static Navigator getInstance() {
        if (!initialized) {
            throw new RouteException(Constants.TAG_PREFIX + "Invoke init(context) first!");
        }
        if (instance == null) {
            synchronized (Navigator.class) {
                if (instance == null) {
                    instance = new Navigator();
                }
            }
        }
        return instance;
    }

    /**
     * 生成路由跳转信息
     *
     * @param path http://www.example.com/scheme/path?k1=v1
     * @return Builder
     */
    RouteBuilder build(String path, Router.RouteListener listener) {
        if (TextUtils.isEmpty(path)) {
            throw new RouteException(Constants.TAG_PREFIX + "Parameter is invalid!");
        }
        return new RouteBuilder(path, listener);
    }

    /**
     * 生成路由跳转信息
     *
     * @param uri http://www.example.com/scheme/path?k1=v1
     * @return Builder
     */
    RouteBuilder build(Uri uri, Router.RouteListener listener) {
        if (null == uri) {
            throw new RouteException(Constants.TAG_PREFIX + "Parameter is invalid!");
        }
        return new RouteBuilder(uri, listener);
    }

    void setDefaultExtraKey(String defaultKey) {
        this.defaultExtraKey = defaultKey;
    }

    /**
     * Resolution fills the builder in place. When no class comes back for the path, the call ends
     * without starting anything.
     */
    private void startRoute(Context context, RouteBuilder builder, int requestCode) {
        RouteInfo routeInfo = this.routeTable.resolve(builder);
        if (null == routeInfo.getTargetClass()) {
            return;
        }

        Intent intent = new Intent(context, routeInfo.getTargetClass());
        // A negative request code means no result is wanted. The new-task flag lets the
        // application context used by navigate(builder) start an activity. The flag is also set
        // for navigate(activity), since that passes -1.
        if (requestCode < 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(Constants.EXTRA_INITIAL_ROUTE, builder.getPath());
        // Extras go in by precedence. The builder's own key nests the whole bundle under that key;
        // otherwise the default key does; otherwise each entry is copied to the top level of the
        // intent.
        if (builder.getExtras() != null) {
            if (!TextUtils.isEmpty(builder.getExtraKey())) {
                intent.putExtra(builder.getExtraKey(), builder.getExtras());
            } else if (!TextUtils.isEmpty(this.defaultExtraKey)) {
                intent.putExtra(this.defaultExtraKey, builder.getExtras());
            } else {
                intent.putExtras(builder.getExtras());
            }
        }
        // The intent is built on the calling thread; only the start is moved to the main thread.
        runOnMainThread(() -> launch(context, intent, builder, requestCode));
    }

    void navigate(RouteBuilder builder) {
        startRoute(appContext, builder, -1);
    }

    void navigate(Context context, RouteBuilder builder, int requestCode) {
        startRoute(context, builder, requestCode);
    }

    /**
     * Off the main thread the runnable is posted and runs later, so navigate returns before the
     * activity starts. On the main thread it runs at once.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Register path and activity.
     *
     * @param path        Activity path.
     * @param targetClass Activity Class.
     */
    void register(String path, Class targetClass) {
        this.routeTable.register(path, targetClass);
    }

    /**
     * 设置默认路由
     *
     * @param defaultClass 默认路由Activity class
     * @param defaultPath  指定参数key
     */
    void setDefaultRoute(Class defaultClass, String defaultPath) {
        this.routeTable.setDefaultRoute(defaultClass, defaultPath);
    }

    /**
     * 注册映射
     *
     * @param source 原始路由
     * @param dest   目标URI
     */
    void mapUri(String source, String dest) {
        this.routeTable.mapUri(source, dest);
    }

    /**
     * 查找URI映射
     *
     * @param source 原始URL
     * @return 目标URI
     */
    public String resolvePath(String source) {
        return this.routeTable.resolvePath(source);
    }

    /**
     * 清除映射
     */
    void clearUriMappings() {
        this.routeTable.clearUriMappings();
    }

    private void launch(Context context, Intent intent, RouteBuilder builder, int requestCode) {
        // A result can only be requested from an Activity context. With any other context the
        // request is only logged as an error and nothing starts.
        if (requestCode >= 0) {  // Need start for result
            if (context instanceof Activity) {
                Log.d(Constants.TAG_PREFIX, "startActivityForResult");
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, builder.getOptions());
            } else {
                Log.e(Constants.TAG_PREFIX, "Must use [navigation(activity, ...)] to support [startActivityForResult]");
            }
        } else {
            ContextCompat.startActivity(context, intent, builder.getOptions());
        }
    }
}
