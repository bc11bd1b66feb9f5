/*
 * Gson model of a batch list response: a total count, extra check flags and a list of BatchInfo
 * rows, all filled from one JSON text by objectFromData.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchListInfo {


    /**
     * Gson fills this from either the "total" or the "total_info" key, so both response shapes
     * parse into the same field.
     */
    @SerializedName(value = "total", alternate = "total_info")
    public TotalInfoBean totalInfo;
    @SerializedName("ext_data")
    public ExtData extData;
    @SerializedName("data")
    public ArrayList<BatchInfo> data;

    /**
     * Parses with the shared Gson instance from GsonUtil; malformed JSON makes Gson throw rather
     * than return a partly filled object.
     */
    public static BatchListInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, BatchListInfo.class);
    }

    public static class TotalInfoBean {

        @SerializedName("count")
        public int count;
    }

    public static class ExtData {
        /**
         * car_num_check   车数是否达到最大可车数
         * end_arr_t_check 到达是否超过有效期
         * amount_check    余额是否超限
         */

        @SerializedName("car_num_check")
        public int carNumCheck;
        /**
         * These int flags stay 0 when their keys are absent from the response.
         */
        @SerializedName("end_arr_t_check")
        public int endArrTCheck;
        @SerializedName("amount_check")
        public int amountCheck;

        //供应链
        @SerializedName("is_glpfin")
        public boolean isGlpfin;

    }

}
