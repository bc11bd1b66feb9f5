/*
 * Lets Flutter read, over com.talritix.internet/cookie, the cookies that CookiesManager returns
 * for a URL. A getCookie call takes the url argument and asks the CookiesManager singleton for its
 * cookies. It turns each cookie into its toString form inside a JSONArray and returns the array
 * under the key list via ApiResponse.successJson. Other methods get notImplemented.
 */
package com.talritix.assistant.components.flutter.channel

import android.text.TextUtils
import assistant.common.internet.ApiResponse
import assistant.common.internet.CookiesManager
import assistant.common.internet.JsonBuilder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray

class InternetCookieChannel : IBasicMethodChannel {

    override fun getChannelName(): String {
        return "com.talritix.internet/cookie"
    }

    override fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return InternetCookieHandler
    }

    object InternetCookieHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
            if (TextUtils.equals(methodCall.method, "getCookie")) {
                // argument returns null when the Dart side sent no url key, and the value is
                // passed on unchanged.
                val urlString = methodCall.argument<String>("url")
                val cookieList = CookiesManager.getInstance().getCookies(urlString)
                val list = JSONArray()
                // The list order is kept: two cookies give an array of two strings, and no cookies
                // give an empty array.
                for (i in cookieList.indices) {
                    list.put(cookieList[i].toString())
                }

                val json = JsonBuilder()
                json.put("list", list)
                result.success(ApiResponse.successJson(json.json))
            } else {
                result.notImplemented()
            }
        }
    }
}
