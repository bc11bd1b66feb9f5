/*
 * Hands the app's base URL to Flutter over com.talritix.internet/env. A getBaseURL call puts
 * AppUtils.getBaseUrl() under the key baseURL and returns it wrapped by ApiResponse.successJson.
 * Every other method name gets notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import app.util.AppUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.JsonBuilder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class InternetEnvChannel : IBasicMethodChannel {

    override fun getChannelName(): String {
        return "com.talritix.internet/env"
    }

    override fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return InternetEnvHandler
    }

    /**
     * This object is stateless, so the URL is read again from AppUtils on every call and is not
     * cached here.
     */
    object InternetEnvHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
            if (TextUtils.equals(methodCall.method, "getBaseURL")) {
                val json = JsonBuilder()
                json.put("baseURL", AppUtils.getBaseUrl())
                result.success(ApiResponse.successJson(json.json))
            } else {
                result.notImplemented()
            }
        }
    }
}
