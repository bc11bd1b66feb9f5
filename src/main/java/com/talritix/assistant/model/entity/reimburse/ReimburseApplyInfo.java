/*
 * Models the detail of one reimbursement application as Gson parses it from JSON. The top level
 * holds the application id, an operation string, the designated approver's name and company, and a
 * check flag. ApplyDataBean holds the bill header together with its payment modes, reimbursement
 * lines (ReInfoBean) and bill images. objectFromData turns a JSON string into the whole tree in
 * one call. Nested objects and lists start initialised, so a response that omits them still yields
 * empty values rather than null.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 报销申请详情
 * */

public class ReimburseApplyInfo implements Serializable{

    /**
     * Initialised so that toString and any reader of applyData still work when the key is missing
     * from the JSON.
     */
    @SerializedName("apply_data")
    public ApplyDataBean applyData = new ApplyDataBean();
    @SerializedName("apply_id")
    public String applyId = "";
    @SerializedName("operation")
    public String operation = "";

    @SerializedName("appoint_user")
    public String appointUser = "";          //指定审批人名称
    @SerializedName("appoint_com")
    public String appointCom = "";           //指定审批人公司

    /**
     * A primitive, so it reads false when the key is absent.
     */
    @SerializedName("is_check")
    public boolean isCheck;


    /**
     * Uses the shared Gson instance from GsonUtil. As with Gson in general, malformed JSON throws
     * an exception, while a null or empty string yields null rather than an object.
     */
    public static ReimburseApplyInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, ReimburseApplyInfo.class);
    }

    @Override
    public String toString() {
        // Includes applyData through its own toString, so the nested lists appear as well;
        // appointUser and appointCom are not part of the output.
        return "ReimburseApplyInfo{" +
                "applyData=" + applyData.toString() +
                ", applyId='" + applyId + '\'' +
                ", operation='" + operation + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }

    /**
     * The bill header and its lines, found under the "apply_data" key.
     */
    public static class ApplyDataBean  implements Serializable {
        @SerializedName("remark")
        public String remark = "";
        @SerializedName("operator")
        public String operator = "";
        @SerializedName("route")
        public String route = "";
        @SerializedName("department")
        public String department = "";
        @SerializedName("audit_status")
        public String auditStatus = "";
        @SerializedName("bill_sort")
        public String billSort = "";
        @SerializedName("amount")
        public String amount = "";
        @SerializedName("bill_no")
        public String billNo = "";
        @SerializedName("bill_id")
        public String billId = "";
        @SerializedName("create_by")
        public String createBy = "";
        @SerializedName("build_time")
        public String buildTime = "";
        @SerializedName("com_id")
        public String comId = "";
        /**
         * pay_mode, re_info and bill_img default to empty lists so callers can iterate without
         * null checks when those keys are absent.
         */
        @SerializedName("pay_mode")
        public List<PayModeBean> payMode = new ArrayList<>();
        @SerializedName("re_info")
        public List<ReInfoBean> reInfo = new ArrayList<>();
        @SerializedName("bill_img")
        public ArrayList<ImageBean> billImg = new ArrayList<>();

        @Override
        public String toString() {
            // Each list is printed through its own toString, which in turn prints every element
            // through that element's toString; comId is not part of the output.
            return "ApplyDataBean{" +
                    "remark='" + remark + '\'' +
                    ", operator='" + operator + '\'' +
                    ", route='" + route + '\'' +
                    ", department='" + department + '\'' +
                    ", auditStatus='" + auditStatus + '\'' +
                    ", billSort='" + billSort + '\'' +
                    ", amount='" + amount + '\'' +
                    ", billNo='" + billNo + '\'' +
                    ", billId='" + billId + '\'' +
                    ", createBy='" + createBy + '\'' +
                    ", buildTime='" + buildTime + '\'' +
                    ", payMode=" + payMode +
                    ", reInfo=" + reInfo +
                    ", billImg=" + billImg +
                    '}';
        }
    }

}
