/*
 * Gives Flutter the shared request data held on the native side, over
 * com.talritix.internet/request. getCommonRequest copies every entry of
 * AppUtils.getReqCommonParams() into a JSON object under params. getCommonQuery builds a query
 * object holding logid and gid. Both replies go through ApiResponse.successJson, and any other
 * method name gets notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import app.util.PreferenceStore
import app.util.AppUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.JsonBuilder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class InternetRequestChannel : IBasicMethodChannel {

    override fun getChannelName(): String {
        return "com.talritix.internet/request"
    }

    override fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return InternetRequestHandler
    }

    object InternetRequestHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
            if (TextUtils.equals(methodCall.method, "getCommonRequest")) {

                val request = JsonBuilder()
                val commonRequest = AppUtils.getReqCommonParams()
                // Each map entry becomes one JSON field with the same key, and an empty map gives
                // params as an empty object.
                for ((key, value) in commonRequest) {
                    request.put(key, value)
                }

                val json = JsonBuilder()
                json.put("params", request.json)
                result.success( ApiResponse.successJson(json.json))
            } else if (TextUtils.equals(methodCall.method, "getCommonQuery")) {

                val query = JsonBuilder()
                query.put("logid", AppUtils.getLogId())
                // gid is read from PreferenceStore with the two given keys and falls back to an
                // empty string when nothing is stored.
                query.put("gid", PreferenceStore.getString("152e071200d0435c", "fa2de97d8556e955", ""))

                val json = JsonBuilder()
                json.put("query", query.json)
                result.success(ApiResponse.successJson(json.json))
            } else {
                result.notImplemented()
            }
        }
    }
}
