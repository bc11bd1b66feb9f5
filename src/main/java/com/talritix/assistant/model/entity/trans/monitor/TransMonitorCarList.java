/*
 * Gson target for a monitoring response. The "list", "truck_info" and "driver_info" arrays are
 * each read as TransMonitorCarInfo lists. Each list starts empty, so an absent key leaves it
 * empty.
 */
package com.talritix.assistant.model.entity.trans.monitor;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransMonitorCarList{

    @SerializedName("car_num")
    public String carNum;

    @SerializedName("dr_phone")
    public String drPhone;

    @SerializedName("dr_name")
    public String drName;

    @SerializedName("list")
    public ArrayList<TransMonitorCarInfo> list = new ArrayList<>();

    @SerializedName("truck_info")
    public ArrayList<TransMonitorCarInfo> truckInfo = new ArrayList<>();

    @SerializedName("driver_info")
    public ArrayList<TransMonitorCarInfo> driverInfo = new ArrayList<>();

    public int type;
}
