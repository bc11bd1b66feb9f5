/*
 * Has no fields, so its class alone is the message it carries.
 */
package com.talritix.assistant.model.entity.user;

// 绑定手机号
public class RxBusEvenBindTelephone {
    public RxBusEvenBindTelephone() {
    }
}
