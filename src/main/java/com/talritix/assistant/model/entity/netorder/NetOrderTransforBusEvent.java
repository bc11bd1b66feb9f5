package com.talritix.assistant.model.entity.netorder;

/**
 * 描述：通知批次单/零担单/快递单车辆调度成功
 */
public class NetOrderTransforBusEvent {
    /**
     * Carries no data; only the type of the event matters to a receiver.
     */
    public NetOrderTransforBusEvent(){
    }
}
