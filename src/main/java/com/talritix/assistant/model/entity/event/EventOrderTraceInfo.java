/*
 * Event holding one string in URL, taken as is from the constructor argument.
 */
package com.talritix.assistant.model.entity.event;

public class EventOrderTraceInfo {
    public String URL = "";

    public EventOrderTraceInfo(String mHTML) {
        URL = mHTML;
    }
}
