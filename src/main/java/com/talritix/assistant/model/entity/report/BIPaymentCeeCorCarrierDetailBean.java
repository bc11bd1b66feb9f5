/*
 * Parses the per-order rows of a consignor, consignee or partner detail report. BIPaymentBean
 * passes in the unwrapped inner data object, whose list array lands in the field named data.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BIPaymentCeeCorCarrierDetailBean {

    /**
     * The JSON key is "list" even though the field is called data. Gson matches on the annotation.
     */
    @SerializedName("list")
    public ArrayList<DataBean> data;

    public static BIPaymentCeeCorCarrierDetailBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, BIPaymentCeeCorCarrierDetailBean.class);
    }



    /**
     * One order row. od_link_id, billing_date and order_num stay as text, since values such as
     * "#0384" cannot be numbers. The six money amounts are floats and read 0 when their key is
     * missing.
     */
    public static class DataBean {
        /**
         * od_link_id : 1611128
         * billing_date : 2016/11/11
         * order_num : #0384
         * cu_total : 456
         * order_fee : 345
         * settle_todo : 345
         * ac_settle_done : 345
         * ac_settle_todo : 345
         * agency_all : 345
         * agency_todo : 345
         */

        /**
         * 货单id
         */
        public String od_link_id;
        /**
         * 时间
         */
        public String billing_date;
        /**
         * 货单号
         */
        public String order_num;
        /**
         * 运费核算
         */
        public float cu_total;
        /**
         * 运费
         */
        public float order_fee;
        /**
         * 待结算费用
         */
        public float settle_todo;
        /**
         * 已结算费用
         */
        public float ac_settle_done;
        /**
         * 运费核算代结算
         */
        public float ac_settle_todo;
        /**
         * 代收货款
         */
        public float agency_all;
        /**
         * 代收货款代结算
         */
        public float agency_todo;

        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }
    }
}
