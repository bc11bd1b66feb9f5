/*
 * Per-number result of a courier-module scan: the queried number, whether it can be handled (false
 * when can_op is missing), a failure reason and a link id.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.annotations.SerializedName;

/**
 * 小件员模块返回的响应实体类
 */

public class ScanCoDeliveryResponse {

    @SerializedName("query_num")
    public String queryNum;
    @SerializedName("failed_reason")
    public String failedReason;
    @SerializedName("can_op")
    public boolean canOp;
    @SerializedName("link_id")
    public String linkId;

    public ScanCoDeliveryResponse() {
    }

}
