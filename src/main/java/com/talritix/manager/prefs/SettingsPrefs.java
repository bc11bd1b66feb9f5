/*
 * Holds the preference file name and the key names stored in it.
 */
package com.talritix.manager.prefs;

public class SettingsPrefs {

    public interface PrefKeys {
        String KEY_VIEW_GUIDE = "view_guide";
        String KEY_VERSION_CODE = "version_code";
        String KEY_APP_GO_BACKGROUND_TIME = "app_go_background_time";
        /**
         * CrashHandler adds reports under this key and UploadErrorInfo sends whatever it holds, so
         * both share one stored value.
         */
        String KEY_APP_CRASH_INFO = "app_crash_info";

        String KEY_THIRD_PARTY_SDK_INIT_FLAG = "third_party_sdk_init_flag";     // 标记是否已经初始化第三方模块

    }

    public static final String PREFERENCE_NAME = "settings";


}
