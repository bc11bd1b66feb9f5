package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Where a new in-transit monitor route may start (the user's company) and end (the companies in
 * to, shown by name in a spinner).
 */
public class MsgAddMonitorBean {

    @SerializedName("start")
    public Point start;
    @SerializedName("to")
    public ArrayList<Point> to;

    public static MsgAddMonitorBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, MsgAddMonitorBean.class);
    }

    public static class Point {
        public String company_id;
        public String company_name;

        @Override
        public String toString() {
            return company_name;
        }
    }
}
