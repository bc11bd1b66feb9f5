package com.talritix.manager.view

/**
 * Holds an optional payload; the debug screen's crash entry reads the payload of a fresh, empty
 * holder, which throws on purpose.
 */
class ModelHolder {
    var payload: Payload? = null

    class Payload(private val label: String?) {
        fun getLabel(): String? = label
    }
}
