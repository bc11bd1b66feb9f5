/*
 * Settled waybill detail: order info with a count and per-order expense lines, a list of payment
 * records, and the settlement summary. The top objectFromData maps everything in one Gson pass,
 * and the nested objectFromData methods parse single fragments with the same Gson instance. Money
 * values such as total and amount are kept as strings.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 结算运单详情 Bean
 */

public class SettleWaybillDetailInfo {

    @SerializedName("order_info")
    public OrderInfoBean orderInfo;
    @SerializedName("pay_info")
    public ArrayList<PayInfoBean> payInfo;
    @SerializedName("settle_info")
    public SettleInfoBean settleInfo;

    public static SettleWaybillDetailInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, SettleWaybillDetailInfo.class);
    }

    public static class OrderInfoBean {

        @SerializedName("total")
        public TotalBean total;
        @SerializedName("data")
        public ArrayList<DataBean> data;

        public static OrderInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, OrderInfoBean.class);
        }

        public static class TotalBean {

            /**
             * An int, so an absent count reads as 0.
             */
            @SerializedName("count")
            public int count;

            public static TotalBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, TotalBean.class);
            }
        }

        public static class DataBean {

            /**
             * The empty defaults hold only when a key is absent; Gson stores an explicit JSON null
             * as null, so total and orderNum still need a null check.
             */
            @SerializedName("total")
            public String total = "";
            @SerializedName("order_num")
            public String orderNum = "";
            /**
             * No default here, so a missing expense key leaves the list null, not empty.
             */
            @SerializedName("expense")
            public ArrayList<ExpenseBean> expense;

            public static DataBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, DataBean.class);
            }

            public static class ExpenseBean {

                /**
                 * amount has no default and is null when absent, unlike title, which starts as "".
                 */
                @SerializedName("amount")
                public String amount;
                @SerializedName("title")
                public String title = "";

                public static ExpenseBean objectFromData(String str) {

                    return GsonUtil.getGson().fromJson(str, ExpenseBean.class);
                }
            }
        }
    }

    /**
     * Settlement summary in which every field, including amount, is text that reads "" when its
     * key is absent.
     */
    public static class SettleInfoBean {

        @SerializedName("bill_no")
        public String billNo = "";
        @SerializedName("settle_time")
        public String settleTime = "";
        @SerializedName("op_name")
        public String opName = "";
        @SerializedName("remark")
        public String remark = "";
        @SerializedName("category")
        public String category = "";
        @SerializedName("amount")
        public String amount = "";

        public static SettleInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, SettleInfoBean.class);
        }
    }

    /**
     * One payment record; every account field is a String that defaults to "", so absent fields
     * read as "" rather than null.
     */
    public static class PayInfoBean {

        @SerializedName("amount")
        public String amount = "";
        @SerializedName("account_holder")
        public String accountHolder = "";
        @SerializedName("bank_name")
        public String bankName = "";
        @SerializedName("cheque_num")
        public String chequeNum = "";
        @SerializedName("pay_mode")
        public String payMode = "";
        @SerializedName("wechat_no")
        public String wechatNo = "";
        @SerializedName("alipay_no")
        public String alipayNo = "";
        @SerializedName("bank_num")
        public String bankNum = "";
        @SerializedName("oil_num")
        public String oilNum = "";
        @SerializedName("draft_num")
        public String draftNum = "";

        public static PayInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, PayInfoBean.class);
        }
    }
}
