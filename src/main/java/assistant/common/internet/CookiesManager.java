package assistant.common.internet;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cookie Manager
 */

public class CookiesManager {
    private static final String TAG = "CookiesManager";

    private static final String PREFS_NAME = "settings";
    private static final String KEY_COOKIES = "cookies";

    private static CookiesManager instance;

    public static CookiesManager getInstance() {
        if (instance == null) {
            synchronized (CookiesManager.class) {
                if (instance == null) {
                    instance = new CookiesManager();
                }
            }
        }
        return instance;
    }

    private CookiesManager() {

    }

    /**
     * Synchronized so two writes cannot interleave; mergeAndSave holds the same lock across its
     * whole read-merge-write.
     */
    private synchronized void saveRaw(String jsonString) {
        PreferenceStore.putString(PREFS_NAME, KEY_COOKIES, jsonString);
    }

    /**
     * Writes "{}", which loadCookies reads back as an empty map.
     */
    public void clearCookies() {
        JSONObject json = new JSONObject();
        saveRaw(json.toString());
    }

    /**
     * Wraps one origin's list in a one-entry map. Through mergeAndSave, an empty list leaves an
     * existing origin unchanged and adds nothing for a new one.
     */
    public void saveCookies(HttpUrl httpUrl, List<Cookie> cookies) {

        HashMap<String, List<Cookie>> cookieMap = new HashMap<>();
        String key = buildKey(httpUrl);
        cookieMap.put(key, cookies);

        mergeAndSave(cookieMap);
    }

    /**
     * An empty or unreadable entry fails JSON parsing and yields an empty map. A key whose value
     * is not an array, or whose cookies all fail to parse, is left out.
     */
    private HashMap<String, List<Cookie>> loadCookies() {


        HashMap<String, List<Cookie>> map = new HashMap<>();

        String jsonString = PreferenceStore.getString(PREFS_NAME, KEY_COOKIES, "");

        Log.d(TAG, String.format("readCookies: %s", jsonString));

        try {
            JSONObject json = new JSONObject(jsonString);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                List<Cookie> cookies = new ArrayList<>();
                JSONArray jsonArray =  json.optJSONArray(key);
                if (jsonArray == null) {
                    continue;
                }
                for (int i=0; i<jsonArray.length(); i++) {
                    String cookieString = jsonArray.optString(i);
                    // Each string is parsed with the origin key as its URL, so Cookie.parse
                    // rejects a cookie whose domain does not match that host.
                    try {
                        // Cookie.parse can return null for a rejected string, and that null is
                        // skipped.
                        Cookie cookie = Cookie.parse(HttpUrl.parse(key), cookieString);
                        if (cookie != null) {
                            cookies.add(cookie);
                        }
                    } catch (Exception e) {
                        // A failure on one string is logged, and only that string is dropped.
                        Log.e(TAG, e.toString());
                    }
                }

                if (cookies.size() > 0) {
                    map.put(key, cookies);
                }
            }

        } catch (JSONException e) {
            Log.d(TAG, e.toString());
        }

