/*
 * Carries one split entry's price, count, two split types, volume and weight as JSON-mapped
 * strings, and can pass through Java serialization.
 */
package com.talritix.assistant.model.entity.waybill;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SplitInfo implements Serializable {
    @SerializedName("actual_price")
    public String actualPrice;
    @SerializedName("num")
    public String num;
    @SerializedName("sp_type")
    public String spType;
    @SerializedName("sub_sp_type")
    public String subSpType;
    @SerializedName("volume")
    public String volume;
    @SerializedName("weight")
    public String weight;
}
