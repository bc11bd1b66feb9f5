/*
 * Address model for the order form. It is either read from JSON with a Gson instance the caller
 * passes in, or built from a CreateOrderSetAddressArrayPoi, whose two-item coordinate list it
 * flattens into a single string. Every field starts as an empty string, so keys absent from the
 * JSON leave "" instead of null.
 */
package com.talritix.assistant.view.activity.order.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class CreateOrderSetAddress {

    /**
     * 页面显示的收发货地址， 不包括省市县的部分
     */
    @SerializedName("show_val")
    public String showVal = "";
    /**
     * 发货地址 所属省， 如: 湖北省，空表示不确定
     */
    public String province = "";
    /**
     * 发货地址 所属市， 如: 武汉市 空表示不确定
     */
    public String city = "";
    /**
     * 发货地址 所属区/县， 如: 武昌区/南湖区 空表示不确定
     */
    public String district = "";
    /**
     * 发货地址 所属街道， 如: 民主路 空表示不确定
     */
    public String street = "";
    /**
     * 发货地址 的行政区划编码
     */
    public String adcode = "";
    /**
     * 发货地址 的经纬度， 经度,纬度（由逗号隔开）
     */
    public String poi = "";

    public static CreateOrderSetAddress objectFromData(Gson gson, String json) {

        return gson.fromJson(json, CreateOrderSetAddress.class);
    }

    /**
     * Copies the text fields exactly as they are, nulls included, so temp itself must not be null.
     */
    public static CreateOrderSetAddress trans(CreateOrderSetAddressArrayPoi temp) {
        CreateOrderSetAddress entity = new CreateOrderSetAddress();

        entity.showVal = temp.showVal;
        entity.province = temp.province;
        entity.city = temp.city;
        entity.district = temp.district;
        entity.street = temp.street;
        entity.adcode = temp.adcode;
        // Only the first two items are used, so ["104.07","30.60"] becomes "104.07,30.60". A null
        // or one-item list leaves poi as "", and any extra items are ignored.
        if (temp.poi != null && temp.poi.size() > 1) {
            entity.poi = temp.poi.get(0) + "," + temp.poi.get(1);
        }

        return entity;
    }
}
