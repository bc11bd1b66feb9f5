/*
 * Models a wallet trade list response parsed with Gson: a total count, filter option lists for
 * income or expense, operation type and user, and the trade rows. Each row pairs its coded fields
 * with _disp texts and nests three objects: a remark, fare details and a link to a virtual order
 * number. Amounts stay strings as received, so callers must parse them before doing arithmetic.
 * Any class here with objectFromData can be parsed from JSON on its own.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TradeInfo {

    @SerializedName(alternate = "total", value = "total_info")
    public TotalInfoBean totalInfo;
    /**
     * Named enumX because "enum" is reserved in Java; its three lists share their keys with
     * DataBean's coded fields, so an option value can be matched against a row field.
     */
    @SerializedName("enum")
    public EnumBean enumX;
    @SerializedName("data")
    public ArrayList<DataBean> data;

    public static TradeInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, TradeInfo.class);
    }

    public static class TotalInfoBean {

        @SerializedName("count")
        public int count;

        public static TotalInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TotalInfoBean.class);
        }
    }

    public static class EnumBean {
        @SerializedName("income_expense")
        public ArrayList<AccountSelectItem> incomeExpense;
        @SerializedName("op_type")
        public ArrayList<AccountSelectItem> opType;
        @SerializedName("user_id")
        public ArrayList<AccountSelectItem> userId;

        public static EnumBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, EnumBean.class);
        }


    }

    public static class DataBean {

        @SerializedName("id")
        public String id;
        @SerializedName("trade_id")
        public String tradeId;
        @SerializedName("amount")
        public String amount;
        /**
         * A second amount, read from its own key "a_amount" and never derived from amount in this
         * class.
         */
        @SerializedName("a_amount")
        public String aAmount;
        @SerializedName("income_expense")
        public String incomeExpense;
        @SerializedName("income_expense_disp")
        public String incomeExpenseDisp;
        @SerializedName("op_type")
        public String opType;
        @SerializedName("op_type_disp")
        public String opTypeDisp;
        @SerializedName("create_time")
        public String createTime;
        /**
         * The remark arrives under "rmk"; if that key is absent this field stays null, so
         * summary's default applies only once a remark object is present.
         */
        @SerializedName("rmk")
        public RemarkInfo remarkInfo;
        @SerializedName("trade_no")
        public String tradeNo;
        @SerializedName("tr_fare")
        public TrFareInfo trFareInfo;
        @SerializedName("conn_info")
        public ConnInfoBean connInfoBean;
        @SerializedName("consume_state")
        public String consumeState;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("user_id_disp")
        public String userIdDisp;

        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }

        public static class RemarkInfo {
            /**
             * The initializer runs through RemarkInfo's implicit no-argument constructor, so a
             * remark object without "summary" still gives non-null text.
             */
            @SerializedName("summary")
            public String summary = "";

        }

        public static class TrFareInfo {

            /**
             * Several fields differ from their JSON keys, for example "route_text" lands in
             * lineName and "card_num" in pfCardNum, so trace server data by the key.
             */
            @SerializedName("card_num")
            public String pfCardNum;
            @SerializedName("truck_t")
            public String truckT;
            @SerializedName("b_dr_name")
            public String bDrName;
            @SerializedName("route_text")
            public String lineName;
            @SerializedName("op_status")
            public String pfOpStatus;
            @SerializedName("b_dr_phone")
            public String bDrPhone;
            @SerializedName("open_bank")
            public String pfOpenBank;
            @SerializedName("remark")
            public String remark;
            @SerializedName("receiver")
            public String pfReceiver;

        }

        public static class ConnInfoBean {

            @SerializedName("vir_order_num")
            public String orderNum;

        }

    }
}
