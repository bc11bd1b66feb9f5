/*
 * Parses a list of overdue waybills, each row carrying its order number, billing date, route,
 * parties, goods, and how long and in what unit it is overdue; objectFromData gives an empty list
 * rather than null when parsing fails.
 */
package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 超时运单列表（签收超时、共配转仓超时）
 */
public class MsgOrderTimeOutBean implements Serializable {

    /**
     * The fallback instance relies on this initial empty list, so callers can iterate without a
     * null check.
     */
    @SerializedName("list")
    public ArrayList<ListEntity> list = new ArrayList<>();

    public static MsgOrderTimeOutBean objectFromData(String str) {
        MsgOrderTimeOutBean bean = null;
        try {
            bean = GsonUtil.getGson().fromJson(str, MsgOrderTimeOutBean.class);
        } catch (Exception e) {

        }
        return bean == null ? new MsgOrderTimeOutBean() : bean;
    }

    public static class ListEntity implements Serializable {
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("billing_date")
        public String billingDate;
        /** 路由，站点间以 "->" 分隔 */
        @SerializedName("route")
        public String route;
        @SerializedName("co_delivery")
        public String coDelivery;
        @SerializedName("cor_name")
        public String corName;
        @SerializedName("cee_name")
        public String ceeName;
        @SerializedName("goods_name")
        public String goodsName;
        @SerializedName("goods_count")
        public String goodsCount;
        @SerializedName("goods_weight")
        public String goodsWeight;
        @SerializedName("goods_volume")
        public String goodsVolume;
        @SerializedName("goods_pkg")
        public String goodsPkg;
        /**
         * Only meaningful together with timeUnit; both stay strings, and nothing here converts
         * between units.
         */
        @SerializedName("timeout")
        public String timeout;
        @SerializedName("time_unit")
        public String timeUnit;
    }
}
