/*
 * Maps nine payment-mode keys of a JSON object to the same two-amount bean, parsed by
 * objectFromData through the shared Gson instance. A key absent from the JSON leaves its field
 * null, so callers must null-check each payment mode before reading its amounts.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class WaybillFinanceDispMode {

    @SerializedName("pay_receipt")
    public PayCostTypeBean payReceipt;
    @SerializedName("pay_free")
    public PayCostTypeBean payFree;
    @SerializedName("pay_credit")
    public PayCostTypeBean payCredit;
    @SerializedName("pay_arrival")
    public PayCostTypeBean payArrival;
    @SerializedName("pay_billing")
    public PayCostTypeBean payBilling;
    @SerializedName("pay_owed")
    public PayCostTypeBean payOwed;
    @SerializedName("pay_monthly")
    public PayCostTypeBean payMonthly;
    @SerializedName("pay_co_delivery")
    public PayCostTypeBean payCoDelivery;
    @SerializedName("pay_multi")
    public PayCostTypeBean payMulti;

    public static WaybillFinanceDispMode objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, WaybillFinanceDispMode.class);
    }

    /**
     * Holds the settle_am_d and settle_am_t amounts as primitive doubles, so a missing key reads
     * as 0.0 rather than null.
     */
    public static class PayCostTypeBean {

        @SerializedName("settle_am_d")
        public double settleAmD;
        @SerializedName("settle_am_t")
        public double settleAmT;

        public static PayCostTypeBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, PayCostTypeBean.class);
        }
    }
}
