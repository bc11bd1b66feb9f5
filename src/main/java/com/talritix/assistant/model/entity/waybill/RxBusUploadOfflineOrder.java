/*
 * Carries one flag, canUpload, which stays false unless set.
 */
package com.talritix.assistant.model.entity.waybill;

/**
 *  离线运单上传
 */

public class RxBusUploadOfflineOrder {
    public boolean canUpload;
}
