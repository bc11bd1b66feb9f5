/*
 * Holds three permission flags as strings read from JSON, copied onto this instance through
 * FieldCopier after Gson parses a temporary one.
 */
package com.talritix.assistant.model.entity.employee;

import app.util.PreferenceStore;
import app.util.FieldCopier;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class EmployeePermission implements PreferenceStore.JsonEntity {

    /**
     * Flags stay as raw strings with an empty default; whatever text the server sends is kept
     * without conversion to a boolean.
     */
    @SerializedName("is_can_review")
    public String isCanReview = "";

    @SerializedName("is_can_reject")
    public String isCanReject = "";

    @SerializedName("is_can_settle")
    public String isCanSettle = "";
    @Override
    public String toJSON() {
        return null;
    }

    @Override
    public void fromJSON(String mJsonValue) {
        FieldCopier.copyFields(this,GsonUtil.getGson().fromJson(mJsonValue,EmployeePermission.class));
    }
}
