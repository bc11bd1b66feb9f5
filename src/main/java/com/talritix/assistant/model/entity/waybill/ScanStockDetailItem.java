/*
 * Maps one stock scan record from JSON: serial number, scan time and scanning user, all kept as
 * strings.
 */
package com.talritix.assistant.model.entity.waybill;

import com.google.gson.annotations.SerializedName;

public class ScanStockDetailItem {

    @SerializedName("serial_num")
    public String serialNum;
    @SerializedName("scan_t")
    public String scanTime;
    @SerializedName("scan_user")
    public String scanUser;


}
