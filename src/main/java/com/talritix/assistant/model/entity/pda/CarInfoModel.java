/*
 * Vehicle and driver record with Gson key mappings, built from JSON, from given values or from a
 * vehicle list entry.
 */
package com.talritix.assistant.model.entity.pda;

import com.talritix.assistant.model.entity.vehicle.VehicleListInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarInfoModel implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("tr_num")
    public String trNum;
    /**
     * The key "length" fills trLen, and "tr_type_disp" fills trType.
     */
    @SerializedName("length")
    public String trLen;
    @SerializedName("tr_type_disp")
    public String trType;
    @SerializedName("dr_name")
    public String drName;
    @SerializedName("dr_tel")
    public String drTel;

    /**
     * This constructor leaves id null.
     */
    public CarInfoModel(String trNum, String trLen, String trType, String drName, String drTel) {
        this.trNum = trNum;
        this.trLen = trLen;
        this.trType = trType;
        this.drName = drName;
        this.drTel = drTel;
    }

    public CarInfoModel() {

    }

    /**
     * Copies the vehicle entry's fields, id included; a null vehicleInfo throws
     * NullPointerException.
     */
    public CarInfoModel(VehicleListInfo.VehicleInfo vehicleInfo) {
        trNum = vehicleInfo.trNum;
        trLen = vehicleInfo.trLength;
        trType = vehicleInfo.trType;
        drName = vehicleInfo.drName;
        drTel = vehicleInfo.drTel;
        id = vehicleInfo.id;
    }
}
