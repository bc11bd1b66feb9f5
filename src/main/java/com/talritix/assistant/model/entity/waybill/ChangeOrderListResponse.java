/*
 * Parses one page of change requests, with a has-more flag, total count and filter options, in a
 * single Gson call.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChangeOrderListResponse {

    @SerializedName("data") public ArrayList<ChangeOrder> changeOrders;
    public boolean hasMore;
    @SerializedName("total") public TotalInfo totalInfo;
    @SerializedName("filter") public ChangeOrderFilter filter;

    /**
     * Gson builds the object through this constructor, so a missing key leaves an empty list, a
     * count of 0 or an empty filter instead of null.
     */
    public ChangeOrderListResponse() {
        changeOrders = new ArrayList<>();
        hasMore=false;
        totalInfo = new TotalInfo();
        filter = new ChangeOrderFilter();
    }


    public static class TotalInfo  {
        public int  count;
    }

    public static ChangeOrderListResponse obtainFromJson(String s){
        return GsonUtil.getInstance().fromJson(s, ChangeOrderListResponse.class);
    }
}
