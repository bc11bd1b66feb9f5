/*
 * Models a consignor's analysis data parsed from JSON. objectFromData turns a string into a
 * CorConsignorInfo whose two lists hold PerCorAnalyse and CorOrder entries, with each field bound
 * to a snake_case key by SerializedName. Every value, including dates, prices, weights and counts,
 * is kept as a string, so callers parse numbers themselves.
 */
package com.talritix.assistant.model.entity.crm;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CorConsignorInfo {
    @SerializedName("per_cor_analyse")
    public List<PerCorAnalyse> perCorAnalyses = new ArrayList<>();
    @SerializedName("order_list")
    public List<CorOrder> orderList = new ArrayList<>();

    public static CorConsignorInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, CorConsignorInfo.class);
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing CorConsignorInfo object.
     */
    public class PerCorAnalyse {
        @SerializedName("date")
        public String date = "";
        @SerializedName("origin_freight")
        public String originFreight = "";
        @SerializedName("show_freight")
        public String showFreight = "";

        @SerializedName("show_freight_unit")
        public String showFreightUnit = "";

    }

    /**
     * Also a non-static inner class: one order row whose goods name, count, weight and volume are
     * all strings.
     */
    public class CorOrder {
        @SerializedName("order_num")
        public String orderNum = "";
        @SerializedName("billing_date")
        public String billingDate = "";
        @SerializedName("start")
        public String start = "";
        @SerializedName("arr")
        public String arr = "";
        @SerializedName("cor_name")
        public String corName = "";
        @SerializedName("cee_name")
        public String ceeName = "";
        @SerializedName("total_price")
        public String totalPrice = "";
        @SerializedName("pay_mode")
        public String payMode = "";
        @SerializedName("g_name")
        public String gName = "";
        @SerializedName("g_n")
        public String gN = "";
        @SerializedName("g_weight")
        public String gWeight = "";
        @SerializedName("g_volume")
        public String gVolume = "";

    }
}
