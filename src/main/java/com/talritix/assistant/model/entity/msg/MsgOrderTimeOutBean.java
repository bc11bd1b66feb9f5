package com.talritix.assistant.model.entity.msg;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of waybills whose receipt or collected money is overdue.
 */
public class MsgOrderTimeOutBean {

    @SerializedName("list")
    public ArrayList<ListEntity> list;

    public static MsgOrderTimeOutBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, MsgOrderTimeOutBean.class);
    }

    public static class ListEntity {
        @SerializedName("order_num")
        public String orderNum;
        @SerializedName("billing_date")
        public String billingDate;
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
        @SerializedName("timeout")
        public String timeout;
        @SerializedName("time_unit")
        public String timeUnit;
    }
}
