/*
 * Models a suggested shipping route for an order link as Gson deserializes it: a default route
 * with its settings, plus company and route ids. Route nodes arrive as a string inside route_nodes
 * and are parsed again on each call to getRouteNodes. RouteNode holds the fields of a single node.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

public class ShipRouteSug {

    @SerializedName("def_route")
    public DefRoute defRoute;

    @SerializedName("com_id")
    public String comId;
    @SerializedName("route_id")
    public String routeId;
    @SerializedName("is_join")
    public int isJoin;

    @SerializedName("od_link_id")
    public String odLinkId;

    public static class DefRoute {
        @SerializedName("id")
        public String id;
        @SerializedName("route_name")
        public String routeName;
        @SerializedName("route_time")
        public String routeTime;
        @SerializedName("is_through")
        public String isThrough;
        @SerializedName("old_is_through")
        public String oldIsThrough;
        @SerializedName("price_mode")
        public String priceMode;
        @SerializedName("old_price_mode")
        public String oldPriceMode;

        @SerializedName("route_nodes")
        private JsonElement routeNodes;

        /**
         * route_nodes must be present and be a JSON string primitive. getAsString yields its text,
         * and JsonParser builds a fresh tree on every call, so nothing is cached.
         */
        public JsonElement getRouteNodes() {
            return JsonParser.parseString(routeNodes.getAsString());
        }
    }

    public static class RouteNode {
        @SerializedName("org_category")
        public String orgCategory;
        @SerializedName("node_type")
        public String nodeType;
        @SerializedName("node_name")
        public String nodeName;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("mile")
        public String mile;
        @SerializedName("route_time")
        public String routeTime;
        @SerializedName("to_transit_shed")
        public String toTransitShed;
        @SerializedName("node_type_ex")
        public String nodeTypeEx;
    }
}
