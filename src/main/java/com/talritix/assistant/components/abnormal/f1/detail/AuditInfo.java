/*
 * Gson model of one audit step on an abnormal record: when it happened, the dealing user and
 * company, the resulting audit state and the remark.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.google.gson.annotations.SerializedName;

public class AuditInfo {

    @SerializedName("audit_time")
    public String auditTime;

    @SerializedName("deal_user_id")
    public String dealUserId;

    @SerializedName("deal_company_id")
    public String dealCompanyId;

    @SerializedName("audit_state")
    public String auditState;

    @SerializedName("audit_rmk")
    public String auditRmk;

}
