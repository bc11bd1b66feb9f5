/*
 * Fluent wrapper around one JSONObject: each put adds or overwrites a key and returns the builder,
 * so calls chain. A JSONException from org.json is logged under "JSONBuilder" and swallowed, which
 * leaves that key unset without breaking the chain. build and toJsonString give the same compact
 * text, and getJson hands out the live object.
 */
package assistant.common.internet;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    private JSONObject json;

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    /**
     * org.json removes the key when val is null, dropping any earlier value.
     */
    public JsonBuilder put(String key, String val) {
        try {
            json.put(key, val);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }

        return this;
    }

    /**
     * Skips both null and "", so an existing value for key is kept.
     */
    public JsonBuilder putIfNotEmpty(String key, String val) {
        try {
            if (!TextUtils.isEmpty(val)) {
                json.put(key, val);
            }
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }

        return this;
    }

    public JsonBuilder put(String key, boolean val) {
        try {
            json.put(key, val);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }

        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    public JsonBuilder put(String key, JSONObject json) {
        try {
            this.json.put(key, json);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }

        return this;
    }

    /**
     * Elements keep list order; ts must be non-null, because only JSONException is caught.
     */
    public <T> JsonBuilder putList(String key, List<T> ts) {
        try {
            JSONArray array = new JSONArray();
            for (T t : ts) {
                array.put(t);
            }

            this.json.put(key, array);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }

        return this;
    }

    public JsonBuilder put(String key, JSONArray array) {
        try {
            this.json.put(key, array);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }
        return this;
    }

    public JsonBuilder put(String key, int val) {
        try {
            json.put(key, val);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }

        return this;
    }

    /**
     * No error if the key is absent.
     */
    public JsonBuilder remove(String key){
        json.remove(key);
        return this;
    }

    /** Puts any JSON value (text, number, boolean, object or array). */
    public JsonBuilder put(String key, Object val) {
        try {
            json.put(key, val);
        } catch (JSONException e) {
            Log.e("JSONBuilder", e.toString());
        }
        return this;
    }

    /**
     * Always reaches the Object overload, even for a String val, since val's static type is
     * Object.
     */
    public JsonBuilder addParam(String key, Object val) {
        return put(key, val);
    }

    public String build() {
        return toJsonString();
    }

    public String toJsonString() {
        return json.toString();
    }
}
