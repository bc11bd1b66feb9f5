/*
 * Holds one user suggestion entry decoded by Gson, with identity, company, department and position
 * fields. arrayUserSugInfoFromData decodes a JSON array into a list of entries, and toString
 * formats an entry as name, telephone and company name.
 */
package com.talritix.assistant.model.entity.user;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserSugInfo extends BaseSugModel {

    @SerializedName("id")
    public String id;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("name")
    public String name;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("department_id")
    public String departmentId;
    @SerializedName("position_id")
    public String positionId;
    @SerializedName("position_name")
    public String positionName;
    @SerializedName("short_name")
    public String shortName;
    @SerializedName("display")
    public String display;

    /**
     * Builds a fresh Gson instead of using GsonUtil. The TypeToken keeps the element type so each
     * item becomes a UserSugInfo. Empty input gives null.
     */
    public static List<UserSugInfo> arrayUserSugInfoFromData(String str) {

        Type listType = new TypeToken<ArrayList<UserSugInfo>>(){}.getType();

        return new Gson().fromJson(str, listType);
    }

    @Override
    public String toString() {
        // For example, name "A", telephone "1" and companyName "B" give "A - 1     B", with five
        // spaces before the company. A null field prints as "null".
        return String.format("%s - %s     %s", name, telephone, companyName);
    }
}
