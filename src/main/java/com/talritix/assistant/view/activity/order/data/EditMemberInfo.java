/*
 * Serializable member and payment details used when editing an order, parsed from JSON via
 * GsonUtil. Every field defaults to "" when its key is missing.
 */
package com.talritix.assistant.view.activity.order.data;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditMemberInfo implements Serializable {
    @SerializedName("member_code")
    public String memberCode = "";
    /**
     * Kept as a plain string, and nothing here ties it to DeliveryModeEnum.
     */
    @SerializedName("co_delivery_mode")
    public String coDeliveryMode = "";
    @SerializedName("card_holder")
    public String cardHolder = "";
    @SerializedName("bank_card_num")
    public String bankCardNum = "";
    @SerializedName("contact_phone")
    public String contactPhone = "";
    @SerializedName("open_bank")
    public String openBank = "";

    public static EditMemberInfo objectFromData(String json) {

        return GsonUtil.getGson().fromJson(json, EditMemberInfo.class);
    }
}
