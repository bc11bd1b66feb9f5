/*
 * Receipt point read by Gson, with snake_case JSON keys mapped onto shortName and companyCode.
 */
package com.talritix.assistant.view.activity.order.data;

import com.google.gson.annotations.SerializedName;

/**
 * @describe 收货点
 */

public class CreateOrderReceiptGoodsPoint {
    /**
     * None of these fields has a default, so a key missing from the JSON leaves its field null.
     */
    public String id;
    /**
     * 收货点的 GPS 经纬度， 经度,纬度（由逗号隔开）
     */
    public String poi;
    /**
     * 收货点名称
     */
    @SerializedName("short_name")
    public String shortName;

    @SerializedName("company_code")
    public String companyCode;
}
