/*
 * Returns the app's user-agent string to Flutter over com.talritix.internet/ua. A getUA call puts
 * AppUtils.getUserAgent() under the key ua and sends it via ApiResponse.successJson. Other method
 * names get notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import app.util.AppUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.JsonBuilder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class InternetUAChannel : IBasicMethodChannel {

    override fun getChannelName(): String {
        return "com.talritix.internet/ua"
    }

    override fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return InternetUAHandler
    }

    object InternetUAHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
            // TextUtils.equals compares case-sensitively, so a call named getua is not matched and
            // falls to notImplemented.
            if (TextUtils.equals(methodCall.method, "getUA")) {
                val json = JsonBuilder()
                json.put("ua", AppUtils.getUserAgent())
                result.success(ApiResponse.successJson(json.json))
            } else {
                result.notImplemented()
            }
        }
    }
}
