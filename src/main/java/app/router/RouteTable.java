/*
 * Stores path-to-activity entries, path-to-URI mappings and one default route, and resolves a
 * builder against them. resolve picks a source URI, where a mapping for the key wins over the
 * builder's own URI. It fills that URI's query values from the extras and sends http and https
 * URIs to the default class. Any other route has its class looked up by path. The result is
 * written into the builder itself.
 */
package app.router;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

final class RouteTable {

    private Class defaultClass;
    private String defaultPath;

    private Map<String, Class> classMap;
    private Map<String, Uri> uriMap;

    RouteTable() {
        this.classMap = new HashMap<>();
        this.uriMap = new HashMap<>();
    }

    /**
     * Register path and activity.
     *
     * @param path        Path
     * @param targetClass Target Activity Class
     */
    void register(String path, Class targetClass) {
        // Registering the same path again replaces the earlier class.
        classMap.put(path, targetClass);
    }

    /**
     * 设置默认路由
     *
     * @param defaultClass 默认路由Activity Class
     * @param defaultPath  指定参数key
     */
    void setDefaultRoute(Class defaultClass, String defaultPath) {
        this.defaultClass = defaultClass;
        this.defaultPath = defaultPath;
    }

    /**
     * 注册映射
     *
     * @param source 原始路由
     * @param dest   目标URI
     */
    void mapUri(String source, String dest) {
        // A failure while parsing or storing is swallowed, so the mapping is simply absent.
        try {
            uriMap.put(source, Uri.parse(dest));
        } catch (Exception ignored) {
        }
    }

    /**
     * 查找URI映射
     *
     * @param source 原始URL
     * @return 目标URI
     */
    String resolvePath(String source) {
        Uri mappedUri = uriMap.get(source);
        if (null == mappedUri) {
            return null;
        }
        return mappedUri.getAuthority() + mappedUri.getPath();
    }

    /**
     * 清除映射
     */
    void clearUriMappings() {
        uriMap.clear();
    }

    /**
     * For each query name, a non-empty value already in the URI wins; otherwise a string extra
     * with that name is used; otherwise the value is empty. Example: ?a=1&b= with extra b=x
     * becomes ?a=1&b=x. After clearQuery each name is appended once, with its first value.
     */
    private void appendQueryParameters(Uri uri, Uri.Builder uriBuilder, Bundle bundle) {
        // Fix QueryParameter
        HashMap<String, String> originQuery = new HashMap<>();
        Set<String> queryParamNameSet = uri.getQueryParameterNames();
        for (String queryParamName : queryParamNameSet) {
            String value = uri.getQueryParameter(queryParamName);
            if (value == null) {
                value = "";
            }
            originQuery.put(queryParamName, value);
        }

        uriBuilder.clearQuery();
        for (String queryParamName : queryParamNameSet) {
            String value = "";
            if (bundle.get(queryParamName) != null) {
                value = (String) bundle.get(queryParamName);
            }
            if (!TextUtils.isEmpty(originQuery.get(queryParamName))) {
                value = originQuery.get(queryParamName);
            }
            uriBuilder.appendQueryParameter(queryParamName, value);
        }
    }

    RouteBuilder resolve(RouteBuilder builder) {
        RouteInfo targetInfo;
        String path = builder.getKey();

        Uri sourceUri = uriMap.get(path);
        if (null == sourceUri) {
            sourceUri = builder.getUri();
        }

        if (null != sourceUri) {
            Uri.Builder uriBuilder = sourceUri.buildUpon();
            this.appendQueryParameters(sourceUri, uriBuilder, builder.getExtras());

            // Fix sub uri query parameter
            if (!TextUtils.isEmpty(sourceUri.getFragment())) {
                Uri fragment = Uri.parse(sourceUri.getFragment());
                Uri.Builder fragmentBuilder = fragment.buildUpon();
                this.appendQueryParameters(fragment, fragmentBuilder, builder.getExtras());
                uriBuilder.fragment(fragmentBuilder.build().toString());
            }
            builder.setTargetUri(uriBuilder.build());

            targetInfo = builder;

            String scheme = sourceUri.getScheme();
            if (TextUtils.equals(scheme, "http") || TextUtils.equals(scheme, "https")) {
                // The decoded full URL is stored in the extras under the default path key. The
                // method returns before setPath, so this branch leaves the path unchanged.
                builder.put(this.defaultPath, Uri.decode(builder.getTargetUri().toString()));
                targetInfo.setTargetClass(this.defaultClass);
                return builder;
            }

            String uriPath = sourceUri.getAuthority() + sourceUri.getPath();
            // A URI whose authority plus path is registered overrides the key; otherwise the key
            // is kept and may still match.
            if (this.classMap.containsKey(uriPath)) {
                path = uriPath;
            }
        }

        targetInfo = builder;
        targetInfo.setPath(path);
        // Null when nothing is registered under the path, so the navigator skips the start.
        targetInfo.setTargetClass(classMap.get(path));
        return builder;
    }

}
