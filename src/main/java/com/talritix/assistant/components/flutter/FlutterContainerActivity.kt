/*
 * Hosts a Flutter screen reached by several route paths and bridges it to native code. On create
 * it parses launch params from the intent bundle, subscribes to four bus event types, and
 * registers method channels plus an event channel named after the initial route. Bus events then
 * become calls on the scan, abnormal and sign channels, or back and finish actions. The params
 * reach Flutter only once it listens on the event channel, and the bus subscription is dropped in
 * onDestroy.
 */
package com.talritix.assistant.components.flutter

import android.os.Bundle
import android.util.Log
import app.route.annotation.RoutePath
import assistant.common.internet.JsonBuilder as JSONBuilder
import com.talritix.assistant.components.common.event.BackPressEvent
import com.talritix.assistant.components.common.event.FinishEvent
import com.talritix.assistant.components.common.event.Record
import com.talritix.assistant.components.common.event.ScanEvent
import com.talritix.assistant.components.flutter.callback.ScanAbnormalResultChannel
import com.talritix.assistant.components.flutter.callback.ScanScanChannel
import com.talritix.assistant.components.flutter.callback.ScanSignResultChannel
import com.talritix.assistant.components.flutter.channel.EnvModeChannel
import com.talritix.assistant.components.flutter.channel.GlobalInfoChannel
import com.talritix.assistant.components.flutter.channel.IBasicMethodChannel
import com.talritix.assistant.components.flutter.channel.InternetCookieChannel
import com.talritix.assistant.components.flutter.channel.InternetEnvChannel
import com.talritix.assistant.components.flutter.channel.InternetRequestChannel
import com.talritix.assistant.components.flutter.channel.InternetUAChannel
import com.talritix.assistant.components.flutter.channel.LogCrashChannel
import com.talritix.assistant.components.flutter.channel.MediaVoiceChannel
import com.talritix.assistant.components.flutter.channel.NavigationNavChannel
import com.talritix.assistant.components.flutter.channel.SingleSelectChannel
import com.talritix.assistant.components.flutter.channel.StorageKVChannel
import com.talritix.assistant.components.flutter.channel.UserUserInfoChannel
import com.talritix.assistant.components.flutter.channel.ViewShowHUDChannel
import com.talritix.rxbus.RxBus
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.json.JSONObject

@RoutePath(
    path = "test/flutter",
    alternate = ["scan/serialNum", "scan/remainInStorage", "scan/multiSign", "scan/loading/scan", "scan/unloading"]
)
class FlutterContainerActivity : FlutterActivity(), RxBus.OnEventListener {

    private val tag = FlutterContainerActivity::class.java.simpleName

    /**
     * Set in registerChannels; while null, onEvent drops scan and abnormal events.
     */
    private var scanChannel: MethodChannel? = null
    private var abnormalChannel: MethodChannel? = null
    private var signChannel: MethodChannel? = null
    /**
     * Null when the bundle or its params key is missing, which makes the event channel end its
     * stream instead of sending data.
     */
    private var params: JSONObject? = null
    private var eventSink: EventChannel.EventSink? = null

    /**
     * Prefers the _extra_initial_route extra, which may itself be null; otherwise uses the default
     * route, where the !! throws if that is null.
     */
    override fun getInitialRoute(): String? {
        if (intent.hasExtra("_extra_initial_route")) {
            val ir = intent.getStringExtra("_extra_initial_route")
            ir?.let { Log.d(tag, it) }
            return ir
        }
        return super.getInitialRoute()!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The params value must be a JSON object string, otherwise JSONObject throws JSONException
        // inside onCreate.
        intent.getBundleExtra("default_bundle_key")?.let {
            if (it.containsKey("params")) {
                val paramsString = it.getString("params", "")
                Log.d(tag, paramsString)
                params = JSONObject(paramsString)
            }
        }
        // Only these four event types reach onEvent; the subscription is released in onDestroy.
        RxBus.getDefault().register(this, BackPressEvent::class.java, ScanEvent::class.java, Record::class.java, FinishEvent::class.java)
        val messenger = flutterEngine!!.dartExecutor.binaryMessenger
        registerChannels(messenger)
    }

