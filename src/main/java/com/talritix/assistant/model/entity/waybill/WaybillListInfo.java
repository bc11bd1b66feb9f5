/*
 * Maps one page of a waybill list response: page size, a totals block and the waybill entries.
 * Gson fills it in one call through objectFromData.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WaybillListInfo {


    /**
     * Uses the shared GsonUtil instance; a null or empty string gives null.
     */
    public static WaybillListInfo objectFromData(String str) {
        Gson gson = GsonUtil.getGson();
        return gson.fromJson(str, WaybillListInfo.class);

    }

    @SerializedName("page_size")
    public int pageSize;
    /**
     * Fills from "total_info" or, if that key is absent, from "total", so responses using either
     * key share this class.
     */
    @SerializedName(value = "total_info",alternate = {"total"})
    public TotalInfoBean totalInfo;
    @SerializedName("data")
    public ArrayList<WaybillInfo> data;

    /**
     * Totals over the list: count and num are ints that default to 0, while volume, weight and the
     * money sums stay as text.
     */
    public static class TotalInfoBean {
        @SerializedName("count")
        public int count=0;
        @SerializedName("g_n")
        public int num=0;
        @SerializedName("g_volume")
        public String volume;
        /**
         * Defaults to "" so a response without total_price still gives a non-null string.
         */
        @SerializedName("total_price")
        public String fee="";
        @SerializedName("g_weight")
        public String weight;
        @SerializedName("co_delivery")
        public String coDelivery;
        @SerializedName("settle_am_d_sum")
        public String settleAmDSum;
        @SerializedName("settle_am_t_sum")
        public String settleAmTSum;

    }


}
