package app.util;

import android.app.Activity;
import android.content.Context;

import app.config.AppConfig;
import app.util.log.Logger;

import java.util.HashMap;
import java.util.UUID;

/** Application facts for the embedded Flutter pages and shared dialogs, read from AppConfig. */
public class AppUtils {

    private AppUtils() {
    }

    public static Context getAppContext() {
        return AppConfig.getAppContext();
    }

    public static Activity getCurrentActivity() {
        return AppConfig.getCurrentActivity();
    }

    public static String getWxAppId() {
        return AppConfig.getWxApi();
    }

    /** Writes an error reported by a Flutter page to the app log. */
    public static void logCrash(String error, String stackTrace) {
        Logger.warnTagged("crash", error + "\n" + stackTrace);
    }

    public static HashMap<String, String> getReqCommonParams() {
        return AppConfig.buildBaseParams();
    }

    /** A new id for one request, for matching client and server logs. */
    public static String getLogId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getBaseUrl() {
        return AppConfig.getAssistantHost();
    }

    public static String getUserAgent() {
        return AppConfig.getUserAgent();
    }

    public static boolean isDebug() {
        return AppConfig.isDebug();
    }
}
