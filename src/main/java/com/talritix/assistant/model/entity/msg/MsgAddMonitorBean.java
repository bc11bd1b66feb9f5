/*
 * Parses the route choices for a transit-timeout alert: one start point and the points reachable
 * from it, each an id with a name that serves as its display text.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 在途超时预警可选线路：出发网点与可到达网点
 */
public class MsgAddMonitorBean implements Serializable {

    public Point start;
    public ArrayList<Point> to = new ArrayList<>();

    public static MsgAddMonitorBean objectFromData(String str) {
        MsgAddMonitorBean bean = null;
        try {
            bean = GsonUtil.getGson().fromJson(str, MsgAddMonitorBean.class);
        } catch (Exception e) {

        }
        // A null or failed parse falls back to an empty instance, with start null and to empty.
        return bean == null ? new MsgAddMonitorBean() : bean;
    }

    public static class Point implements Serializable {
        public String company_id;
        public String company_name;

        @Override
        public String toString() {
            return company_name;
        }
    }
}
