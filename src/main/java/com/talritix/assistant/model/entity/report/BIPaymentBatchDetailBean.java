/*
 * Maps a payment-batch detail response whose data array lists rows, each with a float payment and
 * string identifiers. b_link_id stays text, so a 12-digit id like the sample's 201609012464 is not
 * rounded, as it would be in a float with about seven significant digits.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonUtil;

import java.util.ArrayList;

public class BIPaymentBatchDetailBean {

    /**
     * payment : 证明
     * b_link_id : 201609012464
     * car_batch : 货车车次
     */

    public ArrayList<DataBean> data;

    public static BIPaymentBatchDetailBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, BIPaymentBatchDetailBean.class);
    }

    public static class DataBean {
        /**
         * 证明
         */
        public float payment;
        /**
         * 货车车次id
         */
        public String b_link_id;
        /**
         * 货车车次
         */
        public String car_batch;

        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }
    }
}
