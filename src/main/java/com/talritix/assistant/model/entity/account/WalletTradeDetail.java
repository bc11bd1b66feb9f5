/*
 * Parses one trade detail entry, a title and content pair of strings, from JSON through the shared
 * Gson instance.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class WalletTradeDetail {

    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;

    public static WalletTradeDetail objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, WalletTradeDetail.class);
    }
}
