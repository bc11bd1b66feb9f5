/*
 * Holds one vehicle's monitoring record as decoded by Gson: identity, driver, GPS fix,
 * temperature, humidity and speed. The alternate names let the class read car_num or tr_num,
 * dr_phone or tel, and dr_name or name. A local type, set through setType, picks what show
 * returns.
 */
package com.talritix.assistant.model.entity.trans.monitor;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;

public class TransMonitorCarInfo extends BaseSugModel{

    // 车辆ID
    @SerializedName("id")
    public String id = "";
    // 车牌号
    @SerializedName(value = "car_num", alternate = "tr_num")
    public String carNum;
    // 方向
    @SerializedName("direction")
    public String direction;

    // 司机手机号
    @SerializedName(value = "dr_phone", alternate = "tel")
    public String drPhone;
    // 司机名字
    @SerializedName(value = "dr_name", alternate = "name")
    public String drName;

    // 创建时间
    @SerializedName("create_time")
    public String createTime;
    // gps 类型
    @SerializedName("gps_type")
    public String gpsType = "";
    // 时间
    @SerializedName("reg_time")
    public String regTime;
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;
    @SerializedName("temp")
    public String temp;
    @SerializedName("humi")
    public String humi;
    @SerializedName("speed")
    public String speed;

    // 本地用关键字
    public int type;

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a new LatLng on each call. If lat or lng is missing from the JSON, it is 0.0.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    public String getNameForNeedCheckCost() {
        return isNeedCheckCost() ? "北斗" : "";
    }

    /**
     * True only when gpsType is "3"; a null gpsType gives false.
     */
    public boolean isNeedCheckCost() {
        return TextUtils.equals(gpsType, "3");
    }
    @Override
    public String toString() {
        return null;
    }

    public String show() {

        // For example, type 1 with drName "A" and drPhone "B" returns "A B". Any other type,
        // including the default 0, returns carNum.
        if (1 == type) {
            return drName + " " + drPhone;
        } else {
            return carNum;
        }
    }
}
