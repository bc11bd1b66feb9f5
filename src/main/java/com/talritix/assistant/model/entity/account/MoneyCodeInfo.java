/*
 * Holds company and staff names, a web url, a money url and a withdraw description, parsed by the
 * shared Gson. Most keys here are camelCase, unlike the snake_case keys in the other models.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class MoneyCodeInfo {

    @SerializedName("companyName")
    public String companyName;
    @SerializedName("webUrl")
    public String webUrl;
    @SerializedName("moneyUrl")
    public String moneyUrl;
    @SerializedName("staffName")
    public String staffName;
    @SerializedName("withdraw_desc")
    public String withdrawDesc;

    public static MoneyCodeInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, MoneyCodeInfo.class);
    }

}
