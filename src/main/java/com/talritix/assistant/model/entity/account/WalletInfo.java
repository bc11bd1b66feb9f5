/*
 * Parses a JSON object holding a single amount, kept as a string exactly as received, through the
 * shared Gson instance.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class WalletInfo {

    @SerializedName("amount")
    public String amount;

    public static WalletInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, WalletInfo.class);
    }
}
