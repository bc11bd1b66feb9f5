/*
 * Parses a waybill's track into its list of time-and-text steps, kept in the order the server
 * sends them.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** A waybill's track log: one row per step, newest first. */
public class WaybillTrackInfo {

    @SerializedName("track")
    public ArrayList<Step> track = new ArrayList<>();

    public static class Step {
        @SerializedName("time")
        public String time;
        @SerializedName("content")
        public String content;
    }

    public static WaybillTrackInfo objectFromData(String str) {
        // No fallback here: parse exceptions propagate, and a null result is returned as is.
        return GsonUtil.getGson().fromJson(str, WaybillTrackInfo.class);
    }
}
