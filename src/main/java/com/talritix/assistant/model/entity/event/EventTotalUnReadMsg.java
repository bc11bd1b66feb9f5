/*
 * Event carrying the unread total as a string, kept exactly as passed in.
 */
package com.talritix.assistant.model.entity.event;

public class EventTotalUnReadMsg {

    public String mTotalUnRead = "";

    public EventTotalUnReadMsg(String mTotalUnRead) {
        this.mTotalUnRead = mTotalUnRead;
    }


}
