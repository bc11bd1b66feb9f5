/*
 * Gson-mapped reimbursement bill detail. It holds audit status, bill numbers and times, applicant,
 * settlement fields, route, operator, department and amount as strings. It also holds the re_info
 * lines, pay_mode entries, bill images, the approval and detail-screen buttons, and an
 * approval_permission flag. String fields start as "", so a key missing from the JSON reads back
 * as empty, while the list fields have no initializer and stay null when absent. Serializing the
 * whole object only succeeds if the list elements are Serializable as well.
 */
package com.talritix.assistant.model.entity.reimburse;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoadInfo implements Serializable{
    /**
     * Concatenates the fields by hand, and list fields print through their own toString, so a null
     * list appears as "null". The com_id and apply_* fields are not part of the output.
     */
    @Override
    public String toString() {
        return "LoadInfo{" +
                "auditStatus='" + auditStatus + '\'' +
                ", billNo='" + billNo + '\'' +
                ", buildTime='" + buildTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", checkTime='" + checkTime + '\'' +
                ", settleTime='" + settleTime + '\'' +
                ", settleNo='" + settleNo + '\'' +
                ", routeId='" + routeId + '\'' +
                ", routeName='" + routeName + '\'' +
                ", operator='" + operator + '\'' +
                ", department='" + department + '\'' +
                ", amount='" + amount + '\'' +
                ", remark='" + remark + '\'' +
                ", createBy='" + createBy + '\'' +
                ", direction='" + direction + '\'' +
                ", billSort='" + billSort + '\'' +
                ", billId='" + billId + '\'' +
                ", settleId='" + settleId + '\'' +
                ", operaterName='" + operaterName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", reInfo=" + reInfo +
                ", payMode=" + payMode +
                ", billImg=" + billImg +
                ", approvalOperation=" + approvalOperation +
                ", operation=" + operation +
                ", approvalPermission=" + approvalPermission +
                '}';
    }

    /**
     * 审批状态
     */
    @SerializedName("audit_status")
    public String auditStatus = "";
    @SerializedName("bill_no")
    public String billNo = "";
    @SerializedName("build_time")
    public String buildTime = "";

    @SerializedName("com_id")
    public String comID = "";
    /**
     * 申请单位ID
     */
    @SerializedName("apply_company_id")
    public String applyCompanyID = "";

    /**
     * 申请单位
     */
    @SerializedName("apply_company")
    public String applyCompany = "";
    /**
     * 申请人ID
     */
    @SerializedName("apply_user_id")
    public String applyUserID = "";
    /**
     * 申请人
     */
    @SerializedName("apply_user")
    public String applyUser = "";

    /**
     * All time fields are kept as the raw strings from the JSON; nothing here parses or checks
     * their format.
     */
    @SerializedName("create_time")
    public String createTime = "";
    @SerializedName("check_time")
    public String checkTime = "";
    @SerializedName("settle_time")
    public String settleTime = "";
    @SerializedName("settle_no")
    public String settleNo = "";

    /**
     * 关联线路
     */
    @SerializedName("route")
    public String routeId = "";
    /**
     * routeId above is read from the JSON key route, while this display name comes from
     * route_name.
     */
    @SerializedName("route_name")
    public String routeName = "";

    /**
     * 经办人
     */
    @SerializedName("operator")
    public String operator = "";
    /**
     * 部门
     */
    @SerializedName("department")
    public String department = "";
    /**
     * 总计费用
     */
    @SerializedName("amount")
    public String amount = "";
    /**
     * 备注
     */
    @SerializedName("remark")
    public String remark = "";
    /**
     * 制单
     */
    @SerializedName("create_by")
    public String createBy = "";


    /**
     * 费用方向
     */
    @SerializedName("direction")
    public String direction = "";
    /**
     * 报销单分类
     */
    @SerializedName("bill_sort")
    public String billSort = "";
    /**
     * 编号
     */
    @SerializedName("bill_id")
    public String billId = "";
    /**
     * 关账 - 编号
     */
    @SerializedName("settle_id")
    public String settleId = "";
    /**
     * 关账 - 操作人
     */
    @SerializedName("operater_name")
    public String operaterName = "";
    /**
     * 关账 - 归属单位
     */
    @SerializedName("company_name")
    public String companyName = "";

    /**
     * 业务批次   费用明细  为数组
     */
    @SerializedName("re_info")
    public List<ReInfoBean> reInfo;

    /**
     * 支付方式  为数组 可能涉及多种方式
     */
    @SerializedName("pay_mode")
    public ArrayList<PayModeBean> payMode;

    /**
     * 影像资料
     */
    @SerializedName("bill_img")
    public ArrayList<ImageBean> billImg;

    /**
     * 审批操作按钮
     */
    @SerializedName("approval_operation")
    public ArrayList<OperationBtnItem> approvalOperation;


    /**
     * 详情界面 按钮
     */
    @SerializedName("operation")
    public ArrayList<OperationBtnItem> operation;

    /**
     * Gson sets this from a JSON boolean; it stays false when approval_permission is missing.
     */
    @SerializedName("approval_permission")
    public boolean approvalPermission;

}
