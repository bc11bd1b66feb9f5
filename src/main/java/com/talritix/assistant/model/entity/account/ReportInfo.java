/*
 * Maps a report JSON payload with Gson into a totals block and a list of rows, one per operation
 * type, with count, amount and percent kept as strings exactly as received. Each class has its own
 * objectFromData, so a caller can parse the whole report or a single nested object from its JSON
 * text.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportInfo {

    /**
     * Gson reads this from either "total_info" or "total", and writes it back out as "total_info".
     */
    @SerializedName(alternate = "total", value = "total_info")
    public TotalInfoBean totalInfo;
    @SerializedName("data")
    public ArrayList<DataBean> data;

    public static ReportInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, ReportInfo.class);
    }


    public static class TotalInfoBean {

        @SerializedName("count")
        public String count;
        @SerializedName("amount")
        public String amount;

        public static TotalInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TotalInfoBean.class);
        }
    }

    public static class DataBean {

        @SerializedName("op_type")
        public String opType;
        @SerializedName("op_type_disp")
        public String opTypeDisp;
        @SerializedName("count")
        public String count;
        @SerializedName("amount")
        public String amount;
        @SerializedName("percent")
        public String percent;

        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }
    }
}
