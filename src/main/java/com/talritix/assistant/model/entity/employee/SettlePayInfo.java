/*
 * Holds one settlement payment entry read from JSON: its mode, amount, and the bank, cheque,
 * draft, wechat, alipay and oil card details. fromJSON parses a temporary instance with Gson and
 * assigns its ten fields to this one by hand rather than through FieldCopier.
 */
package com.talritix.assistant.model.entity.employee;

import app.util.PreferenceStore;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class SettlePayInfo implements PreferenceStore.JsonEntity, Cloneable {

    @SerializedName("pay_mode")
    public String payMode = "";

    @SerializedName("amount")
    public String amount = "";

    @SerializedName("bank_name")
    public String bankName = "";

    @SerializedName("bank_num")
    public String bankNum = "";

    @SerializedName("account_holder")
    public String accountHolder = "";

    @SerializedName("cheque_no")
    public String chequeNo = "";

    @SerializedName("draft_no")
    public String draftNo = "";

    @SerializedName("wechat_no")
    public String wechatNo = "";

    @SerializedName("alipay_no")
    public String alipayNo = "";

    @SerializedName("oil_card")
    public String oilCard = "";

    @Override
    public String toJSON() {
        return null;
    }

    @Override
    public void fromJSON(String mJsonValue) {
        // A null or empty input makes Gson return null, so the first assignment below throws
        // NullPointerException and no field changes.
        SettlePayInfo settlePayInfo = GsonUtil.getGson().fromJson(mJsonValue, SettlePayInfo.class);
        // Each field is copied explicitly, so a field added to the class stays unfilled by
        // fromJSON until a matching line is added here.
        this.payMode = settlePayInfo.payMode;
        this.amount = settlePayInfo.amount;
        this.bankName = settlePayInfo.bankName;
        this.bankNum = settlePayInfo.bankNum;
        this.accountHolder = settlePayInfo.accountHolder;
        this.chequeNo = settlePayInfo.chequeNo;
        this.draftNo = settlePayInfo.draftNo;
        this.wechatNo = settlePayInfo.wechatNo;
        this.alipayNo = settlePayInfo.alipayNo;
        this.oilCard = settlePayInfo.oilCard;
    }
}
