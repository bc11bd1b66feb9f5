/*
 * Maps one row of the reimbursement list, following the sample in the class comment. Every field
 * is kept as a string and defaults to "" when its key is absent.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class ReimburseListItem {


    /**
     * audit_status_disp : 待审批
     * operator : 1
     * operator_disp : 用户姓名
     * bill_id : 1
     * balance_no : fyb1
     * amount : 60.00
     * company_id : 1
     * create_time : 2017-04-12
     * company_id_disp : 企业名称
     * build_time : 2017-04-12
     */

    @SerializedName("audit_status_disp")
    public String auditStatusDisp = "";
    @SerializedName("operator")
    public String operator = "";
    /**
     * The Java name operatorName maps to the JSON key "operator_disp", while the operator field
     * above holds the "operator" value, shown as "1" in the sample.
     */
    @SerializedName("operator_disp")
    public String operatorName = "";
    @SerializedName("bill_id")
    public String billId = "";
    @SerializedName("balance_no")
    public String balanceNo = "";
    @SerializedName("amount")
    public String amount = "";
    @SerializedName("company_id")
    public String companyId = "";
    @SerializedName("create_time")
    public String createTime = "";
    @SerializedName("company_id_disp")
    public String companyIdDisp = "";
    @SerializedName("build_time")
    public String buildTime = "";

    /**
     * Parses a single row on its own; rows inside a full list response are built instead by
     * ReimburseList.objectFromData through its data field.
     */
    public static ReimburseListItem objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, ReimburseListItem.class);
    }
}
