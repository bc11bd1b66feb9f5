package com.talritix.assistant.components.abnormal.model.detail;

/**
 * Posted on the RxBus after an abnormal record changed, so the list reloads.
 */
public class AbnormalRefreshEvent {
}
