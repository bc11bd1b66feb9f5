/*
 * Helpers for stream parsing: an error text with the expected token, the actual token and the JSON
 * path, and skipping one whole value.
 */
package assistant.common.utility.gson;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

class GsonDebugHelper {

    static String describeError(JsonReader reader, String expected) throws IOException {
        return "Expected " + expected + " but was " + reader.peek() + " at " + reader.getPath();
    }

    static void skipObject(JsonReader reader) throws IOException {
        reader.skipValue();
    }
}