    override fun onDestroy() {
        // Stops bus delivery to this activity; only scanChannel is cleared here, the other
        // channels keep their references.
        RxBus.getDefault().unregister(this)
        scanChannel = null
        super.onDestroy()
    }

    /**
     * Each event type maps to one action: back press, raw scan content, an abnormal record wrapped
     * in JSON, or a sign result notice with optional finish.
     */
    override fun onEvent(event: Any?) {
        if (event == null) return
        if (event is BackPressEvent) {
            if (event.backPressed) {
                onBackPressed()
            }
        } else if (event is ScanEvent) {
            if (scanChannel != null) {
                Log.d("scanResult", event.toString())
                // Only content is sent; type shows up in the log line but never reaches Flutter.
                scanChannel!!.invokeMethod("scanResult", event.content)
            }
        } else if (event is Record) {
            if (abnormalChannel != null) {
                Log.d("abnormalResult", event.toString())
                // For a record named A1, abnormal_id becomes the one-element array ["A1"] and
                // index carries the record type.
                val jb = JSONBuilder()
                val array = JSONArray()
                array.put(event.name)
                jb.addParam("abnormal_id", array)
                jb.addParam("index", event.type)
                abnormalChannel!!.invokeMethod("signAbnormalResult", jb.build())
            }
        } else if (event is FinishEvent) {
            // Sent with an empty argument for every FinishEvent, before the optional finish; the
            // ?. skips it when the channel is unset.
            signChannel?.invokeMethod("signResult", "")
            if (event.finish) {
                finish()
            }
        }
    }

    /**
     * The MethodChannel returned by each call is discarded; its handler stays bound to the
     * messenger under the channel name.
     */
    private fun registerChannels(messenger: BinaryMessenger) {
        registerChannel(messenger, EnvModeChannel())
        registerChannel(messenger, InternetCookieChannel())
        registerChannel(messenger, InternetEnvChannel())
        registerChannel(messenger, InternetRequestChannel())
        registerChannel(messenger, InternetUAChannel())
        registerChannel(messenger, LogCrashChannel())
        registerChannel(messenger, MediaVoiceChannel())
        registerChannel(messenger, NavigationNavChannel(this))
        registerChannel(messenger, StorageKVChannel())
        registerChannel(messenger, SingleSelectChannel(this))
        registerChannel(messenger, UserUserInfoChannel())
        registerChannel(messenger, ViewShowHUDChannel(this))
        registerChannel(messenger, GlobalInfoChannel())

        // Hands the launch params to the Flutter side once it starts listening
        EventChannel(messenger, initialRoute).setStreamHandler(object : EventChannel.StreamHandler {
            // Called when the Dart side subscribes: it gets either one value, the params as JSON
            // text, or an immediate end of stream.
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                eventSink = events
                if (params != null) {
                    eventSink?.success(params.toString())
                } else {
                    eventSink?.endOfStream()
                }
            }

            // Nothing to release; eventSink keeps its last value.
            override fun onCancel(arguments: Any?) {

            }
        })

        // These three get no call handler here; they are kept only so onEvent can push results to
        // Flutter through the dartExecutor, which serves as the messenger.
        scanChannel = MethodChannel(flutterEngine!!.dartExecutor, ScanScanChannel().getChannelName())
        abnormalChannel = MethodChannel(flutterEngine!!.dartExecutor, ScanAbnormalResultChannel().getChannelName())
        signChannel = MethodChannel(flutterEngine!!.dartExecutor, ScanSignResultChannel().getChannelName())
    }

    /**
     * Binds one channel's name and handler on the messenger; a later registration under the same
     * name would replace this handler.
     */
    private fun registerChannel(bm: BinaryMessenger, mc: IBasicMethodChannel): MethodChannel {
        val c = MethodChannel(bm,  mc.getChannelName())
        c.setMethodCallHandler(mc.getMethodCallHandler())
        return c
    }

}
