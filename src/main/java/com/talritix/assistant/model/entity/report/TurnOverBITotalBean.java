/*
 * Parses a turnover BI response into a tab, a content string, per-period rows and an org list,
 * with the same outer layout as TrBITotalBean. Each ListBean row mixes float fields with String
 * fields. Gson parses float fields into numbers, and they stay 0 when their key is missing. String
 * fields keep the raw text and stay null when missing. The outer objectFromData parses a whole
 * response, and the one on ListBean parses a single row.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TurnOverBITotalBean {

    public String tab;
    public String data_content;
    public List<ListBean> list;
    public List<CompanyBean> org_list;

    public static TurnOverBITotalBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, TurnOverBITotalBean.class);
    }

    public static class ListBean {
        /**
         * billing_month 账单月
         * billing_time 按日统计的时间
         * Order|actual_price 物流费
         * Order|cee_pick_dist 送货费
         * Order|cor_pick_dist 接货费
         * Order|d_profit 中转利润
         * Order|main_bus_income 主营业务收入
         * Order|od_delivery_f 出货费
         * Order|pay_arrival 到付收款
         * Order|pay_billing 现金收款
         * Order|pay_co_delivery 代收货款
         * Order|pay_credit 转账收款
         * Order|pay_monthly
         * Order|pay_owed 欠款收款
         * Order|pay_receipt 垫付货款
         * Order|pickup_f 提货费
         */

        public String billing_month;
        public String billing_time;
        /**
         * A float keeps about seven significant digits, so an amount of 1234567.89 is held as
         * 1234567.875 and prints as 1234567.9.
         */
        @SerializedName("Order|actual_price")
        public float actual_price;
        /**
         * This fee stays a String, unlike the float amounts next to it, so it must be parsed
         * before any arithmetic.
         */
        @SerializedName("Order|cee_pick_dist")
        public String cee_pick_dist;  // 送货费
        @SerializedName("Order|cor_pick_dist")
        public String cor_pick_dist;  // 接货费
        @SerializedName("Order|d_profit")
        public String d_profit;       // 中转利润
        @SerializedName("Order|main_bus_income")
        public float main_bus_income;  // 主营业务收入
        @SerializedName("Order|od_delivery_f")
        public String od_delivery_f;
        @SerializedName("Order|pay_arrival")
        public float pay_arrival;      // 到付收款
        @SerializedName("Order|pay_billing")
        public float pay_billing;      // 现金收款
        @SerializedName("Order|pay_co_delivery")
        public float pay_co_delivery;   // 代收货款
        @SerializedName("Order|pay_credit")
        public float pay_credit;        // 转账收款
        @SerializedName("Order|pay_monthly")
        public float pay_monthly;
        @SerializedName("Order|pay_owed")
        public float pay_owed;  // 欠款收款
        @SerializedName("Order|pay_receipt")
        public float pay_receipt;  // 垫付货款
        @SerializedName("Order|pickup_f")
        public String pickup_f;


        public static ListBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, ListBean.class);
        }
    }
}
