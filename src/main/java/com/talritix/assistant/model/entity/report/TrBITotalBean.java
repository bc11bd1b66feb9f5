/*
 * Parses a BI total response into a tab, a content string, a list of per-period rows and an org
 * list, and objectFromData on ListBean parses a single row. Each row holds a billing month or day
 * plus batch and order figures under keys prefixed Batch| or Order|.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrBITotalBean {

    public String tab;
    public String data_content;
    public List<ListBean> list;
    public List<CompanyBean> org_list;


    public static TrBITotalBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, TrBITotalBean.class);
    }


    public static class ListBean {
        /**
         * billing_month   账单月
         * billing_time    按日统计的日期
         * b_profit        添加运输批次行固定收入
         * b_tr_trans_f    网点间转运费用
         * g_weight        重量
         * g_volume        体积
         * tr_num          订单票数
         */

        public String billing_month;
        public String billing_time;
        @SerializedName("Batch|b_profit")
        public String b_profit;

        @SerializedName("Batch|b_tr_trans_f")
        public String b_tr_trans_f;

        @SerializedName("Order|g_weight")
        public String g_weight;

        @SerializedName("Order|g_volume")
        public String g_volume;

        /**
         * Gson fills this int from a JSON number or a numeric string, and it stays 0 when the key
         * is missing.
         */
        public int tr_num;


        public static ListBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, ListBean.class);
        }
    }
}
