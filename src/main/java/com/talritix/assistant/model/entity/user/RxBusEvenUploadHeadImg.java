/*
 * Has no fields, so its class alone is the message it carries.
 */
package com.talritix.assistant.model.entity.user;

// 上传头像
public class RxBusEvenUploadHeadImg {
    public RxBusEvenUploadHeadImg() {
    }
}
