/*
 * Serializes any value with the shared Gson from GsonUtil.
 */
package assistant.common.utility.gson;

public class GsonHelper {

    public static String toJson(Object value) {
        return GsonUtil.getGson().toJson(value);
    }
}
