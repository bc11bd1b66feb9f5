package com.talritix.assistant.view.activity.order.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CreateOrderSetAddressArrayPoi {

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
     * 发货地址 的经纬度， 经度,纬度（分为两项）
     */
    public ArrayList<String> poi;

    /**
     * Same fields as CreateOrderSetAddress, but poi arrives as a list; CreateOrderSetAddress.trans
     * joins it into one string.
     */
    public static CreateOrderSetAddressArrayPoi objectFromData(Gson gson, String json) {

        return gson.fromJson(json, CreateOrderSetAddressArrayPoi.class);
    }
}
