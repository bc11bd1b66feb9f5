/*
 * Answers the Flutter channel com.talritix.env/mode. A getMode call reads the build mode from
 * AppUtils.isDebug, puts it in a JSON object and returns it wrapped by ApiResponse.successJson.
 * Any other method name gets notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import app.util.AppUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.JsonBuilder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class EnvModeChannel : IBasicMethodChannel {

    override fun getChannelName(): String {
        return "com.talritix.env/mode"
    }

    override fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return EnvModeHandler
    }

    object EnvModeHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
            if (TextUtils.equals(methodCall.method, "getMode")) {
                val json = JsonBuilder()
                // Only two values are possible: debug when isDebug is true, otherwise release. For
                // example, a release build yields {"mode":"release"} before wrapping.
                json.put("mode", if (AppUtils.isDebug()) "debug" else "release")
                result.success(ApiResponse.successJson(json.json))
            } else {
                result.notImplemented()
            }
        }
    }
}
