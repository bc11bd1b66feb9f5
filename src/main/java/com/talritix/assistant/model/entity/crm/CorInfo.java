/*
 * Holds a customer record parsed from JSON by objectFromData, with each field bound to a
 * snake_case key and defaulting to an empty string. Counts, freight totals, days and times all
 * stay strings, and each freight figure has a companion unit field.
 */
package com.talritix.assistant.model.entity.crm;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class CorInfo {
    @SerializedName("name")
    public String name = "";
    @SerializedName("telephone")
    public String telephone = "";
    @SerializedName("type")
    public String type = "";
    /**
     * Count and freight arrive as strings too, so arithmetic on them needs parsing first.
     */
    @SerializedName("m_count")
    public String mCount = "";
    @SerializedName("m_freight")
    public String mFreight = "";

    @SerializedName("freight_unit")
    public String freightUnit = "";
    @SerializedName("undelivery_day")
    public String unDeliveryDay = "";
    @SerializedName("create_time")
    public String createTime = "";

    @SerializedName("org_name")
    public String orgName = "";

    @SerializedName("in_out_freight_unit")
    public String inOutFreightUnit = "";
    @SerializedName("un_settle_freight_unit")
    public String unSettleFreightUnit = "";
    @SerializedName("settled_freight_unit")
    public String settledFreightUnit = "";

    @SerializedName("in_out_freight")
    public String inOutFreight = "";
    @SerializedName("un_settle_freight")
    public String unSettleFreight = "";
    @SerializedName("settled_freight")
    public String settledFreight = "";
    @SerializedName("delivery_period")
    public String deliveryPeriod = "";
    @SerializedName("last_deliver_time")
    public String lastDeliverTime = "";
    @SerializedName("forecast_time")
    public String forecastTime = "";


    /**
     * Parses the whole string with the shared Gson instance; any key the JSON lacks keeps its
     * empty-string default.
     */
    public static CorInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, CorInfo.class);
    }
}
