/*
 * Parses text into org.json objects. parseObject is the strict form. parseJson and its three other
 * names turn every failure into an empty object, so their callers can read from the result without
 * null checks.
 */
package app.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    private JsonUtils() {
    }

    /** Blank text gives an empty object; malformed text throws IllegalArgumentException. */
    public static JSONObject parseObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // Wrapping the error in an unchecked exception lets callers skip a try block, while
            // parseJson can still catch malformed text.
            throw new IllegalArgumentException(e);
        }
    }

    /** Like parseObject, but malformed text also gives an empty object. */
    public static JSONObject parseJson(String json) {
        try {
            return parseObject(json);
        } catch (IllegalArgumentException e) {
            return new JSONObject();
        }
    }

    public static JSONObject toJsonObject(String json) {
        return parseJson(json);
    }

    public static JSONObject parseJsonObject(String json) {
        return parseJson(json);
    }

    public static JSONObject toJSONObject(String json) {
        return parseJson(json);
    }
}
