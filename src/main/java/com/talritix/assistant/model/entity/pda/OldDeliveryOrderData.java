/*
 * Holds one delivery-station scan entry under the JSON keys of a request body; the second
 * constructor fills it from a ScanVehicleData.
 */
package com.talritix.assistant.model.entity.pda;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 适用于手持终端的车辆运单列表，配送站扫货 订单信息
 */

public class OldDeliveryOrderData {

    @SerializedName("scan_type")
    public String scanType;
    @SerializedName("od_link_id")
    public String odLinkId;
    @SerializedName("sub_sp_type")
    public String subSpType;
    @SerializedName("actual_price")
    public String actualPrice;
    @SerializedName("num")
    public String num;
    @SerializedName("weight")
    public String weight;
    @SerializedName("volume")
    public String volume;
    @SerializedName("percent")
    public String percent;
    @SerializedName("od_delivery_f_paid")
    public String odDeliveryFPaid;
    @SerializedName("serial_num")
    public ArrayList<String> serialNum;

    public OldDeliveryOrderData() {
    }

    /**
     * Copies the link id and scan type, fixes subSpType and percent at "1", and turns numbers into
     * strings with "" + value. data.scanSnList must be non-null, since the loop reads it directly.
     */
    public OldDeliveryOrderData(ScanVehicleData data) {
        serialNum = new ArrayList<>();

        odLinkId = data.getOdLinkId();
        subSpType = "1";
        scanType = data.scanType;
        // leftCount replaces the scan count only when errType is 3 and the scan type is "0" or
        // "2". For example, errType 3, type "2" and leftCount 5 give num "5", while type "1" uses
        // getScanCount().
        if (data.errType == 3 && (TextUtils.equals("0", scanType) || TextUtils.equals("2", data.scanType))) {
            num = "" + data.leftCount;
        } else {
            num = "" + data.getScanCount();
        }

        weight = "" + data.getLoadWeight();
        volume = "" + data.getLoadVolume();
        percent = "1";

        for (String serial : data.scanSnList) {
            serialNum.add(serial);
        }

    }

}
