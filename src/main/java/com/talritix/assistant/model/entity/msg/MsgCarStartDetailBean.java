/*
 * Parses a departure notice into its count and the minimum, maximum and average profit per
 * vehicle, all kept as the server's strings.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 发车通知：当日发车次数与单车利润
 */
public class MsgCarStartDetailBean implements Serializable {

    @SerializedName("car_start_count")
    public String carStartCount;
    @SerializedName("min_profit")
    public String minProfit;
    @SerializedName("max_profit")
    public String maxProfit;
    @SerializedName("average_profit")
    public String averageProfit;

    public static MsgCarStartDetailBean objectFromData(String str) {
        MsgCarStartDetailBean bean = null;
        try {
            bean = GsonUtil.getGson().fromJson(str, MsgCarStartDetailBean.class);
        } catch (Exception e) {

        }
        // Any exception or null result gives a new instance whose four fields are all null, so
        // callers must still check each one.
        return bean == null ? new MsgCarStartDetailBean() : bean;
    }
}
