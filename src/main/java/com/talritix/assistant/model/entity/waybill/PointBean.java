/*
 * Gson model of a route point that also acts as a suggestion item. getTitle shows short_name,
 * getContent shows route_nick, and equalTo matches queries contained in short_name. The class is
 * Serializable and holds a nested address. Its route_nodes list is typed by SugBean rather than by
 * this file's own RouteNodesBean.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.view.activity.CommonSugActivity;

import java.io.Serializable;
import java.util.List;

public class PointBean implements CommonSugActivity.SugItem, Serializable {

    public String route_id;
    public String company_id;
    public String route_name;
    public String mile;
    public String route_time;
    public String price_mode;
    public AddrBean addr;
    public String route_nick;
    public String short_name;
    public String company_code;

    /**
     * Elements are SugBean.RouteNodesBean; the nested RouteNodesBean below is a separate type.
     */
    public List<SugBean.RouteNodesBean> route_nodes;

    public static PointBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, PointBean.class);
    }

    /**
     * Serializable because PointBean holds one in addr, and Java serialization of a PointBean
     * would fail on a non-serializable field value.
     */
    public static class AddrBean implements Serializable {

        public String show_val;
        public String province;
        public String city;
        public String district;
        public String adcode;
        public String poi;

        public static AddrBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, AddrBean.class);
        }
    }

    public static class RouteNodesBean {

        public String company_id;
        public String node_name;
        public String node_type;
        public String key;
        public String mile;
        public String route_time;
        public String poi;
        public String id;

        public String display;
        public String name;
        public String node_type_ex;
        public String parent;
        public String state;
        public String type;
        public String distribute_id;
        public String company_code;
        public String short_name;

        /**
         * No element type is given, so Gson fills this list with generic values such as maps,
         * strings and doubles.
         */
        public List<?> addr;

        public static RouteNodesBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, RouteNodesBean.class);
        }
    }


    @Override
    public String getContent() {
        return route_nick;
    }

    @Override
    public String getTitle() {
        return short_name;
    }

    @Override
    public boolean equalTo(String query) {
        // Substring match on the short name, unlike NetPointBean's exact id match; a null query
        // makes contains throw.
        return !TextUtils.isEmpty(short_name) && short_name.contains(query);
    }
}
