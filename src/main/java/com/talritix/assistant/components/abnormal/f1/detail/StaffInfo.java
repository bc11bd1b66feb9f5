/*
 * Gson model of a staff member: contact number, company, department and position ids and names,
 * and several forms of the person's name.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StaffInfo implements Serializable {
    @SerializedName("display")
    public String display;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("id")
    public String id;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("department_id")
    public String departmentId;
    @SerializedName("department_name")
    public String departmentName;
    @SerializedName("position_id")
    public String positionId;
    @SerializedName("position_name")
    public String positionName;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("short_name")
    public String shortName;
    @SerializedName("name")
    public String name;

    /**
     * Returns display rather than name or user_name, so lists that rely on toString show display,
     * which is null if that key was absent.
     */
    @Override
    public String toString() {
        return display;
    }
}
