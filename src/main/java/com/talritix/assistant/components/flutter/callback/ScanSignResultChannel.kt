/*
 * Registers the Flutter channel com.talritix.scan/signResult. Every call on it gets
 * notImplemented, which reaches the Dart side as a MissingPluginException.
 */
package com.talritix.assistant.components.flutter.callback

import com.talritix.assistant.components.flutter.channel.IBasicMethodChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ScanSignResultChannel: IBasicMethodChannel {

    override fun getChannelName(): String {
        return "com.talritix.scan/signResult"
    }

    override fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return ScanSignResultHandler
    }

    object ScanSignResultHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
            // The method and the arguments are never read, so all calls get the same reply.
            result.notImplemented()
        }
    }
}
