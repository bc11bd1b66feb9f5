/*
 * Models one order inside a driver's batch, with consignor and consignee contact, fee, status and
 * goods fields read from snake_case JSON keys. isMatchQuery decides whether the order fits a
 * search string, looking at consignor fields for pickup and at consignee fields otherwise.
 */
package com.talritix.assistant.model.entity.driver;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    /**
     * batchType and city have no SerializedName, so they bind to keys with those exact names.
     */
    public String batchType;
    @SerializedName("co_delivery")
    public String coDelivery; // 代收货款
    public String city;

    @SerializedName("poi")
    public String poi;

    @SerializedName("b_delivery_f")
    public String deliveryFee;
    @SerializedName("b_pickup_f")
    public String pickupFee;
    @SerializedName("cee_addr")
    public String ceeAddr;
    @SerializedName("cor_addr")

    public String corAddr;
    @SerializedName("delivery_st")

    public String deliverySt;
    @SerializedName("delivery_mode")

    public String deliveryMode;
    @SerializedName("order_num")

    public String orderNum;
    @SerializedName("cee_mobile")

    public String ceeMobile;
    @SerializedName("cee_name")

    public String ceeName;
    @SerializedName("sign_st")

    public String signSt;
    @SerializedName("cor_name")

    public String corName;
    @SerializedName("cor_mobile")

    public String corMobile;
    @SerializedName("receipt_n")

    public String receiptN;
    @SerializedName("total_price")

    public String totalPrice;
    @SerializedName("od_link_id")

    public String odLinkId;

    @SerializedName("pay_arrival")
    public String payArrival;
    @SerializedName("remark")

    public String remark;
    @SerializedName("pickup_st")

    public String pickupSt;

    @SerializedName("goods_info")

    public String goodsInfo;


    public static OrderInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, OrderInfo.class);
    }

    // Pickup orders are matched on consignor fields, the others on consignee fields.
    public boolean isMatchQuery(boolean isPickup, String query) {
        // Each branch is a chain of substring tests that stops at the first hit; null or empty
        // fields are skipped by TextUtils.isEmpty, and matching is case-sensitive.
        boolean ret = false;
        // Example: query "138" with corMobile "13800001111" gives true when isPickup is true, but
        // otherwise false unless orderNum, ceeName, ceeMobile or ceeAddr contains "138".
        if (isPickup) {
            // orderNum is checked first in both branches. An empty query matches any non-empty
            // field, since every string contains "", while a null query makes contains throw
            // NullPointerException once a non-empty field is reached.
            if (!TextUtils.isEmpty(orderNum) && orderNum.contains(query)) {
                ret = true;
            } else if (!TextUtils.isEmpty(corName) && corName.contains(query)) {
                ret = true;
            } else if (!TextUtils.isEmpty(corMobile) && corMobile.contains(query)) {
                ret = true;
            } else if (!TextUtils.isEmpty(corAddr) && corAddr.contains(query)) {
                ret = true;
            }
        } else {
            if (!TextUtils.isEmpty(orderNum) && orderNum.contains(query)) {
                ret = true;
            } else if (!TextUtils.isEmpty(ceeName) && ceeName.contains(query)) {
                ret = true;
            } else if (!TextUtils.isEmpty(ceeMobile) && ceeMobile.contains(query)) {
                ret = true;
            } else if (!TextUtils.isEmpty(ceeAddr) && ceeAddr.contains(query)) {
                ret = true;
            }
        }
        return ret;
    }

}
