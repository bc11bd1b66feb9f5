/*
 * Holds the detail of one change request as a base record plus a list of changed fields, each with
 * a label and its old and new values; obtainFromJson fills both in one Gson pass.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangeOrderDetail implements Serializable{
    /**
     * base has no SerializedName, so it is read from a JSON key named base.
     */
    public Base base ;
    @SerializedName("diff_data") public ArrayList<DiffData> diffData ;


    public static ChangeOrderDetail obtainFromJson(String json){
        return GsonUtil.getInstance().fromJson(json, ChangeOrderDetail.class);
    }

    public class DiffData implements Serializable{
        public String text;
        public String old ;
        /**
         * new is a Java keyword, so the field is named newN and mapped back to the JSON key new.
         */
        @SerializedName("new") public String newN;
    }

    public class Base implements Serializable{
        @SerializedName("order_num") public String orderNum ;
        @SerializedName("req_com_name") public String reqComName;
        @SerializedName("req_time") public String reqTime;
        @SerializedName("req_mgr_name") public String reqMgrName ;
        @SerializedName("audit_st") public String auditSt;
        @SerializedName("audit_time") public String audiTime;
        @SerializedName("audit_opinion") public String auditOpinion;
        @SerializedName("audit_point_name") public String auditPointName;
        @SerializedName("auditor_name") public String auditorName;
        @SerializedName("modify_reason") public String modifyeason;

    }
}
