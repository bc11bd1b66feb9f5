/*
 * Offers static logging helpers that write to Logcat only when the build is not a release, a check
 * that is read once when the class loads. Every helper also forwards the message to FileLogger,
 * which decides on its own whether to write it to the file. A null tag falls back to "manager".
 */
package app.util.log;

import android.util.Log;

import app.config.AppConfig;

public class Logger {

    private static final String DEFAULT_TAG = "manager";

    //是否打印日志
    private static boolean debugEnabled = !AppConfig.isRelease();

    public static void debug(String msg) {
        if (debugEnabled) {
            Log.d(DEFAULT_TAG, msg);
        }
        FileLogger.getInstance().log(DEFAULT_TAG, msg);
    }

    public static void debugTagged(String tag, String msg) {
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        if (debugEnabled) {
            Log.d(tag, msg);
        }
        FileLogger.getInstance().log(tag, msg);
    }

    public static void info(String msg) {
        infoTagged(DEFAULT_TAG, msg);
    }

    public static void verbose(String msg) {
        if (debugEnabled) {
            Log.v(DEFAULT_TAG, msg);
        }
        FileLogger.getInstance().log(DEFAULT_TAG, msg);
    }

    public static void verboseDefault(String msg) {
        // Routed through warnTagged, so these messages appear at warn level, not verbose.
        warnTagged(DEFAULT_TAG, msg);
    }

    public static void infoTagged(String tag, String msg) {
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        if (debugEnabled) {
            Log.i(tag, msg);
        }
        FileLogger.getInstance().log(tag, msg);
    }

    public static void debugTaggedAlt(String tag, String msg) {
        if (tag == null) {
            tag = DEFAULT_TAG;
        }

        if (debugEnabled) {
            Log.d(tag, msg);
        }
        FileLogger.getInstance().log(tag, msg);
    }

    public static void error(String msg) {
        if (debugEnabled) {
            Log.e(DEFAULT_TAG, msg);
        }
        FileLogger.getInstance().log(DEFAULT_TAG, msg);
    }

    public static void errorTagged(String tag, String msg) {
        if (debugEnabled) {
            // The null check is inlined twice here, because tag itself is not reassigned as it is
            // in the other tagged methods.
            Log.e(tag == null ? DEFAULT_TAG : tag, msg);
        }
        FileLogger.getInstance().log(tag == null ? DEFAULT_TAG : tag, msg);
    }

    public static void warnTagged(String tag, String msg) {
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        if (debugEnabled) {
            Log.w(tag, msg);
        }
        // The file entry always carries DEFAULT_TAG, whatever tag was passed; only Logcat sees the
        // caller's tag.
        FileLogger.getInstance().log(DEFAULT_TAG, msg);
    }
}
