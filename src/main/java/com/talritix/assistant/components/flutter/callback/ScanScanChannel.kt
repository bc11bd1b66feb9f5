/*
 * Exposes the Flutter channel com.talritix.scan/scan. Its handler ignores the method name and the
 * arguments and replies notImplemented to every call, so Dart sees a MissingPluginException.
 */
package com.talritix.assistant.components.flutter.callback

import com.talritix.assistant.components.flutter.channel.IBasicMethodChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class ScanScanChannel : IBasicMethodChannel {

    override fun getChannelName(): String {
        return "com.talritix.scan/scan"
    }

    override fun getMethodCallHandler(): MethodChannel.MethodCallHandler {
        return ScanScanHandler
    }

    /**
     * A single shared object, returned by each getMethodCallHandler call.
     */
    object ScanScanHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(methodCall: MethodCall, result: MethodChannel.Result) {
            result.notImplemented()
        }
    }
}
