/*
 * Maps a JSON response of settlement history into a list of per-record beans plus a total count.
 * objectFromData hands the whole string to the shared Gson instance from GsonUtil. Each key is
 * bound by @SerializedName, so Java field names can change freely, but the quoted keys must match
 * the JSON. Nearly every record field, amounts and times included, is held as text, so any
 * arithmetic or date handling happens in callers after parsing.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SettleWaybillHistoryInfo {
    @SerializedName("data")
    public ArrayList<DataBean> data;
    @SerializedName("total")
    public TotalBean total;

    /**
     * Parses the complete response in one call. Gson raises JsonSyntaxException on malformed JSON
     * or a non-numeric count, and the caller must handle it.
     */
    public static SettleWaybillHistoryInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, SettleWaybillHistoryInfo.class);
    }

    /**
     * One settlement record. Every field starts as an empty string, so when Gson builds the record
     * through its no-argument constructor, keys absent from the JSON leave "" rather than null.
     */
    public static class DataBean {
        @SerializedName("customer_type")
        public String customerType = "";
        @SerializedName("com_ac_no")
        public String comAcNo = "";
        @SerializedName("ac_no_id")
        public String acNoId = "";
        @SerializedName("po_ac_no")
        public String poAcNo = "";
        @SerializedName("op_name")
        public String opName = "";
        @SerializedName("bill_no")
        public String billNo = "";
        @SerializedName("remark")
        public String remark = ""; //备注
        @SerializedName("settle_no")
        public String settleNo = "";
        @SerializedName("create_by")
        public String createBy = "";
        @SerializedName("ba_no")
        public String baNo = "";
        @SerializedName("pa_no_id")
        public String paNoId = "";
        @SerializedName("bill_cat")
        public String billCat = "";
        @SerializedName("flow_id")
        public String flowId = "";
        @SerializedName("ba_no_id")
        public String baNoId = "";
        @SerializedName("pa_no")
        public String paNo = "";
        @SerializedName("em_ac_no")
        public String emAcNo = "";
        @SerializedName("bill_type")
        public String billType = "";
        @SerializedName("balance_no")
        public String balanceNo = "";
        @SerializedName("id")
        public String id = "";
        @SerializedName("bill_id")
        public String billId = "";
        /**
         * The amount is kept as the raw JSON text rather than a number, so a value such as "12.50"
         * keeps its formatting and must be parsed before any sum or comparison; pay_amount below
         * works the same way.
         */
        @SerializedName("amount")
        public String amount = "";
        @SerializedName("cert_no_id")
        public String certNoId = "";
        @SerializedName("cert_no")
        public String certNo = "";
        @SerializedName("company_id")
        public String companyId = "";
        /**
         * Times arrive as strings and are not parsed here; create_time_cert further down is a
         * separate key with its own value.
         */
        @SerializedName("create_time")
        public String createTime = "";
        @SerializedName("create_by_dep")
        public String createByDep = "";
        @SerializedName("pay_amount")
        public String payAmount = "";
        @SerializedName("od_link_id")
        public String odLinkId = "";
        @SerializedName("make_company_id")
        public String makeCompanyId = "";
        @SerializedName("b_basic_id")
        public String bBasicId = "";
        @SerializedName("em_ac_no_id")
        public String emAcNoId = "";
        @SerializedName("pay_mode_no")
        public String payModeNo = "";
        @SerializedName("bill_status")
        public String billStatus = "";
        @SerializedName("settle_time")
        public String settleTime = "";
        @SerializedName("cus_ac_no_id")
        public String cusAcNoId = "";
        @SerializedName("cus_ac_no")
        public String cusAcNo = "";
        @SerializedName("pay_mode")
        public String payMode = "";
        @SerializedName("b_link_id")
        public String bLinkId = "";
        @SerializedName("re_no_id")
        public String reNoId = "";
        @SerializedName("po_ac_no_id")
        public String poAcNoId = "";
        @SerializedName("re_no")
        public String reNo = "";
        @SerializedName("com_ac_no_id")
        public String comAcNoId = "";
        @SerializedName("category")
        public String category = "";
        @SerializedName("serial_no")
        public String serialNo = "";
        @SerializedName("expense_id")
        public String expenseId = "";
        @SerializedName("settle_category")
        public String settleCategory = "";
        @SerializedName("create_time_cert")
        public String createTimeCert = "";
    }

    /**
     * Wraps the count under the "total" key. If that key is missing, the whole total field stays
     * null, so check it before reading count, which itself defaults to 0.
     */
    public static class TotalBean {
        @SerializedName("count")
        public int count;
    }
}
