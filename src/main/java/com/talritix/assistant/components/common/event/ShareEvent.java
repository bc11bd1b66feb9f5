package com.talritix.assistant.components.common.event;

/** Posted on RxBus by a share target; finished set closes the share sheet. */
public class ShareEvent {
    public boolean finished;
}
