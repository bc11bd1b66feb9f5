/*
 * Bus event whose flag, when true, makes the Flutter container go back.
 */
package com.talritix.assistant.components.common.event

class BackPressEvent {

    var backPressed = false

}
