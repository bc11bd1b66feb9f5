/*
 * Returns the shared GsonUtil instance instead of building a new Gson.
 */
package assistant.common.utility.gson;

import com.google.gson.Gson;

public class MGson {

    public static Gson newGson() {
        return GsonUtil.getGson();
    }
}
