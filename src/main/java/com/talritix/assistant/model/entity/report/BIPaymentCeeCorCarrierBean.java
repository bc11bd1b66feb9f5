/*
 * Gson target for the consignor, consignee and partner payment summaries that BIPaymentBean
 * selects. data.total holds the aggregate figures, and data.list holds one row per counterparty.
 * Money amounts are floats, while ids, names and phone numbers stay as text.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class BIPaymentCeeCorCarrierBean {

    /**
     * data : {"total":[{"cu_total":17615.7699999999,"settle_done":13887.85,"receipt_total":15838.899999999,"num":10}],"list":[{"id":"025795","name":"","num":0,"order_fee":"000","settle_todo":"000","ac_settle_done":"000","ac_settle_todo":"000","cu_total":"000","mobile":"","agency_all":"000","agency_todo":"000"}]}
     */

    public DataBean data;

    public static BIPaymentCeeCorCarrierBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, BIPaymentCeeCorCarrierBean.class);
    }

    public static class DataBean {
        /**
         * cu_total : 17615.7699999999
         * settle_done : 13887.85
         * receipt_total : 15838.899999999
         * num : 10
         */

        public List<TotalBean> total;
        /**
         * id : 025795
         * name :
         * num : 0
         * order_fee : 000
         * settle_todo : 000
         * ac_settle_done : 000
         * ac_settle_todo : 000
         * cu_total : 000
         * mobile :
         * agency_all : 000
         * agency_todo : 000
         */

        public ArrayList<ListBean> list;

        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }

        /**
         * Totals like the sample's 17615.7699999999 go beyond float precision. The stored value is
         * the nearest float, about 17615.77.
         */
        public static class TotalBean {
            public float cu_total;
            public float settle_done;
            public float receipt_total;
            /**
             * num is an int, so a fractional value in the JSON fails to parse instead of being
             * truncated.
             */
            public int num;

            public static TotalBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, TotalBean.class);
            }
        }

        /**
         * The sample sends amounts as quoted strings such as "000". Gson parses a quoted numeric
         * string into a float field, so "000" reads as 0.0, and a missing key also leaves 0.
         */
        public static class ListBean {
            /**
             * id stays a String, so a value like "025795" keeps its leading zero.
             */
            public String id;
            public String name;
            public float order_fee;
            public int num;
            /**
             * 待结算
             */
            public float settle_todo;
            /**
             * 已结算
             */
            public float ac_settle_done;
            /**
             * 运费核算代结算
             */
            public float ac_settle_todo;
            /**
             * 运费核算
             */
            public float cu_total;
            public String mobile;
            /**
             * 代收货款
             */
            public float agency_all;
            /**
             * 代收货款待核算
             */
            public float agency_todo;

            public static ListBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, ListBean.class);
            }
        }
    }
}
