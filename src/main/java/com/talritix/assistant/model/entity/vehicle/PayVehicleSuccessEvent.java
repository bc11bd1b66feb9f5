/*
 * Event type with no fields, so an instance carries nothing but its type.
 */
package com.talritix.assistant.model.entity.vehicle;

/**
 * moduleName:通知车 支付成功后 发送事件
 */
public class PayVehicleSuccessEvent {

    public PayVehicleSuccessEvent() {
    }
}
