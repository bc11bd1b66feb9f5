/*
 * Gson-mapped model of an approval record. objectFromData turns a JSON object into an
 * ApprovalInfoBean with two parts: an audit_log section, whose audit entries carry a title,
 * opinion, images and an ordering index, and an app_log list of steps. Each AppLogBean step lists
 * its AuditUserListBean approvers. The nested classes have their own objectFromData, so a single
 * step or approver can also be parsed from its own JSON text.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApprovalInfoBean {

    @SerializedName("audit_log")
    public AuditLog auditLog;
    @SerializedName("app_log")
    public ArrayList<AppLogBean> appLog;

    /**
     * Delegates to GsonUtil.getGson(). JSON without audit_log or app_log leaves those fields null,
     * so callers must null-check them before iterating.
     */
    public static ApprovalInfoBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, ApprovalInfoBean.class);
    }

    public static class AuditLog {
        @SerializedName("audit")
        public List<Audit> audits;
    }

    public static class Audit {

        @SerializedName("title")
        public String title;
        @SerializedName("opinion")
        public String opinion;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("com_id")
        public String comId;
        /**
         * Both ints stay 0 when their keys are absent from the JSON.
         */
        @SerializedName("index")
        public int index;
        @SerializedName("log_state")
        public int logState;
        @SerializedName("imgs")
        public ArrayList<ImageBean> imgs;
    }

    public static class AppLogBean {

        @SerializedName("title")
        public String title = "";
        /**
         * This field has no SerializedName, so its JSON key comes from the field name under the
         * Gson instance's naming rules.
         */
        public String time = "";
        @SerializedName("audit_or")
        public boolean auditOr = false;
        @SerializedName("status")
        public String status = "";
        @SerializedName("audit_user_list")
        public ArrayList<AuditUserListBean> auditUserList;

        // 展开收起标志位，默认不展开
        public boolean approvalNextLog;

        public static AppLogBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, AppLogBean.class);
        }

        public static class AuditUserListBean {

            @SerializedName("user_id")
            public String userId = "";
            @SerializedName("user_name")
            public String userName = "";
            @SerializedName("update_time")
            public String updateTime = "";
            @SerializedName("opinion")
            public String opinion = "";
            @SerializedName("status")
            public String status = "";
            public ArrayList<ImageBean> images = new ArrayList<ImageBean>();

            public static AuditUserListBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, AuditUserListBean.class);
            }
        }
    }
}
