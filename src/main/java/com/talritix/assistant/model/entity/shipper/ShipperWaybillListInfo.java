/*
 * Models a JSON list response: a count summary plus a data list of flat records whose fields are
 * all strings except one boolean. Gson fills it through objectFromData, and separate helpers parse
 * the summary or a single record. Gson ignores unknown keys, such as a total next to count.
 * Missing keys leave fields null, or false for the boolean.
 */
package com.talritix.assistant.model.entity.shipper;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ShipperWaybillListInfo {

    /**
     * Uses its own TotalInfoBean with only count instead of ShipperTotalInfoBean, so any total the
     * JSON sends is dropped.
     */
    @SerializedName("total_info")
    public TotalInfoBean totalInfo;

    /**
     * An ArrayList rather than a List, unlike the detail responses; null when data is absent.
     */
    @SerializedName("data")
    public ArrayList<DataBean> data;

    /**
     * Returns null for a null or empty string; malformed JSON makes Gson throw.
     */
    public static ShipperWaybillListInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, ShipperWaybillListInfo.class);
    }

    public static class TotalInfoBean {
        @SerializedName("count")
        public int count;

        /**
         * Parses a bare summary object; a missing count yields 0.
         */
        public static TotalInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TotalInfoBean.class);
        }
    }

    public static class DataBean {

        @SerializedName("co_delivery")
        public String coDelivery;
        @SerializedName("cor_id")
        public String corId;
        @SerializedName("co_delivery_f")
        public String coDeliveryF;
        @SerializedName("co_delivery_fee")
        public String coDeliveryFee;
        @SerializedName("com_id")
        public String comId;
        @SerializedName("num")
        public String num;
        @SerializedName("od_basic_id")
        public String odBasicId;
        @SerializedName("declared_value")
        public String declaredValue;
        @SerializedName("rt_type")
        public String rtType;
        @SerializedName("cor_addr")
        public String corAddr;
        @SerializedName("delivery_mode_disp")
        public String deliveryModeDisp;
        @SerializedName("order_st")
        public String orderSt;
        /**
         * Maps co_freight_f, which the detail classes expose as coFreightF, under a different Java
         * name here.
         */
        @SerializedName("co_freight_f")
        public String coFreightFee;
        @SerializedName("start")
        public String start;
        @SerializedName("prev_com_id")
        public String prevComId;
        /**
         * Unlike in the detail classes, there is no "" default here, so a missing total_price
         * leaves null.
         */
        @SerializedName("total_price")
        public String totalPrice;
        @SerializedName("next_od_link_id")
        public String nextOdLinkId;
        @SerializedName("cee_mobile")
        public String ceeMobile;
        @SerializedName("next_com_id")
        public String nextComId;
        /**
         * A primitive boolean, so an absent freight_s reads as false.
         */
        @SerializedName("freight_s")
        public boolean freightStatus;
        @SerializedName("cor_name")
        public String corName;
        @SerializedName("group_id")
        public String groupId;
        @SerializedName("point_profit")
        public String pointProfit;
        @SerializedName("volume")
        public String volume;
        @SerializedName("weight")
        public String weight;
        @SerializedName("arr")
        public String arr;
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("cor_mobile")
        public String corMobile;
        @SerializedName("billing_date")
        public String billingDate;
        @SerializedName("sign_st")
        public String signSt;
        @SerializedName("cee_id")
        public String ceeId;
        @SerializedName("cee_name")
        public String ceeName;
        @SerializedName("receipt_cat_disp")
        public String receiptCatDisp;
        @SerializedName("od_link_id")
        public String odLinkId;
        @SerializedName("pay_mode_disp")
        public String payModeDisp;
        @SerializedName("od_id")
        public String odId;
        @SerializedName("remark")
        public String remark;

        @SerializedName("receipt_n")
        public String receiptN;

        /**
         * Parses one list record given as standalone JSON.
         */
        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }

    }
}
