/*
 * Exposes one Flutter method, playVoice, through a single shared handler object. The handler reads
 * the type and data arguments and, for type "text", passes data to the ScanFeedbackPlayer
 * singleton.
 */
package com.talritix.assistant.components.flutter.channel

import assistant.common.internet.ApiResponse
import com.talritix.assistant.components.common.tts.ScanFeedbackPlayer
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONObject

class MediaVoiceChannel : IBasicMethodChannel {
    override fun getChannelName(): String {
        return "com.talritix.media/voice"
    }

    internal object MediaVoiceHandler : MethodCallHandler {
        override fun onMethodCall(call: MethodCall, result: Result) {
            if (call.method == "playVoice") {
                val type: String? = call.argument<String>("type")
                val data: String? = call.argument<String>("data")
                // Any other type, or a missing one, plays nothing but still gets the same empty
                // success reply below.
                when (type) {
                    "text" -> ScanFeedbackPlayer.getInstance().play(data)
                }
                result.success(ApiResponse.successJson(JSONObject()))
            } else {
                result.notImplemented()
            }
        }
    }

    override fun getMethodCallHandler(): MethodCallHandler {
        return MediaVoiceHandler
    }
}
