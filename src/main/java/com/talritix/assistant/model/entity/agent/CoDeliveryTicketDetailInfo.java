/*
 * Holds one ticket's detail as Gson reads it: SerializedName maps each snake_case JSON key onto a
 * public field, and objectFromData turns a JSON string into an instance. Amounts and counts stay
 * strings for callers to parse. The nested print_info is the same PrintInfoBean type that
 * CoDeliveryTicketPrintInfo carries.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * No field has an initializer, so any key absent from the JSON leaves its field null.
 */
public class CoDeliveryTicketDetailInfo {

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

    @SerializedName("order_count")
    public String orderCount;

    /**
     * Gson fills this with an ArrayList because that is the declared type; a missing key leaves it
     * null rather than empty.
     */
    @SerializedName("order_ids")
    public ArrayList<String> orderIds;

    @SerializedName("paid_state")
    public String paidState;

    @SerializedName("payee")
    public String payee;

    @SerializedName("payee_id_num")
    public String payeeIdNum;

    @SerializedName("payee_phone")
    public String payeePhone;

    @SerializedName("print_info")
    public PrintInfoBean printInfo;

    @SerializedName("status")
    public String status;

    @SerializedName("update_by")
    public String updateBy;

    @SerializedName("update_time")
    public String updateTime;

    @SerializedName("user_id")
    public String userId;

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed JSON;
     * unknown keys are skipped.
     */
    public static CoDeliveryTicketDetailInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, CoDeliveryTicketDetailInfo.class);
    }
}