        return map;
    }

    /**
     * Same as the HttpUrl form; a URL string that HttpUrl.parse rejects maps to the key "",
     * because buildKey gives "" for null.
     */
    public void saveCookies(String key, List<Cookie> cookies) {

        HashMap<String, List<Cookie>> cookieMap = new HashMap<>();
        cookieMap.put(buildKey(key), cookies);

        mergeAndSave(cookieMap);
    }

    private String buildKey(HttpUrl httpUrl) {
        return httpUrl != null
                ? String.format(
                Locale.getDefault(),
                "%s://%s:%d", httpUrl.scheme(), httpUrl.host(), httpUrl.port())
                : "";
    }

    /**
     * 合并缓存的cookie和本次回来的cookie，最后保存,替换相同的部分
     */
    private synchronized void mergeAndSave(HashMap<String, List<Cookie>> cookieMap) {
        // Read-merge-write is synchronized as a whole, so two concurrent saves cannot overwrite
        // each other's origin.
        HashMap<String, List<Cookie>> oldMap = loadCookies();
        // Three cases: origins only in the stored map are kept; origins only in the incoming map
        // are added when their list is non-empty; origins in both get the incoming cookies first,
        // then each stored cookie whose name none of them has. E.g. stored [a=1, b=2] and incoming
        // [b=3] give [b=3, a=1].
        HashMap<String, List<Cookie>> newMap = new HashMap<>();

        // 新的里面没有，在老的里面有
        for (Map.Entry<String, List<Cookie>> entry : oldMap.entrySet()) {
            if (cookieMap == null) {
                newMap.put(entry.getKey(), entry.getValue());
            } else if (!cookieMap.containsKey(entry.getKey())) {
                newMap.put(entry.getKey(), entry.getValue());
            }
        }

        if (cookieMap != null) {
            // 在新的里面有
            for (Map.Entry<String, List<Cookie>> entry : cookieMap.entrySet()) {
                // 新的里面有，在老的里面没有
                if (!oldMap.containsKey(entry.getKey())) {
                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                        newMap.put(entry.getKey(), entry.getValue());
                    }

                } else { // 两个里面都有

                    List<Cookie> mergedCookies = new ArrayList<>();

                    // 先放入新的,删除老的和新的相同的
                    mergedCookies.addAll(entry.getValue());

                    List<Cookie> oldCookie = oldMap.get(entry.getKey());
                    if (oldCookie != null) {
                        for (Cookie cookie : oldCookie) {
                            boolean contained = false;
                            for (Cookie item : mergedCookies) {
                                // Matching is by name only, so a new cookie replaces every stored
                                // one with that name, whatever its domain or path.
                                if (TextUtils.equals(item.name(), cookie.name())) {
                                    contained = true;
                                    break;
                                }
                            }

                            if (!contained) {
                                mergedCookies.add(cookie);
                            }
                        }
                    }

                    newMap.put(entry.getKey(), mergedCookies);
                }
            }
        }

        JSONObject object = new JSONObject();

        // Each Cookie goes into the array as is; loadCookies reads elements back with optString
        // and Cookie.parse.
        for (Map.Entry<String, List<Cookie>> entry : newMap.entrySet()) {
            JSONArray array = new JSONArray();
            for (int i=0; i<entry.getValue().size(); i++) {
                array.put(entry.getValue().get(i));
            }

            try {
                object.put(entry.getKey(), array);
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
        }

        Log.d(TAG, "saveCookies:" + object.toString());
        saveRaw(object.toString());

    }

    private String buildKey(@NonNull String urlString) {
        return buildKey(HttpUrl.parse(urlString));
    }

    /**
     * Reloads and parses the stored entry on every call, and never returns null.
     */
    public List<Cookie> getCookies(HttpUrl httpUrl) {
        HashMap<String, List<Cookie>> map = loadCookies();
        List<Cookie> result = findCookies(map, httpUrl);
        if (result == null) {
            return new ArrayList<>();
        } else {
            return result;
        }
    }

    /**
     * Any exception during load or lookup, such as from a URL that HttpUrl.parse rejects, yields
     * an empty list.
     */
    public List<Cookie> getCookies(String url) {
        List<Cookie> result = null;
        try {
            HashMap<String, List<Cookie>> map = loadCookies();
            result = findCookies(map, HttpUrl.parse(url));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            return new ArrayList<>();
        } else {
            return result;
        }
    }

    private List<Cookie> findCookies(HashMap<String, List<Cookie>> map, HttpUrl url) {
        List<Cookie> cookies = null;
        if (map != null) {
            // On a miss, the same host on the other scheme's default port is tried, so cookies
            // saved over http are also sent over https, and non-secure ones saved over https are
            // sent over http; non-default ports are not tried.
            cookies = map.get(buildKey(url));
            if (cookies == null) {
                String otherKey;
                if (url.isHttps()) { // 可能之前是http
                    otherKey = String.format(Locale.getDefault(),"http://%s:80", url.host());
                } else { // 可能之前是https
                    otherKey = String.format(Locale.getDefault(),"https://%s:443", url.host());
                }
                cookies = map.get(otherKey);
                if (cookies != null && !url.isHttps()) {
                    List<Cookie> plain = new ArrayList<>();
                    for (Cookie cookie : cookies) {
                        if (!cookie.secure()) {
                            plain.add(cookie);
                        }
                    }
                    cookies = plain;
                }

            }
        }

        if (cookies == null) {
            return new ArrayList<>();
        } else {
            return cookies;
        }
    }
}
