/*
 * Lets Flutter set, read and remove string values in PreferenceStore, addressed by a namespace and
 * a name. Every reply echoes the namespace and name, and setItem and getItem also echo the value.
 */
package com.talritix.assistant.components.flutter.channel

import app.util.PreferenceStore
import assistant.common.internet.ApiResponse
import assistant.common.internet.JsonBuilder
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class StorageKVChannel : IBasicMethodChannel {
    override fun getChannelName(): String {
        return "com.talritix.storage/kv"
    }

    override fun getMethodCallHandler(): MethodCallHandler {
        return StorageKVHandler
    }

    internal object StorageKVHandler : MethodCallHandler {
        override fun onMethodCall(call: MethodCall, result: Result) {
            val namespace: String? = call.argument<String>("namespace")
            val name: String? = call.argument<String>("name")
            val builder = JsonBuilder()
            // Built before the method check so that all three replies share these fields; unknown
            // methods discard it.
            builder.put("namespace", namespace).put("name", name)
            if (call.method == "setItem") {
                val value: String? = call.argument<String>("value")
                builder.put("value", value)
                PreferenceStore.put(namespace, name, value)
                result.success(ApiResponse.successJson(builder.json))
            } else if (call.method == "getItem") {
                // getItem needs both namespace and name, and it passes an empty string as the
                // default for a key with nothing stored.
                builder.put("value", PreferenceStore.get<Any>(namespace!!, name!!, ""))
                result.success(ApiResponse.successJson(builder.json))
            } else if (call.method == "removeItem") {
                PreferenceStore.remove(namespace, name)
                result.success(ApiResponse.successJson(builder.json))
            } else {
                result.notImplemented()
            }
        }
    }
}
