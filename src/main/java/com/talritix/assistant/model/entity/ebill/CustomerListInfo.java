/*
 * Holds customer rows plus a count; the count object reads from key total_info or, if absent,
 * total.
 */
package com.talritix.assistant.model.entity.ebill;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CustomerListInfo {
    @SerializedName(value = "total_info", alternate = "total")
    public TotalInfo total;
    public ArrayList<EbillCustomerInfo> data;

    public static class TotalInfo {
        public int count;
    }
}
