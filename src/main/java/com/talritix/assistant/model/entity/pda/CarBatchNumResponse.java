/*
 * Gson model holding a car batch string and two lists of network points.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarBatchNumResponse {

    @SerializedName("car_batch")
    public String carBatch;

    /**
     * The JSON key "route" fills currPoint, not a field named route.
     */
    @SerializedName("route")
    public ArrayList<ScanVehicleData.NetPointInfo> currPoint;
    @SerializedName("point")
    public ArrayList<ScanVehicleData.NetPointInfo> pointList;
}
