/*
 * Gson models for a list of trips: a wrapper holding a list array and an item type with car
 * number, driver text, batch, transport time and amount. The static dataToObject parses the
 * wrapper and hands back only the items.
 */
package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * moduleName:车线批量支付页面 车次列表
 */
public class PayVehicleTradeDetailListInfo {

    public ArrayList<PayVehicleTradeDetailInfo> list;

    /**
     * Returns the parsed list; null when Gson yields no object or the list key is missing, and
     * Gson's exception on malformed JSON is not caught here.
     */
    public static ArrayList<PayVehicleTradeDetailInfo> dataToObject(String data) {
        PayVehicleTradeDetailListInfo info = GsonUtil.getGson().fromJson(data, PayVehicleTradeDetailListInfo.class);
        return info == null ? null : info.list;
    }

    /**
     * moduleName:车线批量支付页面 车次列表 单元
     */
    public static class PayVehicleTradeDetailInfo {

        /**
         * car_num : hst123
         * driver_info : 卡车一
         * car_batch : 123
         * transport_time : 2016-03-04
         * amount : 100.00-100.00
         */

        @SerializedName("car_num")
        public String carNum;
        @SerializedName("driver_info")
        public String driverInfo;
        @SerializedName("car_batch")
        public String carBatch;
        @SerializedName("transport_time")
        public String transportTime;
        /**
         * Has no annotation and is matched to the key amount by name; it is text, and the sample
         * "100.00-100.00" shows it may hold a range rather than one number.
         */
        public String amount;

    }
}
