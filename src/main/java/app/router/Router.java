/*
 * Public entry point for routing. After init, a single router forwards registration, URI mappings,
 * and the default-route and default-key settings to the navigator. It also hands out route
 * builders that carry its current listener. Most setters return the router so calls chain, and
 * several differently named methods simply forward to these. getInstance throws until init has
 * run.
 */
package app.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.route.annotation.RoutePath;
import app.route.exception.RouteException;

/**
 * 路由器
 */
public class Router {

    /**
     * Set only by the first successful init; later init calls are ignored, so the first context is
     * kept.
     */
    private static volatile boolean initialized = false;
    private static volatile Router instance;
    private RouteListener listener;

    private Router() {
    }

    /**
     * 初始化类库
     *
     * @param context context
     */
    public static void init(Context context) {
        if (!initialized) {
            initialized = Navigator.init(context);
        }
    }

    /**
     * Get instance of Router.
     *
     * @return instance
     */
    public static Router getInstance() {
        if (!initialized) {
            throw new RouteException(Constants.TAG_PREFIX + "Invoke init(context) first!");
        }
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    /**
     * 设置默认接收参数Key
     *
     * @param defaultKey 默认接收参数Key
     * @return Router
     */
    public Router setDefaultExtraKey(String defaultKey) {
        Navigator.getInstance().setDefaultExtraKey(defaultKey);
        return this;
    }

    /**
     * 设置事件监听器
     *
     * @param listener  监听器
     */
    public Router setListener(RouteListener listener) {
        // Builders copy the listener when they are created, so changing it here does not affect
        // builders already made.
        this.listener = listener;
        return this;
    }

    /**
     * 生成构造器
     *
     * @param host 组件路由
     * @return RouteBuilder
     */
    public RouteBuilder build(String host) {
        return Navigator.getInstance().build(host, this.listener);
    }

    /**
     * 生成构造器
     *
     * @param uri 链接
     * @return RouteBuilder
     */
    public RouteBuilder build(Uri uri) {
        return Navigator.getInstance().build(uri, this.listener);
    }

    /**
     * 自动注册
     *
     * @param routeClass activity class
     * @return Router
     */
    public Router register(Class routeClass) {
        // Reads the RoutePath annotation and skips classes without it. The main path and each
        // non-empty alternate are all registered to this class, so any of them resolves to it.
        RoutePath route = (RoutePath) routeClass.getAnnotation(RoutePath.class);
        if (route != null) {
            if (!TextUtils.isEmpty(route.path())) {
                Navigator.getInstance().register(route.path(), routeClass);
            }
            String[] alternateList = route.alternate();
            for (String key : alternateList) {
                if (!TextUtils.isEmpty(key)) {
                    Navigator.getInstance().register(key, routeClass);
                }
            }
        }
        return this;
    }

    /**
     * 根据URL获取Path
     * @param uri 完整url
     * @return 如果没有找到合适的route，返回空
     */
    public String resolvePath(String uri) {
        // Looks only in the URI mapping table, not at registered activities. Returns null when the
        // argument has no mapping.
        return Navigator.getInstance().resolvePath(uri);
    }

    /**
     * 设置默认路由
     *
     * @param defaultClass 默认路由Activity class
     * @param defaultPath  指定参数key
     * @return Router
     */
    public Router setDefaultRoute(Class defaultClass, String defaultPath) {
        // An http or https URL routed to the default class is placed in the extras under the key
        // given here.
        Navigator.getInstance().setDefaultRoute(defaultClass, defaultPath);
        return this;
    }

    /**
     * 注册映射 可以为路由，也可以为URL
     *
     * @param source 原始路由
     * @param dest   目标URI
     * @return Router
     */
    public Router mapUri(String source, String dest) {
        Navigator.getInstance().mapUri(source, dest);
        return this;
    }

    /**
     * 清除映射
     *
     * @return Router
     */
    public Router clearUriMappings() {
        Navigator.getInstance().clearUriMappings();
        return this;
    }

    public RouteBuilder path(String host) {
        return build(host);
    }

    public RouteBuilder open(String host) {
        return build(host);
    }

    public RouteBuilder route(String host) {
        return build(host);
    }

    public Router addEventListener(RouteListener listener) {
        return setListener(listener);
    }

    public Router setDefaultBundleKey(String defaultKey) {
        return setDefaultExtraKey(defaultKey);
    }

    /**
     * Forwards to setDefaultRoute with both arguments unchanged.
     */
    public Router setBundleKey(Class defaultClass, String defaultPath) {
        return setDefaultRoute(defaultClass, defaultPath);
    }

    /**
     * Forwards to mapUri, so the destination is parsed as a URI, not registered as an activity
     * path.
     */
    public Router addRoute(String source, String dest) {
        return mapUri(source, dest);
    }

    public Router clearRoutes() {
        return clearUriMappings();
    }

    /**
     * 路由事件回调
     */
    public interface RouteListener {
        /**
         * 事件
         *
         * @param key 当前路由
         */
        void onEvent(String key);
    }
}
