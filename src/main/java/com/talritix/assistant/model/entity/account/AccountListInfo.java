/*
 * Models a paged account list response: the account rows, a total count and the option list for
 * account status. Each nested bean has its own objectFromData, so a fragment of the same JSON can
 * be parsed alone with the shared Gson. Parsing at the top level fills all three parts in one
 * pass.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountListInfo {


    /**
     * The server key is enum, a reserved word in Java, so the field takes another name and the
     * annotation maps it back.
     */
    @SerializedName("enum")
    public EnumBean enumX;
    /**
     * Gson reads either total_info or total into this field, and uses total_info when writing.
     */
    @SerializedName(value = "total_info", alternate = "total")
    public TotalInfoBean totalInfo;

    @SerializedName("data")
    public ArrayList<DataBean> data;


    public static AccountListInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, AccountListInfo.class);
    }

    public static class EnumBean {
        /**
         * account_status : [{"app_type_name":"不显示","display":"不显示"},{"app_type_name":"有货版","display":"有货版"},{"app_type_name":"分享版","display":"分享版"},{"app_type_name":"状态不明","display":"状态不明"}]
         */

        @SerializedName("account_status")
        public ArrayList<AccountSelectItem> accountStatus;

        public static EnumBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, EnumBean.class);
        }
    }

    public static class TotalInfoBean {
        /**
         * count : 66
         */

        @SerializedName("count")
        public int count;

        public static TotalInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, TotalInfoBean.class);
        }
    }

    /**
     * One account row. Every field starts as an empty string, so a key missing from the JSON
     * leaves "" instead of null, and numeric amounts arrive as text.
     */
    public static class DataBean implements Serializable {
        @SerializedName("id")
        public String id = "";
        @SerializedName("com_id")
        public String comId = "";
        @SerializedName("com_acc_no")
        public String comAccNo = "";
        @SerializedName("com_name")
        public String comName = "";
        @SerializedName("balance")
        public String balance = "";
        @SerializedName("lock_amount")
        public String lockAmount = "";
        @SerializedName("alarm_amount")
        public String alarmAmount = "";
        @SerializedName("withdraw_limit")
        public String withdrawLimit = "";
        @SerializedName("amount_receivable")
        public String amountReceivable = "";
        @SerializedName("amount_payable")
        public String amountPayable = "";
        @SerializedName("account_status")
        public String accountStatus = "";

        public static DataBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }
    }
}
