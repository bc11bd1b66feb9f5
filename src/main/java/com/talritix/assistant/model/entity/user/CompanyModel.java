/*
 * Holds a company and group id and name pair, and is Serializable so it can go through Java
 * serialization.
 */
package com.talritix.assistant.model.entity.user;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyModel implements Serializable {

    @SerializedName("company_id")
    public String companyId;
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("group_name")
    public String groupName;

    /**
     * Never returns null. Any Gson exception is swallowed, and a null result, such as for empty
     * input, is replaced by a new CompanyModel whose fields are all null.
     */
    public static CompanyModel objectFromData(String str) {
        CompanyModel model = null;
        try {
            model = GsonUtil.getGson().fromJson(str, CompanyModel.class);
        } catch (Exception e) {

        }
        return model == null ? new CompanyModel() : model;
    }
}
