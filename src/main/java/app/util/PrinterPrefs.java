/*
 * Forwards the printer module's reads and writes to PreferenceStore with the same files and keys,
 * so both modules see the same values. init supplies the context PreferenceStore falls back on, so
 * it must run before the other calls whenever AppConfig may have no context yet.
 */
package app.util;

import android.content.Context;

/** The printer module's view of PreferenceStore. */
public class PrinterPrefs {

    public interface JsonConvertible extends PreferenceStore.JsonModel {
    }

    private PrinterPrefs() {
    }

    public static void init(Context context) {
        // The application context is stored instead of the given one, so a passed Activity is not
        // held by this static field.
        PreferenceStore.fallbackContext = context.getApplicationContext();
    }

    public static String getString(String file, String key, int... flags) {
        return PreferenceStore.getString(file, key, flags);
    }

    public static void putString(String file, String key, String value, int... flags) {
        PreferenceStore.putString(file, key, value);
    }

    public static int getInt(String file, String key, int def, int... flags) {
        return PreferenceStore.getInt(file, key, def);
    }

    public static void putInt(String file, String key, int value, int... flags) {
        PreferenceStore.putInt(file, key, value);
    }

    public static float getFloat(String file, String key, float def, int... flags) {
        return PreferenceStore.getFloat(file, key, def);
    }

    public static void putFloat(String file, String key, float value, int... flags) {
        PreferenceStore.putFloat(file, key, value);
    }
}
