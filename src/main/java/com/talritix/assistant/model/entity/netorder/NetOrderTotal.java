/*
 * Gson-mapped order totals (count, weight, pieces, volume) kept as strings, each "" when its key
 * is absent.
 */
package com.talritix.assistant.model.entity.netorder;

import com.google.gson.annotations.SerializedName;

public class NetOrderTotal {

    @SerializedName("count")
    public String count = "";
    @SerializedName("g_weight")
    public String gWeight = "";
    @SerializedName("g_num")
    public String gNum = "";
    @SerializedName("g_volume")
    public String gVolume = "";
}
