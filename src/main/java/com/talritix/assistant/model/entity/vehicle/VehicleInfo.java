/*
 * Gson model of one vehicle summary, parsed from a top-level JSON array by a static helper and
 * shown as text by toString.
 */
package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VehicleInfo {

    /**
     * id : 30
     * tr_num : 1212
     * dr_name :
     * dr_tel :
     * volume : 1.00
     * weight : 2.00
     * short_name :
     */

    @SerializedName(value = "id")
    public String id;
    @SerializedName(value = "tr_num")
    public String trNum;
    @SerializedName(value = "dr_name")
    public String drName;
    @SerializedName(value = "dr_tel")
    public String drTel;
    @SerializedName(value = "volume")
    public String volume;
    @SerializedName(value = "weight")
    public String weight;
    @SerializedName(value = "short_name")
    public String shortName;

    /**
     * A TypeToken is needed because ArrayList<VehicleInfo> loses its element type at runtime;
     * without it Gson would fill the list with maps instead of VehicleInfo objects.
     */
    public static List<VehicleInfo> arrayVehicleInfoFromData(String data) {

        Type listType = new TypeToken<ArrayList<VehicleInfo>>() {
        }.getType();

        return GsonUtil.getGson().fromJson(data, listType);
    }

    @Override public String toString() {
        // Joins with single spaces and prints null fields as "null", so tr_num "1212" with no
        // driver name or phone gives "1212 null null".
        return trNum + " " + drName + " " + drTel;

    }
}
