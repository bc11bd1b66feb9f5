/*
 * Freight price query data: a route id, a type and the order's volume, weight and fee values, all
 * strings. The fields carry no @SerializedName, so under Gson's default naming their snake_case
 * Java names are the JSON keys.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

/**
 * 查询运费Bean
 */
public class QueryPriceBean {

    public OrderInfoBean order_info;
    public String route_id;
    public String type;

    public static QueryPriceBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, QueryPriceBean.class);
    }

    public static class OrderInfoBean {

        public String volume;
        public String weight;
        public String co_trans_f;
        public String co_freight_f;
        public String discount;
        public String rebate;
        public String cashreturn;

        public static OrderInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, OrderInfoBean.class);
        }
    }
}
