/*
 * Reads and writes typed values in per-namespace SharedPreferences files through one generic get
 * and one put; every other method forwards to these two. get takes its target type from the
 * default's class and converts a stored value of another type through its text form, so a key
 * written as a string can be read back as an int. put picks the editor call from the value's
 * runtime type. The context comes from AppConfig, or from the one PrinterPrefs.init stores when
 * AppConfig has none.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.AppConfig;

/**
 * Static key/value store over SharedPreferences: one preferences file per namespace. The trailing
 * int flags of every call are accepted and ignored, so a key reads the same whatever flags it was
 * written with. Reads give the default when the key is missing or holds an unconvertible value.
 */
public class PreferenceStore {

    /** An object that saves itself as a JSON string. */
    public interface JsonModel {
        String toJSON();

        void fromJSON(String json);
    }

    public interface JsonEntity extends JsonModel {
    }

    public interface JsonConvertible extends JsonModel {
    }

    /** Used while the application context cannot be reached; set by PrinterPrefs.init. */
    static Context fallbackContext;

    private PreferenceStore() {
    }

    /**
     * If both sources are null, getSharedPreferences is called on null and throws. So either
     * AppConfig must have a context, or PrinterPrefs.init must have run first.
     */
    static SharedPreferences prefs(String file) {
        Context context = AppConfig.getContext();
        if (context == null) {
            context = fallbackContext;
        }
        // MODE_PRIVATE keeps the file private to this app. Every call with the same name reaches
        // the same file, so a namespace is simply a file name.
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String file, String key, T def, int... flags) {
        // getAll is used instead of a typed getter so that a value of any stored type can be found
        // without the ClassCastException a typed getter throws on a type mismatch.
        Object value = prefs(file).getAll().get(key);
        if (value == null) {
            return def;
        }
        // A null default gives no target type, so the stored value is returned as it is. The cast
        // is unchecked, so a type mismatch surfaces only at the caller's assignment.
        if (def == null || def.getClass().isInstance(value)) {
            return (T) value;
        }
        // Conversion goes through text. An int 5 read with a String default gives "5", and a
        // stored "12" read with default 0 gives Integer 12.
        String text = String.valueOf(value);
        try {
            if (def instanceof String) {
                return (T) text;
            } else if (def instanceof Boolean) {
                // Boolean.valueOf never throws: any text other than "true", in any letter case,
                // reads as false, so a stored int 1 read with a boolean default gives false.
                return (T) Boolean.valueOf(text);
            } else if (def instanceof Integer) {
                // Integer.valueOf rejects decimals and out-of-range text. A stored float 2.5, or a
                // long above the int range, read with an int default throws here, and the default
                // is returned.
                return (T) Integer.valueOf(text);
            } else if (def instanceof Long) {
                return (T) Long.valueOf(text);
            } else if (def instanceof Float) {
                return (T) Float.valueOf(text);
            }
        } catch (NumberFormatException ignored) {
        }
        // Reached after a failed parse, and for any default type not listed, such as Double. A
        // value read with such a default comes back only when it is already of that class.
        return def;
    }

    public static String get(String file, String key) {
        return get(file, key, "");
    }

    public static String get(String file, String key, int[] flags) {
        return get(file, key, "");
    }

    public static String getString(String file, String key, int... flags) {
        return get(file, key, "");
    }

    public static String getString(String file, String key, String def, int... flags) {
        return get(file, key, def);
    }

    public static String getValue(String file, String key, int[] flags) {
        return get(file, key, "");
    }

    public static <T> T getValue(String file, String key, T def, int... flags) {
        return get(file, key, def);
    }

    public static String read(String file, String key, int... flags) {
        return get(file, key, "");
    }

    public static String readString(String file, String key, int... flags) {
        return get(file, key, "");
    }

    public static String readString(String file, String key, String def, int... flags) {
        return get(file, key, def);
    }

    public static String readOrDefault(String file, String key, String def, int... flags) {
        return get(file, key, def);
    }

    public static String getStringOrDefault(String file, String key, String def, int... flags) {
        return get(file, key, def);
    }

    public static String a(String file, String key, int[] flags) {
        return get(file, key, "");
    }

    public static <T> T a(String file, String key, T def, int... flags) {
        return get(file, key, def);
    }

    /**
     * Autoboxing the int default to Integer is what gives get its target type.
     */
    public static Integer getInt(String file, String key, int def, int... flags) {
        return get(file, key, def);
    }

    public static Boolean getBoolean(String file, String key, boolean def, int... flags) {
        return get(file, key, def);
    }

    public static Long getLong(String file, String key, long def, int... flags) {
        return get(file, key, def);
    }

    public static float getFloat(String file, String key, float def, int... flags) {
        return get(file, key, def);
    }

    public static boolean getBooleanSharedPreferences(String file, String key, boolean def) {
        return get(file, key, def);
    }

    public static int getIntSharedPreferences(String file, String key, int def) {
        return get(file, key, def);
    }

    /** Stores booleans, ints, longs and floats as such, null as a removal, anything else as text. */
    public static void put(String file, String key, Object value, int... flags) {
        // Each call opens a fresh editor, so every put is its own single-key write.
        SharedPreferences.Editor editor = prefs(file).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Anything else, such as a Double, is stored through String.valueOf. A Double 1.5
            // becomes "1.5" and then reads back only with a String default, since get has no
            // Double branch.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory map at once and writes to disk in the background. A get
        // right after sees the new value, but the disk write may not have finished.
        editor.apply();
    }

    public static void putString(String file, String key, String value, int... flags) {
        put(file, key, value);
    }

    public static void putInt(String file, String key, int value, int... flags) {
        put(file, key, value);
    }

    public static void putBoolean(String file, String key, boolean value, int... flags) {
        put(file, key, value);
    }

    public static void putLong(String file, String key, long value, int... flags) {
        put(file, key, value);
    }

    public static void putFloat(String file, String key, float value, int... flags) {
        put(file, key, value);
    }

    public static void putBooleanSharedPreferences(String file, String key, boolean value) {
        put(file, key, value);
    }

    public static void putIntSharedPreferences(String file, String key, int value) {
        put(file, key, value);
    }

    public static void putValue(String file, String key, Object value, int... flags) {
        put(file, key, value);
    }

    public static void save(String file, String key, Object value, int... flags) {
        put(file, key, value);
    }

    public static void write(String file, String key, Object value, int... flags) {
        put(file, key, value);
    }

    public static void record(String file, String key, Object value, int... flags) {
        put(file, key, value);
    }

    public static void b(String file, String key, Object value, int... flags) {
        put(file, key, value);
    }

    /** Stores the given value (callers pass "" to blank the key). */
    public static void logEvent(String file, String key, Object value, int... flags) {
        put(file, key, value);
    }

    public static void remove(String file, String key) {
        // This has the same effect as put with a null value.
        prefs(file).edit().remove(key).apply();
    }

    public static void remove(String file, String key, Object unused, int... flags) {
        remove(file, key);
    }
}
