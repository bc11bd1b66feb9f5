/*
 * Tells object or array JSON apart from any other text by parsing it with Gson.
 */
package assistant.common.utility.gson;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonChecker {

    /** True for a JSON object or array text. */
    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            // Scalars such as "42" parse but give false; text that fails to parse throws a runtime
            // exception, which also gives false.
            return element.isJsonObject() || element.isJsonArray();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
