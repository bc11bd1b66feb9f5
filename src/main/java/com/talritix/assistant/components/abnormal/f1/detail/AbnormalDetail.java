/*
 * Top-level Gson model of an abnormal record's detail response, built by parse from a JSON string.
 * It nests the settings, record, order, batch, option-list, deal, audit, log and approval-button
 * sections defined alongside it.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AbnormalDetail {

    @SerializedName("setting")
    public AbnormalSetting setting;

    @SerializedName("abnormal_info")
    public AbnormalInfo abnormalInfo;
    @SerializedName("order_info")
    public AbnormalOrderInfo orderInfo;
    @SerializedName("batch_info")
    public AbnormalBatchInfo batchInfo;
    /**
     * Reuses the list screen's FilterOptions type, so its getters can turn these option arrays
     * into KeyValue rows.
     */
    @SerializedName("enum")
    public AbnormalListResult.FilterOptions enumOptions;
    /**
     * Primitive flags like this one read as false when their key is absent.
     */
    @SerializedName("is_auditor")
    public boolean isAuditor;
    @SerializedName("appoint")
    public boolean appoint;
    @SerializedName("line_settle")
    public boolean lineSettle;
    @SerializedName("deal_infos")
    public ArrayList<DealInfo> dealInfos;
    @SerializedName("audit_infos")
    public ArrayList<AuditInfo> auditInfos;
    @SerializedName("abn_log")
    public ArrayList<AbnormalLog> abnLog;
    @SerializedName("approval_button")
    public ArrayList<ApprovalButton> approvalButtons;
    @SerializedName("no_approval_button")
    public ArrayList<ApprovalButton> noApprovalButtons;

    @SerializedName("bms_check")
    public boolean bmsCheck;

    public static AbnormalDetail parse(String data) {
        return GsonUtil.getGson().fromJson(data, AbnormalDetail.class);
    }


}
