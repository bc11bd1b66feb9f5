/*
 * Holds two lists of id/display pairs parsed from JSON by objectFromData, one under cor_org_list
 * and one under cor_ct_info, both using the inner IDType shape.
 */
package com.talritix.assistant.model.entity.crm;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FilterCorOrgType {
    @SerializedName("cor_org_list")
    public List<IDType> corOrgList = new ArrayList<>();
    @SerializedName("cor_ct_info")
    public List<IDType> corCtInfo = new ArrayList<>();


    public static FilterCorOrgType objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, FilterCorOrgType.class);
    }

    /**
     * Non-static inner class shared by both lists.
     */
    public class IDType {
        @SerializedName("id")
        public String id = "";
        @SerializedName("display")
        public String display = "";

    }
}
