/*
 * Wraps the Umeng analytics SDK: init configures it and switches off its crash capture,
 * onResume/onPause report lifecycle, signIn/signOff attach or clear a hashed profile id, and
 * logEvent/logError send custom events. Every call goes straight to MobclickAgent, so init is
 * expected to run first.
 */
package app.config;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.util.CryptoUtils;

public class AnalyticsUtils {
    private static final String TAG = "MobclickAgent";

    public static void init(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
        setCatchExceptions(false);
    }

    public static void onPause(Context ctx) {
        try {
            // A null context is skipped, and any Exception from the SDK is printed rather than
            // passed into the caller's lifecycle callback.
            if (null != ctx) {
                MobclickAgent.onPause(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume(Context ctx) {
        try {
            if (null != ctx) {
                MobclickAgent.onResume(ctx);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void signIn(String puid, String userId) {
        // Both ids are joined and MD5-hex hashed, so only the digest reaches the SDK; puid "7"
        // with userId "42" gives "assistant___7___42" before hashing.
        signInProfile(CryptoUtils.md5Hex(String.format("assistant___%s___%s", puid, userId)));
    }

    private static void signInProfile(String userId) {
        Log.d(TAG, "signIn: " + userId);
        MobclickAgent.onProfileSignIn(userId);
    }

    public static void signOff() {
        Log.d(TAG, "signOff");
        MobclickAgent.onProfileSignOff();
    }

    public static void setCatchExceptions(boolean enabled) {
        MobclickAgent.setCatchUncaughtExceptions(enabled);
    }

    public static void logError(Context ctx, String errCode, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("type", errCode);
        map.put("content", memo);
        // Both strings travel as attributes of one "error_info" event; unlike logEvent, a null
        // context is not filtered here.
        MobclickAgent.onEvent(ctx, "error_info", map);
    }

    public static void logEvent(Context context, String eventId) {
        if (null != context) {
            Log.d(TAG, "onEvent: " + eventId);
            MobclickAgent.onEvent(context, eventId);
        }
    }

}
