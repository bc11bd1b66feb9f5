/*
 * Bridges Flutter navigation requests to the host Activity and the app router. Each call to
 * getMethodCallHandler builds a new handler that captures the channel's activity. nativePop posts
 * a back-press event on the default RxBus, route builds and opens a Router destination from a
 * route, title and query map, and finish replies before closing the activity.
 */
package com.talritix.assistant.components.flutter.channel

import android.app.Activity
import app.router.Router
import assistant.common.internet.ApiResponse
import com.talritix.assistant.components.common.event.BackPressEvent
import com.talritix.rxbus.RxBus
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONObject

class NavigationNavChannel(var activity: Activity) : IBasicMethodChannel {
    override fun getChannelName(): String {
        return "com.talritix.navigation/nav"
    }

    override fun getMethodCallHandler(): MethodCallHandler {
        return object : MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: Result) {
                if (call.method == "pop") {
                    result.notImplemented()
                } else if (call.method == "nativePop") {
                    // Subscribers on the default bus receive an event with backPressed set; the
                    // activity is not popped here.
                    val event: BackPressEvent = BackPressEvent()
                    event.backPressed = true
                    RxBus.getDefault().post(event)
                    result.success(ApiResponse.successJson(JSONObject()))
                } else if (call.method == "query") {
                    result.notImplemented()
                } else if (call.method == "route") {
                    val route: String? = call.argument("route")
                    val title: String? = call.argument("title")
                    val query: Map<String, Any>? = call.argument("query")
                    val builder = Router.getInstance().build(route)
                    builder
                            .put("title", title)
                    if (query != null) {
                        // Each value goes in under its own key, keeping its runtime type for Int,
                        // Float, Double, Long and Boolean. Anything else, such as a nested list,
                        // goes in as its toString text, so [1, 2] becomes "[1, 2]".
                        for ((key, value) in query) {
                            if (value is Int) {
                                builder.put(key, value.toInt())
                            } else if (value is Float) {
                                builder.put(key, value.toFloat())
                            } else if (value is Double) {
                                builder.put(key, value.toDouble())
                            } else if (value is Long) {
                                builder.put(key, value.toLong())
                            } else if (value is Boolean) {
                                builder.put(key, value)
                            } else {
                                builder.put(key, value.toString())
                            }
                        }
                    }
                    // Navigation starts only after the title and every query entry have been put
                    // on the builder.
                    builder.navigate()
                    result.success(ApiResponse.successJson(JSONObject()))
                } else if (call.method == "finish") {
                    // The reply goes out before finish so Flutter receives it while the activity
                    // is still alive.
                    result.success(ApiResponse.successJson(JSONObject()))
                    activity.finish()
                } else {
                    result.notImplemented()
                }
            }
        }
    }
}
