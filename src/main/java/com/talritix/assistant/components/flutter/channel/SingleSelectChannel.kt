/*
 * Shows a native single-choice ActionSheet for Flutter and replies only once the sheet is
 * dismissed. The handler turns select_list into parallel row and key lists and finds the row whose
 * key matches default_key. It then hands those lists, a shared IntRef and the pending Result to
 * SingleSelectCallback, which records clicks and answers with a cancel action or the chosen key
 * and text.
 */
package com.talritix.assistant.components.flutter.channel

import android.app.Activity
import assistant.common.internet.ApiResponse
import assistant.common.internet.JsonBuilder
import com.talritix.library.widget.picker.ActionSheet
import com.talritix.library.widget.picker.ActionSheet.ActionSheetListener
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class SingleSelectChannel(var activity: Activity) : IBasicMethodChannel {
    override fun getChannelName(): String {
        return "com.talritix.view/single_select"
    }

    override fun getMethodCallHandler(): MethodCallHandler {
        return object : MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: Result) {
                val cancel = call.argument<String>("has_cancel")
                // select_list must be present; each entry's "show" text becomes the row label and
                // its "key" is what a selection returns.
                val selectList = call.argument<List<Map<String?, String>>>("select_list")
                val defaultKey = call.argument<String>("default_key")
                val items: MutableList<String> = ArrayList()
                val sortedKeys: MutableList<String> = ArrayList()
                // Stays -1 when no key equals default_key; if several match, the last one wins, so
                // keys a, b, a with default a give 2.
                var selectedIndex = -1
                for (i in selectList!!.indices) {
                    val select = selectList[i]
                    // Every entry gets a row and a key (empty when missing), so index i is the
                    // same in selectList, items and sortedKeys.
                    items.add(select["show"].orEmpty())
                    sortedKeys.add(select["key"].orEmpty())
                    if (defaultKey == sortedKeys[i]) {
                        selectedIndex = i
                    }
                }
                // Shared with the callback so that clicks made in the sheet are visible when it is
                // dismissed; -1 means nothing has been picked yet.
                val selected = Ref.IntRef()
                selected.element = -1
                // The sheet is cancelable only when has_cancel is exactly "1". The reply is sent
                // later from the callback, not from this method.
                ActionSheet.create(activity.baseContext, activity.fragmentManager)
                        .setCancelable("1" == cancel)
                        .setSelection(true, selectedIndex)
                        .setItems(*items.toTypedArray())
                        .setListener(SingleSelectCallback(selected, sortedKeys, items, result))
                        .build()
            }
        }
    }

    /**
     * Holds the pending Result until the sheet closes, so Flutter's call completes on dismissal
     * rather than on click.
     */
    private class SingleSelectCallback(private val selected: Ref.IntRef, private val sortedKeys: List<String>,
                                               private val items: List<String>, private val result: Result) : ActionSheetListener {
        override fun onDismiss(actionSheet: ActionSheet, isCancle: Boolean) {
            val builder = JsonBuilder()
            // A dismissal after any click reports the last clicked row unless the sheet says it
            // was cancelled.
            if (isCancle || selected.element == -1) {
                builder.put("action", "cancel")
            } else {
                builder.put("action", "select")
                val select = JSONObject()
                // Positions come from the sheet built from items, which line up with sortedKeys.
                select.put("key", sortedKeys[selected.element])
                select.put("show", items[selected.element])
                builder.put("selected", select)
            }
            result.success(ApiResponse.successJson(builder.getJson()))
        }

        override fun onItemClick(actionSheet: ActionSheet, position: Int) {
            selected.element = position
        }
    }

}
