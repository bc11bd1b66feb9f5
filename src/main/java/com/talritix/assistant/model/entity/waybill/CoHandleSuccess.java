/*
 * Parses the result of a successful handling call, whose order_data block carries the next order
 * number, billing date, goods numbers and link id.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class CoHandleSuccess {

    public static class OrderData {
        @SerializedName("next_order_num") public String nextOrderNum ;
        @SerializedName("next_billing_date") public String nextBillingDate;
        @SerializedName("next_goods_num") public String nextGoodsNum;
        @SerializedName("next_goods_num_seq") public String nextGoodsNumSeq;
        @SerializedName("od_link_id") public String odLinkID;

        /**
         * Gson starts from these values, so an absent key stays an empty string; nextBillingDate
         * is not set here and stays null.
         */
        public OrderData() {
            this.nextOrderNum = "";
            this.nextGoodsNum = "";
            this.nextGoodsNumSeq = "";
            this.odLinkID = "";
        }
    }

    @SerializedName("order_data") public OrderData orderData;

    public CoHandleSuccess() {
        this.orderData = new OrderData();
    }

    public static CoHandleSuccess objectFromData(String str) {
        return GsonUtil.getInstance().fromJson(str, CoHandleSuccess.class);
    }

}
