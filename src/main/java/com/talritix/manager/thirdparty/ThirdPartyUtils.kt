/*
 * Decides whether third-party SDKs may start and starts them. hasAllowInitSDK passes when a saved
 * flag or the completed guide allows it. initSDK starts analytics, router event reporting, the
 * message popup and crash reporting, in that order. It then saves the flag, so later checks pass
 * even without the guide. init and isActive only forward to these two.
 */
package com.talritix.manager.thirdparty

import android.text.TextUtils
import android.util.Log
import app.config.AnalyticsUtils
import app.util.PreferenceStore
import app.router.Router
import com.talritix.assistant.components.common.tts.MessagePopup
import com.talritix.manager.AppApplication
import com.tencent.bugly.crashreport.CrashReport

/**
 * 第三方 sdk 相关
 */
class ThirdPartyUtils {

    companion object {

        /**
         * 已经存在 init = 1 的缓存，或已完成引导
         */
        fun hasAllowInitSDK(): Boolean {
            // A missing or empty preference is not equal to "1", so the result then depends only
            // on isSetGuided.
            return TextUtils.equals(
                PreferenceStore.get("settings", "third_party_sdk_init_flag", ""),
                "1"
            ) || AppApplication.getInstance().isSetGuided
        }

        fun initSDK() {
            Log.d("ThirdPartyUtils", "initSDK")

            AnalyticsUtils.init(AppApplication.getInstance().applicationContext)
            // 事件名中的 "/" 替换为 "-" 后上报
            Router.getInstance().addEventListener { s ->
                AnalyticsUtils.logEvent(
                    AppApplication.getInstance().applicationContext,
                    s.replace("/", "-")
                )
            }

            MessagePopup.getInstance().init(AppApplication.getInstance().applicationContext)

            // bugly crash
            CrashReport.setIsDevelopmentDevice(AppApplication.getInstance().applicationContext, false)
            val userStrategy = CrashReport.UserStrategy(AppApplication.getInstance().applicationContext)
            userStrategy.appChannel = "benma" //设置渠道
            // The true argument turns on crash reporting's debug mode, and the user strategy
            // carries the channel set above.
            CrashReport.initCrashReport(AppApplication.getInstance().applicationContext, "YOUR_BUGLY_APP_ID", true, userStrategy)

            // The flag is written last, so if an earlier step throws, it stays unset and the next
            // check still relies on isSetGuided.
            PreferenceStore.put("settings", "third_party_sdk_init_flag", "1")
        }

        fun init() = initSDK()

        fun isActive() = hasAllowInitSDK()

        fun isPublishThirdPartyCustom(): Boolean {
            return TextUtils.equals("benma", "benma")
        }

        fun isThirdPartyCustom(): Boolean {
            return !TextUtils.equals(
                "benma",
                "offline"
            ) && !TextUtils.equals(
                "benma",
                "online"
            ) && !TextUtils.equals(
                "benma",
                "cmm"
            )
        }

    }

}
