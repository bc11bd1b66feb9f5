/*
 * Event carrying a single success flag, set from its constructor argument.
 */
package com.talritix.assistant.model.entity.event;

public class EventTrans {

    public EventTrans( boolean mBSuccess) {
        this.mBSuccess = mBSuccess;
    }

    public boolean mBSuccess = false;
}
