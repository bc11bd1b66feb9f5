package com.talritix.assistant.model.entity.netorder;

/**
 * 描述：通知拒收网单及时刷新
 */
public class NetOrderRefuseBusEvent {
    /**
     * Carries no data; only the type of the event matters to a receiver.
     */
    public NetOrderRefuseBusEvent() {
    }
}
