/*
 * Holds a driver record that Gson fills from JSON; its toString, which BaseSugModel requires,
 * gives driverNum.
 */
package com.talritix.assistant.model.entity.common;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class DriverInfo extends BaseSugModel {

    @SerializedName("id")
    public String driverId = "";

    @SerializedName("name")
    public String driverName = "";

    @SerializedName("tel")
    public String driverPhone = "";

    @SerializedName("tr_num")
    public String driverNum = "";

    @SerializedName("black_set")
    public String blackSet = "";

    /**
     * The TypeToken keeps DriverInfo as the element type; Gson returns null for null or empty
     * input, not an empty list.
     */
    public static List<DriverInfo> arrayDriverInfoFromData(String str) {
        return GsonUtil.getGson().fromJson(str, new TypeToken<ArrayList<DriverInfo>>() {
        }.getType());
    }

    /**
     * A blackSet of "2" makes this true, and "1" makes noticeByBlackSet true; any other value,
     * including "", makes both false, so the two never hold at once.
     */
    public boolean limitByBlackSet() {
        return !TextUtils.isEmpty(this.blackSet) && TextUtils.equals(this.blackSet, "2");
    }

    public boolean noticeByBlackSet() {
        return !TextUtils.isEmpty(this.blackSet) && TextUtils.equals(this.blackSet, "1");
    }

    @Override
    public String toString() {
        return this.driverNum;
    }
}
