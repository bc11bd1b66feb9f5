/*
 * Maps a payment-batch response. The outer data object carries a total list and a list of rows
 * keyed by driver. The sample's total list has one entry. Each nested class has its own
 * objectFromData, so any level can be parsed from a JSON fragment alone.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class BIPaymentBatchBean {

    /**
     * data : {"total":[{"payment":282.41}],"list":[{"payment":一共的花费,"b_dr_id":"车Id","b_dr_name":"驾驶员姓名","b_dr_phone":"驾驶员联系方式"}]}
     */

    public DataBean data;

    public static BIPaymentBatchBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, BIPaymentBatchBean.class);
    }

    public static class DataBean {
        /**
         * payment : 282.41
         */

        public List<TotalBean> total;
        /**
         * payment : 一共的花费
         * b_dr_id : 车Id
         * b_dr_name : 驾驶员姓名
         * b_dr_phone : 驾驶员联系方式
         */

        public ArrayList<ListBean> list;

        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }

        public static class TotalBean {
            /**
             * A float keeps roughly seven significant digits, so a total such as 282.41 is stored
             * as the nearest float, not as that exact decimal.
             */
            public float payment;

            public static TotalBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, TotalBean.class);
            }
        }

        /**
         * One row per driver. The b_dr_ fields are read as text. A key absent from the row leaves
         * its String null and the float at 0.
         */
        public static class ListBean {
            /**
             * 一共的支出
             */
            public float payment;
            /**
             * 车id
             */
            public String b_dr_id;
            /**
             * 驾驶员名称
             */
            public String b_dr_name;
            /**
             * 驾驶员联系方式
             */
            public String b_dr_phone;

            public static ListBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, ListBean.class);
            }
        }
    }
}
