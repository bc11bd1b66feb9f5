/*
 * Forwards Dart-side errors from Flutter to native crash handling over com.talritix.log/crash. A
 * sendMessage call hands the error and stackTrace arguments to AppUtils.logCrash and reports the
 * stack trace to the crash reporter. It then replies with an empty JSON object wrapped by
 * ApiResponse.successJson. Other method names get notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import app.util.AppUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.JsonBuilder
import com.tencent.bugly.crashreport.CrashReport
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class LogCrashChannel : IBasicMethodChannel {

    override fun getChannelName(): String {
        return "com.talritix.log/crash"
    }

    override fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return LogCrashHandler
    }

    object LogCrashHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
            if (TextUtils.equals(methodCall.method, "sendMessage")) {
                val error = methodCall.argument<String>("error")
                val stackTrace = methodCall.argument<String>("stackTrace")

                // Only stackTrace reaches the crash report. The Throwable built from it carries
                // the Dart trace as its message, while its own stack is the native one at this
                // point.
                AppUtils.logCrash(error, stackTrace)
                // Bugly捕获
                CrashReport.postCatchedException(Throwable(stackTrace))

                result.success(ApiResponse.successJson(JsonBuilder().json))
            } else {
                result.notImplemented()
            }
        }
    }
}
