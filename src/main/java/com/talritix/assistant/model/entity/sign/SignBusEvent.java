package com.talritix.assistant.model.entity.sign;

/**
 * 描述  签单EventBus
 */
public class SignBusEvent {
}
