/*
 * Wraps the bank_list array of plain strings, parsed by the shared Gson; the list is null when the
 * key is missing.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BankListInfo {

    @SerializedName("bank_list")
    public ArrayList<String> bankList;

    public static BankListInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, BankListInfo.class);
    }

}
