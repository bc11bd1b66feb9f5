/*
 * Reply after delivery: delivered waybills from the data key and failure details from
 * failed_detail. Both start as empty lists, so missing keys give empty lists.
 */
package com.talritix.assistant.model.entity.pda;

import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 手持终端， 配送后获取的response
 */

public class ScanSignResponse {

    @SerializedName("data")
    public ArrayList<WaybillInfo> wayBillInfos = new ArrayList<WaybillInfo>();

    @SerializedName("failed_detail")
    public ArrayList<UnloadResponse.FailedDetailBean> failedDetail = new ArrayList<UnloadResponse.FailedDetailBean>();
}
