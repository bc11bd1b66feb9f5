/*
 * Holds the fields nested under print_info in ticket replies: header values for payee, company,
 * user and totals, plus odInfo with one OdInfoBean per order line. Gson fills it from snake_case
 * keys, either directly through objectFromData or as the nested print_info of
 * CoDeliveryTicketDetailInfo and CoDeliveryTicketPrintInfo. Every scalar value is a String, so
 * callers must parse amounts and counts themselves.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrintInfoBean {

    @SerializedName("account_num")
    public String accountNum;

    @SerializedName("all_co_dy_paid_sat")
    public String allCoDyPaidSat;

    @SerializedName("bank")
    public String bank;

    @SerializedName("batch_num")
    public String batchNum;

    @SerializedName("co_dy_fee_sat")
    public String coDyFeeSat;

    @SerializedName("co_dy_paid_sat")
    public String coDyPaidSat;

    @SerializedName("co_dy_pay_sat")
    public String coDyPaySat;

    @SerializedName("com_id")
    public String comId;

    @SerializedName("company_name")
    public String companyName;

    @SerializedName("create_by")
    public String createBy;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("ext_info")
    public String extInfo;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("id")
    public String id;

    /**
     * Declared as List, so Gson builds an ArrayList; a missing key leaves the field null, so
     * callers must check before iterating.
     */
    @SerializedName("od_info")
    public List<OdInfoBean> odInfo;

    /**
     * A string here, while CoDeliveryTicketInfo.DataBean reads order_count as an int; Gson stores
     * a JSON number such as 3 as the string "3".
     */
    @SerializedName("order_count")
    public String orderCount;

    @SerializedName("order_ids")
    public List<String> orderIds;

    @SerializedName("paid_state")
    public String paidState;

    @SerializedName("payee")
    public String payee;

    @SerializedName("payee_id_num")
    public String payeeIdNum;

    @SerializedName("payee_phone")
    public String payeePhone;

    @SerializedName("rcp_total")
    public String rcpTotal;

    @SerializedName("status")
    public String status;

    @SerializedName("update_by")
    public String updateBy;

    @SerializedName("update_time")
    public String updateTime;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("user_name")
    public String userName;

    /**
     * One order line of the print data, parsed by the same Gson rules; all four values stay
     * strings, and missing keys leave them null.
     */
    public static class OdInfoBean {

        @SerializedName("cee_name")
        public String ceeName;

        @SerializedName("co_delivery")
        public String coDelivery;

        @SerializedName("goods_num")
        public String goodsNum;

        @SerializedName("settle_am_d")
        public String settleAmD;

        public static OdInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, OdInfoBean.class);
        }
    }

    /**
     * Returns null for null or empty input; otherwise it fills odInfo along with the header fields
     * in one pass.
     */
    public static PrintInfoBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, PrintInfoBean.class);
    }
}
