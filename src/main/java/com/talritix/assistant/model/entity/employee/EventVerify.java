/*
 * Event carrying one pass flag, false unless the boolean constructor is given true.
 */
package com.talritix.assistant.model.entity.employee;

public class EventVerify {

    public EventVerify() {
    }

    public EventVerify(boolean hasPass) {
        this.hasPass = hasPass;
    }

    public boolean hasPass = false;

}
