/*
 * A serializable delivery batch detail row parsed from JSON. Every scalar value is kept as a
 * string, and goods names and packages are string lists.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import java.io.Serializable;
import java.util.List;

public class DeliveryTableBatchDetailInfo implements Serializable {

    public String arr;
    public String split_index;
    public String volume;
    public String b_delivery_load_n;
    public String cee_name;
    public String start;
    public String total_price;
    public String billing_date;
    /**
     * Numeric values such as num, weight and total_price stay strings, so callers must parse them
     * before any arithmetic.
     */
    public String num;
    public String weight;
    public String cor_name;
    public String order_num;


    // 货名列表
    public List<String> g_name;
    /**
     * Like g_name, this is null when its key is missing from the JSON.
     */
    public List<String> g_pkg;

    public String od_link_id;

    public static DeliveryTableBatchDetailInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, DeliveryTableBatchDetailInfo.class);
    }
}
