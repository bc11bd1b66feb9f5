/*
 * Registers the Flutter channel com.talritix.scan/abnormalResult and answers every call on it with
 * notImplemented, whatever the method name. The Dart caller receives that reply as a
 * MissingPluginException.
 */
package com.talritix.assistant.components.flutter.callback

import com.talritix.assistant.components.flutter.channel.IBasicMethodChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ScanAbnormalResultChannel: IBasicMethodChannel {

    override fun getChannelName(): String {
        return "com.talritix.scan/abnormalResult"
    }

    override fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return ScanAbnormalResultHandler
    }

    /**
     * A stateless singleton, so getMethodCallHandler returns this same instance each time.
     */
    object ScanAbnormalResultHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
            result.notImplemented()
        }
    }
}
