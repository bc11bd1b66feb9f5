/*
 * Models a wallet balance response parsed with Gson: an overall balance string, two balance blocks
 * each holding an amount and a description, and a list of recharge options. The classes implement
 * Serializable so instances can be stored or passed through Java serialization.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WalletBalanceInfo implements Serializable {

    @SerializedName("balance")
    public String balance;
    @SerializedName("balance_normal")
    public BalanceBean balanceNormal;
    @SerializedName("balance_ins")
    public BalanceBean balanceIns;
    /**
     * Starts as an empty list, so a response without "recharge_info" yields an empty list rather
     * than null.
     */
    @SerializedName("recharge_info")
    public ArrayList<RechargeInfo> rechargeInfos = new ArrayList<>();

    public static WalletBalanceInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, WalletBalanceInfo.class);
    }

    public static class BalanceBean implements Serializable {

        @SerializedName("amount")
        public String amount;
        @SerializedName("desc")
        public String desc;

        public static BalanceBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, BalanceBean.class);
        }
    }

    public static class RechargeInfo implements Serializable{

        @SerializedName("account_type")
        public String accountType;
        public String desc;
        public int enable;

    }
}
