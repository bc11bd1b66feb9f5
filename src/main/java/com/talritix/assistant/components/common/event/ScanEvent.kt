/*
 * Scan result event; the container forwards only content to Flutter, while toString renders both
 * fields as JSON for logs.
 */
package com.talritix.assistant.components.common.event

import assistant.common.internet.JsonBuilder as JSONBuilder

class ScanEvent {

    var type = ""
    var content = ""

    override fun toString(): String {
        val jb = JSONBuilder()
        jb.addParam("type", type)
        jb.addParam("content", content)
        return jb.build()
    }

}
