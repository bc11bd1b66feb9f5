/*
 * Fieldless event whose only information is its class, with nothing to read.
 */
package com.talritix.assistant.model.entity.event;

public class EventNewMsg {

    public EventNewMsg() {
    }
}
