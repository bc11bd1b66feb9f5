/*
 * Gson models for a list of payees: a wrapper with a list array and a payee item type, unwrapped
 * through the static dataToObject.
 */
package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * moduleName:收款人、收款账号信息列表
 */
public class PayeeInfoList {

    public ArrayList<PayeeInfo> list;

    /**
     * Returns the parsed list, or null when Gson gives no object or the object has no list key.
     */
    public static ArrayList<PayeeInfo> dataToObject(String data) {
        PayeeInfoList payeeInfoList = GsonUtil.getGson().fromJson(data, PayeeInfoList.class);
        return payeeInfoList == null ? null : payeeInfoList.list;
    }

    public static class PayeeInfo {

        @SerializedName("receiver")
        public String receiver;
        @SerializedName("telephone")
        public String telephone;
        @SerializedName("open_bank")
        public String openBank;
        @SerializedName("card_num")
        public String cardNum;
        /**
         * These three fields start as empty strings: Gson builds PayeeInfo through its implicit
         * no-arg constructor, so the defaults survive when a key is absent, while the four fields
         * above stay null in that case.
         */
        @SerializedName(value = "id_num")
        public String idNum = "";
        @SerializedName(value = "bank_id")
        public String bankId = "";
        @SerializedName(value = "bank_branch")
        public String bankBranch = "";

    }
}
