/*
 * Null-safe text helpers. format is another name for safe and changes no other text.
 */
package app.util;

public class StringUtil {

    private StringUtil() {
    }

    /** The text, or "" for null. */
    public static String safe(String text) {
        return text == null ? "" : text;
    }

    public static String format(String text) {
        return safe(text);
    }
}
