/*
 * Gson target for the receipt and payment analysis. The object under list splits an amount across
 * partner, consignor and consignee. total carries the overall receipt and payment, and the two
 * organisation lists reuse BICrmInfo's row types.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BIReceiptPaymentBean {

    /**
     * Here list is a single JSON object, not an array, so it maps to one DataBean.
     */
    @SerializedName("list")
    public DataBean mData;

    public TotalBean total;

    @SerializedName("org_info")
    public ArrayList<BICrmInfo.SimpleDateTable> orgDataList;

    @SerializedName("org_list")
    public ArrayList<BICrmInfo.SimpleOrg> orgList;

    public static class DataBean {
        public float partner;
        public float consignor;
        public float consignee;

        public static DataBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }
    }

    public static class TotalBean {
        public float receipt;
        public float payment;

        public static TotalBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TotalBean.class);
        }
    }

    public static BIReceiptPaymentBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, BIReceiptPaymentBean.class);
    }
}
