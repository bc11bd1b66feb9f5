/*
 * Maps a reimbursement list response, as the sample JSON in the class comment shows. total_info
 * carries the permission flags, an amount, a count and a create text. data carries one
 * ReimburseListItem per row. objectFromData parses the whole response in one Gson call.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReimburseList {


    /**
     * total_info : {"create_permission":false,"approval_permission":true,"amount":"250.00","count":0,"create_text":""}
     * data : [{"audit_status_disp":"待审批","operator":"1","operator_disp":"用户姓名","bill_id":"1","balance_no":"fyb1","amount":"60.00","company_id":"1","create_time":"2017-04-12","company_id_disp":"企业名称","build_time":"2017-04-12"}]
     */

    @SerializedName("total_info")
    public TotalInfoBean totalInfo;
    /**
     * Unlike most beans in this package, these two fields have no initialiser, so either one is
     * null when its key is missing from the JSON.
     */
    @SerializedName("data")

    public ArrayList<ReimburseListItem> data;

    public static ReimburseList objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, ReimburseList.class);
    }

    public static class TotalInfoBean {
        /**
         * create_permission : false
         * approval_permission : true
         * amount : 250.00
         * count : 0
         * create_text :
         */

        @SerializedName("create_permission")
        public boolean createPermission;
        @SerializedName("approval_permission")
        public boolean approvalPermission;
        @SerializedName("amount")
        public String amount;
        /**
         * Primitive fields read false or 0 when their key is absent, while amount and createText
         * stay null.
         */
        @SerializedName("count")
        public int count;
        @SerializedName("create_text")
        public String createText;
    }

}
