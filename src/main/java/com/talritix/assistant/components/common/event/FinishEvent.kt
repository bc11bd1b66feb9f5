/*
 * Bus event; the container always sends signResult and finishes only when finish is true.
 */
package com.talritix.assistant.components.common.event

class FinishEvent(finish: Boolean) {

    var finish = false
    init {
        this.finish = finish
    }

}
