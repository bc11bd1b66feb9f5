/*
 * Wraps one mutable boolean flag that every holder of the instance shares.
 */
package com.talritix.assistant.components.web.photo

class FlagHolder(enabled: Boolean) {
    var enabled: Boolean = enabled
}
