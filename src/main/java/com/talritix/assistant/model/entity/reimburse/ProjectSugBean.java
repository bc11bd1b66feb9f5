/*
 * Gson-mapped project suggestion that also carries the customer-project and contract details.
 * These include names, states with their display names, audit and business status, settle days,
 * invoice ratio, receipt address and tax type. Every field starts as "" or an empty list, so a key
 * missing from the JSON leaves an empty value rather than null. toString shows the project name.
 */
package com.talritix.assistant.model.entity.reimburse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ProjectSugBean implements Serializable {

    @SerializedName("goods_name")
    public String goodsName = "";
    @SerializedName("company_id")
    public String companyId = "";

    @SerializedName("uuid")
    public String uuid = "";
    @SerializedName("use_corp_type")
    public String useCorpType = "";
    /**
     * Both car lists arrive as JSON arrays of strings; when absent, they stay as the empty lists
     * created here.
     */
    @SerializedName("need_car_length")
    public List<String> needCarLength = new ArrayList<>();
    @SerializedName("need_car_type")
    public List<String> needCarType = new ArrayList<>();
    @SerializedName("receipt_cat")
    public String receiptCat = "";
    @SerializedName("group_id")
    public String groupId = "";
    @SerializedName("customer_proj_id")
    public String customerProjId = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("id")
    public String id = "";
    /**
     * state and status are separate JSON keys, each kept as its own raw string; nothing in this
     * class relates them.
     */
    @SerializedName("state")
    public String state = "";
    @SerializedName("salesmen")
    public String salesmen = "";
    @SerializedName("status")
    public String status = "";
    @SerializedName("company_name")
    public String companyName = "";
    @SerializedName("salesmen_name")
    public String salesmenName = "";
    @SerializedName("customer_proj_name")
    public String customerProjName = "";
    @SerializedName("customer_proj_state")
    public String customerProjState = "";
    @SerializedName("customer_proj_state_name")
    public String customerProjStateName = "";
    @SerializedName("customer_proj_remark")
    public String customerProjRemark = "";
    @SerializedName("contract_id")
    public String contractId = "";
    @SerializedName("contract_name")
    public String contractName = "";
    @SerializedName("contract_subject")
    public String contractSubject = "";
    @SerializedName("contract_expiry_date")
    public String contractExpiryDate = "";
    /**
     * Settle days and invoice ratio are kept as strings like every other field, so a caller
     * needing a number must parse them and allow for "" when the key was missing.
     */
    @SerializedName("contract_settle_days")
    public String contractSettleDays = "";
    @SerializedName("contract_state")
    public String contractState = "";
    @SerializedName("contract_state_name")
    public String contractStateName = "";
    @SerializedName("contract_audit_status")
    public String contractAuditStatus = "";
    @SerializedName("contract_audit_status_name")
    public String contractAuditStatusName = "";
    @SerializedName("contract_biz_status")
    public String contractBizStatus = "";
    @SerializedName("contract_biz_status_name")
    public String contractBizStatusName = "";
    @SerializedName("receipt_addr")
    public String receiptAddr = "";
    @SerializedName("contract_receipt_cat")
    public String contractReceiptCat = "";
    @SerializedName("contract_invoice_ratio")
    public String contractInvoiceRatio = "";
    @SerializedName("contract_remark")
    public String contractRemark = "";
    @SerializedName("contract_tax_type")
    public String contractTaxType = "";

    /**
     * Returns name, which is "" unless the JSON supplies one.
     */
    @NotNull
    @Override
    public String toString() {
        return name;
    }
}
