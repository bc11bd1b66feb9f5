package assistant.common.utility.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.ConstructorConstructor;

import java.util.Collections;

/** The app's shared Gson: a JSON value where a list is expected reads as an empty list. */
public class GsonUtil {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new CollectionTypeAdapterFactory(
                    new ConstructorConstructor(Collections.emptyMap())))
            .create();

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getInstance() {
        return GSON;
    }

    public static Gson get() {
        return GSON;
    }

    public static Gson getSetGson() {
        return GSON;
    }
}
