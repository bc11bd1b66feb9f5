/*
 * Maps one log entry's create_time, thing and type_show keys; each field starts as "", which Gson
 * keeps for a missing key.
 */
package com.talritix.assistant.model.entity.shipper;

import com.google.gson.annotations.SerializedName;

/**
 * 订单详情日志Bean
 */
public class OrderLogListBean {

    @SerializedName("create_time")
    public String createTime = "";
    @SerializedName("thing")
    public String thing = "";
    @SerializedName("type_show")
    public String typeShow = "";
}
