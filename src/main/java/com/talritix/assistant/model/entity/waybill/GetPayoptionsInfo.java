/*
 * Parses a payment options response into a list of successes and a list of failures, each with
 * string fields mapped through SerializedName.
 */
package com.talritix.assistant.model.entity.waybill;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPayoptionsInfo {
    /**
     * Null when the response omits success_id, so check it before iterating; the same holds for
     * mFailedDetail.
     */
    @SerializedName("success_id")
    public List<Success> mSuccessId;

    /**
     * Each success holds id, expense, payArrival and amount as strings, so amounts must be parsed
     * before arithmetic.
     */
    public class Success {
        @SerializedName("id")
        public String id;
        @SerializedName("expense")
        public String expense;
        @SerializedName("pay_arrival")
        public String payArrival;
        @SerializedName("amount")
        public String amount;
    }

    @SerializedName("failed_detail")
    public List<FailedDetail> mFailedDetail;

    public class FailedDetail {
        @SerializedName("msg")
        public String msg;
        @SerializedName("number")
        public String number;
    }
}
