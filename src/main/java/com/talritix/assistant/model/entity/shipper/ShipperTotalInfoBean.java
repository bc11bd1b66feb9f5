/*
 * Maps a total_info summary with integer count and total, both 0 when absent.
 */
package com.talritix.assistant.model.entity.shipper;

import com.google.gson.annotations.SerializedName;

public class ShipperTotalInfoBean {

    @SerializedName("count")
    public int count;

    @SerializedName("total")
    public int total;
}
