/*
 * Serves the Flutter channel com.talritix.globalInfo/getGlobalInfo. A getSetting call reads
 * setting and permission from the AppSession singleton, which is imported under the alias
 * GlobalInfoManager. It puts both in one JSON object under the keys setting and permission and
 * returns that object through ApiResponse.successJson. Other method names get notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.JsonBuilder
import com.talritix.assistant.util.AppSession as GlobalInfoManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject

class GlobalInfoChannel : IBasicMethodChannel {

    override fun getChannelName(): String {
        return "com.talritix.globalInfo/getGlobalInfo"
    }

    override fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return GlobalInfoHandler
    }
    object GlobalInfoHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
            if (TextUtils.equals(methodCall.method, "getSetting")) {
                val json = JsonBuilder()
                // setting is wrapped as a JSONObject and permission as a JSONArray, so both arrive
                // on the Dart side as nested JSON structures.
                json.put("setting", JSONObject(GlobalInfoManager.getInstance().setting))
                json.put("permission", JSONArray(GlobalInfoManager.getInstance().permission))
                result.success(ApiResponse.successJson(json.json))
            } else {
                result.notImplemented()
            }
        }
    }
}
