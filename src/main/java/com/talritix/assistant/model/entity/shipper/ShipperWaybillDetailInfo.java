/*
 * Models a JSON response whose data list holds detail records, parsed by Gson through
 * objectFromData with the shared ShipperTotalInfoBean as its summary. The records share many keys
 * and the OrderLogListBean log type with ShipperOrderDetailInfo records. They add company,
 * billing, address and image fields and drop the reservation and address-remark fields. Missing
 * keys leave object fields null and primitives at their defaults.
 */
package com.talritix.assistant.model.entity.shipper;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShipperWaybillDetailInfo {

    @SerializedName("total_info")
    public ShipperTotalInfoBean totalInfo;

    @SerializedName("data")
    public List<DataBean> data;

    /**
     * Gson returns null for a null or empty string and throws on malformed JSON rather than
     * returning a partial result.
     */
    public static ShipperWaybillDetailInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, ShipperWaybillDetailInfo.class);
    }

    public static class DataBean {

        @SerializedName("com_id")
        public String comId;
        @SerializedName("com_name")
        public String comName;
        @SerializedName("billing_date")
        public String billingDate;
        @SerializedName("cor_name")
        public String corName;
        @SerializedName("cor_addr")
        public String corAddr;
        @SerializedName("cor_mobile")
        public String corMobile;
        @SerializedName("cee_name")
        public String ceeName;
        @SerializedName("cee_addr")
        public String ceeAddr;
        @SerializedName("cee_mobile")
        public String ceeMobile;
        @SerializedName("consignorInfo")
        public String consignorInfo;
        @SerializedName("consigneeInfo")
        public String consigneeInfo;
        @SerializedName("goodsInfo")
        public String goodsInfo;

        @SerializedName("g_pkg")
        public String gPkg;

        @SerializedName("g_volume")
        public String gVolume;

        @SerializedName("g_weight")
        public String gWeight;

        @SerializedName("g_n")
        public String gN;

        @SerializedName("order_st")
        public String orderSt;
        @SerializedName("billing_day")
        public String billingDay;
        @SerializedName("delivery_mode")
        public String deliveryMode;
        @SerializedName("delivery_mode_disp")
        public String deliveryModeDisp;
        @SerializedName("transport_mode")
        public String transportMode;
        @SerializedName("co_delivery")
        public String coDelivery;
        @SerializedName("co_pickup_disp")
        public String coPickupDisp;
        @SerializedName("declared_value")
        public String declaredValue;
        /**
         * The "" default survives a missing key when Gson uses the implicit no-argument
         * constructor; an explicit null replaces it.
         */
        @SerializedName("total_price")
        public String totalPrice = "";
        @SerializedName("order_num")
        public String orderNum;//运单号（运单）
        @SerializedName("receipt_n")
        public String receiptN;//回单号（运单）
        /**
         * Null when od_imgs is absent, so callers must check it before iterating.
         */
        @SerializedName("od_imgs")
        public ArrayList<ImageBean> odImgs;

        @SerializedName("order_log_list")
        public ArrayList<OrderLogListBean> orderLogList;
        /**
         * A missing freight_s reads as false.
         */
        @SerializedName("freight_s")
        public boolean freightStatus;
        /**
         * ShipperWaybillListInfo maps this same co_freight_f key to coFreightFee; only the Java
         * name differs.
         */
        @SerializedName("co_freight_f")
        public String coFreightF;

        @SerializedName("g_name")
        public String gName;//货物名称
        @SerializedName("truck_history_trace_url")
        public String truckHistoryTraceUrl;

        /**
         * Parses one record outside the full response wrapper.
         */
        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }

    }



}
