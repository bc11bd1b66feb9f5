/*
 * Holds one suggestion entry with company, route and address details, parsed from JSON by
 * objectFromData through the shared Gson instance. Fields without @SerializedName are matched to
 * JSON keys by their own snake_case names, while arrPointAddr, companyNoService and transMode use
 * explicit keys. clearPointRoute wipes the company and route part of an entry and leaves its name
 * and address part.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SugBean implements Serializable {

    public String company_type;
    public String type_name;
    public String sup_id;
    public String sup_name;
    public String company_id;
    public String company_code;
    public String type;
    @SerializedName("arr_point_addr")
    public ArrPointAddrBean arrPointAddr;
    public String name;
    public String route_id;
    public String route_name;
    public String route_time;
    public String route_nick;
    public String short_name;
    public String arr_id;
    public String mile;
    public String old_is_through;
    @SerializedName("company_no_service")
    public ArrayList<String> companyNoService;
    @SerializedName("trans_mode")
    public String transMode;
    public String trans_hour;
    public String is_through;
    public String price_mode;
    public String old_price_mode;
    public AddrBean addr;
    public List<RouteNodesBean> route_nodes;
    public String showpname;
    public String show_val;
    public String province;
    public String fromType;

    public static SugBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, SugBean.class);
    }

    /**
     * Resets the company, route, pricing and transit fields. name, arr_id, addr, showpname,
     * show_val, province and fromType keep their values. arrPointAddr, route_nodes and
     * companyNoService become null rather than empty, so code reading them after a clear must
     * check for null.
     */
    public void clearPointRoute() {
        company_type = "";
        type_name = "";
        sup_id = "";
        sup_name = "";
        company_id = "";
        company_code = "";
        arrPointAddr = null;
        route_id = "";
        route_name = "";
        route_time = "";
        route_nick = "";
        route_nodes = null;
        short_name = "";
        type = "";
        mile = "";
        old_price_mode = "";
        price_mode = "";
        transMode = "";
        trans_hour = "";
        is_through = "";
        old_is_through = "";
        companyNoService = null;
    }

    /**
     * Must be Serializable because SugBean is Serializable, and a non-serializable field value
     * would make Java serialization throw NotSerializableException; the same holds for the other
     * nested beans.
     */
    public static class ArrPointAddrBean implements Serializable {

        public String city;
        public String show_val;
        public String poi;
        public String province;
        public String district;
        public String adcode;

        public static ArrPointAddrBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ArrPointAddrBean.class);
        }
    }

    /**
     * Has the same six address fields as ArrPointAddrBean plus show_p_val, id and street. The two
     * types are unrelated, so data moves between them only by copying fields.
     */
    public static class AddrBean implements Serializable {

        public String city;
        public String show_val;
        public String poi;
        public String province;
        public String district;
        public String adcode;
        public String show_p_val;
        public String id;
        public String street;

        public static AddrBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, AddrBean.class);
        }
    }

    public static class RouteNodesBean implements Serializable {

        public AddrBean addr;
        public String name;
        public String route_time;
        public String mile;
        public String node_type;
        public String node_name;
        public String poi;
        /**
         * Unlike SugBean's String company_id, this field is an int, so Gson fails on a non-numeric
         * value and leaves 0 when the key is missing.
         */
        public int company_id;
        public String org_category;
        public String node_type_ex;
        public String to_transit_shed;

        public static RouteNodesBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, RouteNodesBean.class);
        }

    }
}
