package com.talritix.assistant.model.entity.reimburse;

import com.google.gson.annotations.SerializedName;

/** A point (company) an expense can be booked to, as the org suggestion returns it. */
public class ReimbursePointInfo {
    @SerializedName("id")
    public String id;
    @SerializedName("short_name")
    public String shortName;

    @Override
    public String toString() {
        return shortName;
    }
}
