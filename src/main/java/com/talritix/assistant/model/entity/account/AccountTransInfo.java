/*
 * Models the settlement accounts a company can choose from: an overall balance, a list of
 * accounts, and a list of lines with their own balances. The shared Gson parses both lists in one
 * pass, and lineList uses LineListBean as its element class.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司选择结算账户信息
 */
public class AccountTransInfo {

    @SerializedName("balance")
    public String balance = "";

    @SerializedName("account_list")
    public ArrayList<AccountListBean> accountList;

    /**
     * is_dist appears both here and on each account entry. open_line_settle below is a String
     * here, although AccountPermission reads it as a boolean.
     */
    @SerializedName("is_dist")
    public String isDist;

    @SerializedName("line_list")
    public List<LineListBean> lineList;

    @SerializedName("open_line_settle")
    public String openLineSettle;

    public static AccountTransInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, AccountTransInfo.class);
    }

    public static class AccountListBean {

        @SerializedName("is_dist")
        public String isDist;

        @SerializedName("user_type")
        public String userType = "";
        @SerializedName("id")
        public String id = "";
        @SerializedName("account_no")
        public String accountNo = "";
        @SerializedName("account_name")
        public String accountName = "";


        public static AccountListBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, AccountListBean.class);
        }

    }

}
