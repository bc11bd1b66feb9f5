/*
 * Gives show and required flags for sign inputs and is reached through
 * SignInfoResponseModel.Setting and MultiSignInfo.setting. Keys such as sign_name and sign_t match
 * SignInfoModel values, while sign_remark has no counterpart there.
 */
package com.talritix.assistant.model.entity.sign;

import com.google.gson.annotations.SerializedName;

/**
 * 描述  签单信息 控件显示属性
 */
public class SignShowRequiredModel {

    @SerializedName("sign_code")
    public ShowRequired signCode;
    @SerializedName("sign_id_num")
    public ShowRequired signIDNum;
    @SerializedName("sign_mgr_id")
    public ShowRequired signMgrID;
    @SerializedName("sign_name")
    public ShowRequired signName;
    @SerializedName("sign_t")
    public ShowRequired signT;
    @SerializedName("move_pay_arrival")
    public ShowRequired movePayArrival;
    @SerializedName("app_e_signature")
    public ShowRequired appESignature;
    @SerializedName("sign_remark")
    public ShowRequired signRemark;

    /**
     * Both flags default to false, and an absent key leaves its ShowRequired null.
     */
    public static class ShowRequired{
        public boolean show;
        public boolean required;
    }
}
