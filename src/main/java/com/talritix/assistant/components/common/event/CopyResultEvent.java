package com.talritix.assistant.components.common.event;

/** Posted on RxBus after text was put on the clipboard; success tells whether that worked. */
public class CopyResultEvent {
    public final boolean success;

    public CopyResultEvent(boolean success) {
        this.success = success;
    }
}
