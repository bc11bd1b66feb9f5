/*
 * Serializable Gson model of the result of one batch payment, where every value, code and amount
 * included, is kept as a string.
 */
package com.talritix.assistant.model.entity.vehicle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * moduleName:支付结果 实体类
 */
public class PayVehicleFreightResultInfo implements Serializable {

    /**
     * code : 1
     * msg : 支付成功
     * amount : 0.03
     * car_batch : 120
     * b_link_id : CMM1702501
     */

    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
    /**
     * Kept as text such as "0.03", so any sum or comparison needs an explicit parse first.
     */
    @SerializedName("amount")
    public String amount;
    @SerializedName("car_batch")
    public String carBatch;
    @SerializedName("b_link_id")
    public String bLinkId;

}
