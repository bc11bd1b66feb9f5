/*
 * Maps one project record from JSON: project name, type and company, a salesperson, a contact
 * person with job and telephone, a company name and type, and a remark. It renders itself as its
 * project name.
 */
package com.talritix.assistant.model.entity.reimburse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class SfhSugBean implements Serializable {

    /**
     * id : 1
     * proj_name : 项目名称
     * proj_type : 1
     * company_id : 100
     * salesmen : 1
     * salesmen_name : 销售员
     * name : 负责人
     * contractor_job : 职务
     * company_name : 公司名称
     * use_corp_type : 使用公司类型
     * remark : 备注
     */

    @SerializedName("id")
    public String id = "";
    @SerializedName("proj_name")
    public String projName = "";
    @SerializedName("proj_type")
    public String projType = "";
    @SerializedName("company_id")
    public String companyId = "";
    @SerializedName("salesmen")
    public String salesmen = "";
    @SerializedName("salesmen_name")
    public String salesmenName = "";
    @SerializedName("name")
    public String name = "";
    @SerializedName("contractor_job")
    public String contractorJob = "";
    @SerializedName("contractor_telephone")
    public String contractorTelephone = "";
    @SerializedName("company_name")
    public String companyName = "";
    @SerializedName("use_corp_type")
    public String useCorpType = "";
    @SerializedName("remark")
    public String remark = "";

    /**
     * Returns only projName, so any list, widget or log that shows the object through toString
     * displays the project name. With the "" default, a missing key gives an empty string.
     */
    @NotNull
    @Override
    public String toString() {
        return projName;
    }
}
