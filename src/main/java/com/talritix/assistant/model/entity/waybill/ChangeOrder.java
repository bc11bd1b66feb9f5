/*
 * Represents one change-request row and maps its audit_st code to a label, a background drawable
 * and a text colour, keeping the three in step for codes 1 to 4.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import com.talritix.assistant.R;
import com.google.gson.annotations.SerializedName;

public class ChangeOrder {
    @SerializedName("req_mgr_id") public String reqMgrId;
    @SerializedName("order_num") public String orderum;
    @SerializedName("od_link_id") public String odLinkId;
    @SerializedName("modify_reason") public String modifyReason;
    @SerializedName("req_time") public String reqTime;
    @SerializedName("audit_st") public String auditSt;
    @SerializedName("req_com_id") public String reqComId;
    public String id ;


    /**
     * Maps 1 to pending review, 2 to approved, 3 to rejected and 4 to cancelled, returning the
     * Chinese label. The empty check comes first because a switch on a null String throws
     * NullPointerException.
     */
    public String getStatus() {
        if (TextUtils.isEmpty(auditSt)) {
            return "";
        }

        switch (auditSt) {
            case "1":
                return "待审核";
            case "2":
                return "已通过";
            case "3":
                return "已拒绝";
            case "4":
                return "已取消";
            default:
                return "";
        }

    }

    /**
     * No null guard is needed here since TextUtils.equals accepts null. A null or unknown code
     * such as "5" gets the same drawable as code 1, while getStatus returns an empty string for
     * it.
     */
    public int getStatusBgColor() {

        if (TextUtils.equals("1", auditSt)) {
            return R.drawable.shape_react_s26fd9449_r4_ol26fd9449;
        }else if(TextUtils.equals("2", auditSt)) {
            return R.drawable.shape_react_s263fcb8e_r4_ol263fcb8e;
        }else if (TextUtils.equals("3", auditSt)) {
            return R.drawable.shape_react_s26ff635d_r4_ol26ff635d;
        }else if (TextUtils.equals("4", auditSt)) {
            return R.drawable.shape_react_s266199f3_r4_ol266199f3;
        }
        return R.drawable.shape_react_s26fd9449_r4_ol26fd9449;

    }

    public int getStatusColor() {

        if (TextUtils.equals("1", auditSt)) {
            return R.color.com_color_fd9449;
        }else if(TextUtils.equals("2", auditSt)) {
            return R.color.ass_color_3fcb8e;
        }else if (TextUtils.equals("3", auditSt)) {
            return R.color.ass_color_ff635d;
        }else if (TextUtils.equals("4", auditSt)) {
            return R.color.ass_color_6199f3;
        }
        return R.color.com_color_fd9449;

    }
}
