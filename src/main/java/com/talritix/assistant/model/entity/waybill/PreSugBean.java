/*
 * Serializable route suggestion read by Gson. Every field starts as an empty string, zero, false,
 * or an empty object or list, so keys absent from the JSON leave usable defaults rather than null.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PreSugBean implements Serializable {
    public boolean isLocalInput = false;

    public String route_id = "";
    public String route_name = "";
    public String mile = "";
    public String route_time = "";
    public String price_mode = "";
    public AddrBean addr = new AddrBean();
    public String route_nick = "";

    /**
     * Flat address fields kept apart from addr; nothing here keeps the two in step, and area
     * stands where addr uses district.
     */
    public String province = "";
    public String city = "";
    public String area = "";
    public String poi = "";
    public String show_val = "";


    public static PreSugBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, PreSugBean.class);

    }

    public static class AddrBean implements Serializable {

        public String show_val = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String adcode = "";
        public String poi = "";

        public static PreSugBean.AddrBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, PreSugBean.AddrBean.class);

        }
    }

    public List<RouteNodesBean> route_nodes = new ArrayList<>();

    public static class RouteNodesBean implements Serializable {

        /**
         * These are ints here, unlike the string ids in PointBean, so Gson rejects a non-numeric
         * value for company_id or id.
         */
        public int company_id = 0;
        public String node_name = "";
        public String node_type = "";
        public String mile = "";
        public String route_time = "";
        public String poi = "";
        public String key = "";
        public int id = 0;

        public static RouteNodesBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, RouteNodesBean.class);

        }
    }
}
