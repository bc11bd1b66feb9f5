/*
 * Answers getUserInfo from Flutter with three values read from one PreferenceStore namespace,
 * placed under uid, pid and gid. Any other method is reported as not implemented.
 */
package com.talritix.assistant.components.flutter.channel

import app.util.PreferenceStore
import assistant.common.internet.ApiResponse
import assistant.common.internet.JsonBuilder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class UserUserInfoChannel : IBasicMethodChannel {
    override fun getChannelName(): String {
        return "com.talritix.user/userInfo"
    }

    override fun getMethodCallHandler(): MethodCallHandler {
        return UserInfoHandler
    }

    internal object UserInfoHandler : MethodCallHandler {

        override fun onMethodCall(call: MethodCall, result: Result) {
            if (call.method == "getUserInfo") {
                val bin = JsonBuilder()
                val user = JsonBuilder()
                // Each lookup passes an empty string as its default, so a missing entry yields ""
                // rather than null.
                user.put("uid", PreferenceStore.get<String>("152e071200d0435c", "c4dc4b74f4b1d6d6", ""))
                user.put("pid", PreferenceStore.get<String>("152e071200d0435c", "53ec2fdfee8656ca", ""))
                user.put("gid", PreferenceStore.get<String>("152e071200d0435c", "fa68d3f980f8a26a", ""))
                // The user object goes in as a JSON string, so Flutter has to parse userInfo a
                // second time to read the fields.
                bin.put("userInfo", user.toJsonString())
                result.success(ApiResponse.successJson(bin.json))
            } else {
                result.notImplemented()
            }
        }
    }


}
