/*
 * Has no fields, so its class alone is the message it carries.
 */
package com.talritix.assistant.model.entity.user;

// 上传首页配置
public class RxBusEvenUploadHomeCfg {
    public RxBusEvenUploadHomeCfg() {
    }
}
