/*
 * Pairs each Flutter method-channel name with the handler answering its calls.
 */
package com.talritix.assistant.components.flutter.channel

import io.flutter.plugin.common.MethodChannel

interface IBasicMethodChannel {

    fun getChannelName(): String
    fun getMethodCallHandler(): MethodChannel.MethodCallHandler
}
