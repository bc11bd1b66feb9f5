/*
 * Shows toast-style messages and a loading dialog on behalf of Flutter. The loading dialog is a
 * single ProgressFragment kept in the progress property. It is created on the first showLoading
 * and reused afterwards, so dismiss only affects a dialog this channel created or was given.
 */
package com.talritix.assistant.components.flutter.channel

import android.app.Activity
import assistant.common.internet.ApiResponse
import com.talritix.library.widget.ProgressFragment
import com.talritix.library.widget.StatusToast
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONObject

class ViewShowHUDChannel(var activity: Activity, var progress: ProgressFragment? = null) : IBasicMethodChannel {
    override fun getChannelName(): String {
        return "com.talritix.view/showHUD"
    }

    override fun getMethodCallHandler(): MethodCallHandler {
        return object : MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: Result) {
                if (call.method == "showHUD") {
                    val message = call.argument<String?>("message")
                    // The toast is created with both numeric arguments set to 0 and shown at once;
                    // message may be null.
                    StatusToast.create(activity.baseContext, message, 0, 0).show()
                    result.success(ApiResponse.successJson(JSONObject()))
                } else if (call.method == "showLoading") {
                    if (progress == null) {
                        progress = ProgressFragment()
                    }
                    progress!!.show(activity.fragmentManager, call.argument("message"))
                    result.success(ApiResponse.successJson(JSONObject()))
                } else if (call.method == "dismiss") {
                    // Calling dismiss before any showLoading does nothing but still answers
                    // success. The fragment is kept so the next showLoading can reuse it.
                    if (progress != null) {
                        progress!!.dismiss()
                    }
                    result.success(ApiResponse.successJson(JSONObject()))
                } else {
                    result.notImplemented()
                }
            }
        }
    }
}
