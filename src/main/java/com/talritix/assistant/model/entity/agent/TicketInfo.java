/*
 * Holds a ticket's amount and count fields as strings, which Gson fills from snake_case keys
 * through objectFromData.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class TicketInfo {

    @SerializedName("all_co_dy_paid_sat")
    public String allCoDyPaidSat;

    @SerializedName("co_dy_fee_sat")
    public String coDyFeeSat;

    @SerializedName("co_dy_paid_sat")
    public String coDyPaidSat;

    @SerializedName("co_dy_pay_sat")
    public String coDyPaySat;

    @SerializedName("modify_fee_type")
    public String modifyFeeType;

    @SerializedName("order_count")
    public String orderCount;

    /**
     * Gson returns null for null or empty input, so callers must check before reading any field.
     */
    public static TicketInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, TicketInfo.class);
    }
}
