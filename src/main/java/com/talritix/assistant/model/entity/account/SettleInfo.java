/*
 * Models a settlement list response parsed with Gson: a total count, option lists for filters, and
 * settlement rows. Each row stores a raw code beside a _disp text for type, expense type, company
 * and connected company. The enum block supplies option lists under matching JSON keys, so a
 * filter choice and a row field can be compared by value. Every class can also be parsed alone
 * through its objectFromData.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SettleInfo {

    @SerializedName(alternate = "total", value = "total_info")
    public TotalInfoBean totalInfo;
    /**
     * The JSON key "enum" is a Java keyword, so the field needs another name and the annotation
     * carries the key.
     */
    @SerializedName("enum")
    public EnumBean enumX;
    @SerializedName("data")
    public ArrayList<DataBean> data;

    public static SettleInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, SettleInfo.class);
    }


    public static class TotalInfoBean {

        /**
         * Declared as int, unlike the string values in rows; a missing key leaves 0, and a value
         * Gson cannot read as an int makes the parse throw.
         */
        @SerializedName("count")
        public int count;

        public static TotalInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TotalInfoBean.class);
        }
    }

    public static class EnumBean {
        @SerializedName("type")
        public ArrayList<AccountSelectItem> typeList;
        /**
         * The option list uses the key "settle_expense_type", while rows carry the same property
         * under "expense_type".
         */
        @SerializedName("settle_expense_type")
        public ArrayList<AccountSelectItem> expenseTypeList;
        @SerializedName("company_id")
        public ArrayList<AccountSelectItem> companyIdList;
        @SerializedName("connected_company_id")
        public ArrayList<AccountSelectItem> connectedCompanyIdList;

        public static EnumBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, EnumBean.class);
        }

    }

    public static class DataBean {

        @SerializedName("id")
        public String id;
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("amount")
        public String amount;
        @SerializedName("type")
        public String type;
        @SerializedName("type_disp")
        public String typeDisp;
        @SerializedName("expense_type")
        public String expenseType;
        @SerializedName("expense_type_disp")
        public String expenseTypeDisp;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("company_id_disp")
        public String companyIdDisp;
        @SerializedName("connected_company_id")
        public String connectedCompanyId;
        @SerializedName("connected_company_id_disp")
        public String connectedCompanyIdDisp;
        @SerializedName("trade_no")
        public String tradeNo;
        @SerializedName("billing_date")
        public String billingDate;
        @SerializedName("remark")
        public String remark;
        @SerializedName("create_time")
        public String createTime;

        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }

    }
}
