/*
 * Pairs a SignInfoModel record with its Setting; there is no constructor, so both fields start
 * null.
 */
package com.talritix.assistant.model.entity.sign;

public class MultiSignInfo {
    public SignInfoModel info;
    public SignInfoResponseModel.Setting setting;
}
