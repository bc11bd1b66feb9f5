/*
 * Field-less marker event: receivers act on its type alone, with no data.
 */
package com.talritix.assistant.model.entity.netorder;

/**
 * 描述：通知网单接单/拒收  成功
 */
public class NetOrderHandleBusEvent {
    public NetOrderHandleBusEvent(){
    }

}
