/*
 * Has no fields, so its class alone is the message it carries.
 */
package com.talritix.assistant.model.entity.user;

public class RxBusEventJumpAccount {

    public RxBusEventJumpAccount() {

    }
}
