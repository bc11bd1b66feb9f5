/*
 * Models a JSON response holding a total_info summary and a data list of detail records, both
 * filled by Gson through objectFromData. Each record maps snake_case and camelCase keys alike,
 * because every field names its JSON key explicitly. Each record reuses OrderLogListBean for its
 * log entries. Keys missing from the JSON leave object fields null and primitives at false or 0.
 */
package com.talritix.assistant.model.entity.shipper;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ShipperOrderDetailInfo {

    @SerializedName("total_info")
    public ShipperTotalInfoBean totalInfo;

    @SerializedName("data")
    public List<DataBean> data;


    /**
     * Parses a complete response; Gson returns null for a null or empty string and throws on
     * malformed JSON, so callers must handle both.
     */
    public static ShipperOrderDetailInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, ShipperOrderDetailInfo.class);
    }

    public static class DataBean {
        @SerializedName("number")
        public String number;
        @SerializedName("state")
        public String state;
        @SerializedName("consignorInfo")
        public String consignorInfo;
        @SerializedName("consigneeInfo")
        public String consigneeInfo;
        @SerializedName("goodsInfo")
        public String goodsInfo;
        @SerializedName("transport_mode")
        public String transportMode;
        @SerializedName("delivery_mode_disp")
        public String deliveryModeDisp;
        @SerializedName("co_delivery")
        public String coDelivery;
        @SerializedName("co_pickup_disp")
        public String coPickupDisp;
        @SerializedName("totalCosts")
        public String totalCosts;
        @SerializedName("declared_value")
        public String declaredValue;
        @SerializedName("companyName")
        public String companyName;
        @SerializedName("createTime")
        public String createTime;

        /**
         * Null when the key is absent; the waybill detail records use the same element type.
         */
        @SerializedName("order_log_list")
        public ArrayList<OrderLogListBean> orderLogList;
        /**
         * A primitive, so a missing freight_s reads as false and cannot be told apart from an
         * explicit false.
         */
        @SerializedName("freight_s")
        public boolean freightStatus;
        @SerializedName("co_freight_f")
        public String coFreightF;//运费
        /**
         * Keeps "" when total_price is absent if Gson builds DataBean through its implicit
         * no-argument constructor; an explicit JSON null still sets it to null.
         */
        @SerializedName("total_price")
        public String totalPrice = "";//配载金额
        @SerializedName("additionalService")
        public List<String> additionalService;//增值服务

        /**
         * A missing or null key leaves 0, which cannot be told apart from an id of 0.
         */
        @SerializedName("reservationId")
        public int reservationId;//调车编号
        @SerializedName("cor_name")
        public String corName;
        @SerializedName("cor_mobile")
        public String corMobile;
        @SerializedName("cee_name")
        public String ceeName;
        @SerializedName("cee_mobile")
        public String ceeMobile;
        @SerializedName("cor_addr_info")
        public String corAddrInfo;
        @SerializedName("cee_addr_info")
        public String ceeAddrInfo;
        @SerializedName("receipt_n")
        public String receiptN;
        @SerializedName("cor_addr_remark")
        public String corAddressRemark;
        @SerializedName("cee_addr_remark")
        public String ceeAddressRemark;
        @SerializedName("g_num")
        public String gNum;
        @SerializedName("g_pkg")
        public String gPkg;
        @SerializedName("g_volume")
        public String gVolume;
        @SerializedName("g_weight")
        public String gWeight;
        @SerializedName("g_name")
        public String gName;
        @SerializedName("truck_history_trace_url")
        public String truckHistoryTraceUrl;

        /**
         * Parses a single record on its own, for JSON holding one data element rather than the
         * whole response.
         */
        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }

    }
}
