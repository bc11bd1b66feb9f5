/*
 * Holds the car info and the network point list from a scan result; both start non-empty, so they
 * keep their defaults when the JSON omits them.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 
 * 集籽寄存 - 扫码返回实体类
 *
 */
public class StashScanData {

    @SerializedName("car_info")
    public CarInfoModel carInfo = new CarInfoModel();

    @SerializedName("net_points")
    public ArrayList<ScanVehicleData.NetPointInfo> netPoints = new ArrayList<>();
}
