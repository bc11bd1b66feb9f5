/*
 * Collects one navigation request: a route key or URI, extras, a key to nest them under, launch
 * options, and the listener copied from the router. Fluent setters return this so calls chain, and
 * many public names just forward to setExtraKey, setExtras, put or navigate. Because the class
 * extends RouteInfo, the route table writes the resolved path, target URI and target class
 * straight into the builder. The navigator then reads both the request and the result from this
 * one object.
 */
package app.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteBuilder extends RouteInfo {
    /**
     * Source URI. Resolution uses it when no mapping exists for the key.
     */
    private Uri uri;
    private Bundle extras;
    private Bundle options;
    private String key;
    /**
     * Name under which the whole extras bundle is nested in the intent. Null or empty leaves the
     * choice to the navigator's default key.
     */
    private String extraKey;
    private Router.RouteListener listener;

    RouteBuilder(String key, Router.RouteListener listener) {
        this.listener = listener;
        this.key = key;
        // Starts with an empty bundle so put calls can add to it at once.
        this.extras = new Bundle();
    }

    RouteBuilder(Uri uri, Router.RouteListener listener) {
        this.listener = listener;
        this.key = uri.getAuthority() + uri.getPath();
        this.uri = uri;
        this.extras = new Bundle();
    }

    /**
     * 将Route替换为URI
     *
     * @param uri URI
     * @return this
     */
    public RouteBuilder setUri(String uri) {
        // Replaces only the URI and leaves the key as it was built. A mapping for the key
        // therefore still takes precedence in resolve.
        this.uri = Uri.parse(uri);
        return this;
    }

    /**
     * 获取URI
     *
     * @return URI
     */
    public Uri getUri() {
        return this.uri;
    }

    /**
     * 获取参数
     *
     * @return 参数
     */
    Bundle getExtras() {
        return this.extras;
    }

    /**
     * 获取参数
     *
     * @return 参数Key
     */
    String getExtraKey() {
        return this.extraKey;
    }

    /**
     * 获取ActivityOptionsCompat启动参数
     *
     * @return ActivityOptionsCompat启动参数
     */
    Bundle getOptions() {
        return this.options;
    }

    /**
     * 获取路径
     *
     * @return 路径
     */
    String getKey() {
        return this.key;
    }

    /**
     * 设置ActivityOptionsCompat启动参数
     *
     * @param options ActivityOptionsCompat的options
     * @return RouteBuilder
     */
    public RouteBuilder setOptions(Bundle options) {
        // Passed unchanged to the activity start call; null means default launch options.
        this.options = options;
        return this;
    }

    /**
     * 跳转
     */
    public void navigate() {
        // The listener hears the key before resolution, so it fires even when no route matches and
        // nothing starts.
        if (listener != null) {
            listener.onEvent(key);
        }
        // Uses the application context with no request code, so the target starts in a new task.
        Navigator.getInstance().navigate(this);
    }

    /**
     * 跳转
     *
     * @param activity Activity
     */
    public void navigate(Activity activity) {
        if (listener != null) {
            listener.onEvent(key);
        }
        // Starts from the given activity but asks for no result, since -1 is passed.
        Navigator.getInstance().navigate(activity, this, -1);
    }

    /**
     * 跳转
     *
     * @param activity    Activity
     * @param requestCode Request code
     */
    public void navigate(Activity activity, int requestCode) {
        if (listener != null) {
            listener.onEvent(key);
        }
        // A code of zero or more makes the navigator start the activity for a result from this
        // activity.
        Navigator.getInstance().navigate(activity, this, requestCode);
    }

    public void start() {
        navigate();
    }

    public void navigation() {
        navigate();
    }

    /**
     * An http(s) URL goes to the default route; an empty one keeps the route key.
     */
    public RouteBuilder withUrl(String url) {
        return TextUtils.isEmpty(url) ? this : setUri(url);
    }

    /**
     * These four names (withBundleKey, bundleKey, setBundleKey and the one-argument withBundle)
     * only set the extra key.
     */
    public RouteBuilder withBundleKey(String key) {
        return setExtraKey(key);
    }

    public RouteBuilder bundleKey(String key) {
        return setExtraKey(key);
    }

    public RouteBuilder setBundleKey(String key) {
        return setExtraKey(key);
    }

    public RouteBuilder withBundle(String key) {
        return setExtraKey(key);
    }

    public RouteBuilder withBundle(String key, Bundle extras) {
        return setExtras(key, extras);
    }

    public RouteBuilder with(String key, String value) {
        return put(key, value);
    }

    public RouteBuilder with(String key, int value) {
        return put(key, value);
    }

    public RouteBuilder with(String key, boolean value) {
        return put(key, value);
    }

    public RouteBuilder withString(String key, String value) {
        return put(key, value);
    }

    public RouteBuilder withSerializable(String key, Serializable value) {
        return put(key, value);
    }

    public RouteBuilder withParam(String key, String value) {
        return put(key, value);
    }

    public RouteBuilder withInt(String key, int value) {
        return put(key, value);
    }

    public RouteBuilder withBoolean(String key, boolean value) {
        return put(key, value);
    }

    /**
     * Same as withUrl, so an empty string leaves the URI as it was.
     */
    public RouteBuilder withData(String url) {
        return withUrl(url);
    }

    /**
     * 设置传输的参数
     *
     * @param extras Extras
     * @return RouteBuilder
     */
    public RouteBuilder setExtras(String key, Bundle extras) {
        // Replaces the bundle built by earlier put calls rather than merging into it. Later put
        // calls write into the new bundle.
        this.extraKey = key;
        this.extras = extras;
        return this;
    }

    /**
     * 设置额外键
     *
     * @param key Extra key
     * @return RouteBuilder
     */
    public RouteBuilder setExtraKey(String key) {
        this.extraKey = key;
        return this;
    }

    /**
     * Each put writes into the current extras bundle under the given key and overwrites any
     * earlier value for that key. The route table also matches these keys against a URI's query
     * parameter names when it fills in missing values.
     */
    public RouteBuilder put(@Nullable String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, double value) {
        extras.putDouble(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable boolean[] value) {
        extras.putBooleanArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable int[] value) {
        extras.putIntArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable long[] value) {
        extras.putLongArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable double[] value) {
        extras.putDoubleArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable String[] value) {
        extras.putStringArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, byte value) {
        extras.putByte(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, char value) {
        extras.putChar(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, short value) {
        extras.putShort(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, float value) {
        extras.putFloat(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable CharSequence value) {
        extras.putCharSequence(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable Parcelable value) {
        extras.putParcelable(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable Parcelable[] value) {
        extras.putParcelableArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable SparseArray<? extends Parcelable> value) {
        extras.putSparseParcelableArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable Serializable value) {
        extras.putSerializable(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable byte[] value) {
        extras.putByteArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable short[] value) {
        extras.putShortArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable char[] value) {
        extras.putCharArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable float[] value) {
        extras.putFloatArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable CharSequence[] value) {
        extras.putCharSequenceArray(key, value);
        return this;
    }

    public RouteBuilder put(@Nullable String key, @Nullable Bundle value) {
        extras.putBundle(key, value);
        return this;
    }

    /**
     * Separate names are needed here because overloads that differ only in the ArrayList element
     * type would have the same erasure.
     */
    public RouteBuilder putParcelableList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    public RouteBuilder putStringList(@Nullable String key, @Nullable ArrayList<String> value) {
        extras.putStringArrayList(key, value);
        return this;
    }

    public RouteBuilder putIntegerList(@Nullable String key, @Nullable ArrayList<Integer> value) {
        extras.putIntegerArrayList(key, value);
        return this;
    }

    public RouteBuilder putCharSequenceList(@Nullable String key, @Nullable ArrayList<CharSequence> value) {
        extras.putCharSequenceArrayList(key, value);
        return this;
    }

    public RouteBuilder withObject(String key, Serializable value) {
        return put(key, value);
    }

    public RouteBuilder withList(String key, ArrayList<String> value) {
        return putStringList(key, value);
    }

    /**
     * Same as navigate(activity, requestCode); a negative code starts without a result request.
     */
    public void navigateForResult(Activity activity, int requestCode) {
        navigate(activity, requestCode);
    }
}
