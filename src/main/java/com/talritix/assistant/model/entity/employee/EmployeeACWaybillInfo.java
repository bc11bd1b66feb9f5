/*
 * Deserializes one waybill record from JSON through Gson, mapping each snake_case key to a string
 * field and the g_name and g_pkg keys to string lists. fromJSON parses into a temporary instance
 * and hands it to FieldCopier together with this one, so the caller's existing object is filled in
 * place instead of being replaced.
 */
package com.talritix.assistant.model.entity.employee;

import app.util.PreferenceStore;
import app.util.FieldCopier;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmployeeACWaybillInfo implements PreferenceStore.JsonEntity {

    @SerializedName("od_basic_id")
    public String odBasicId = "";

    @SerializedName("com_id")
    public String comId = "";

    @SerializedName("mgr_id")
    public String mgrId = "";

    @SerializedName("billing_date")
    public String billingDate = "";

    @SerializedName("user_name")
    public String userName = "";

    @SerializedName("expense_text")
    public String expenseText = "";

    @SerializedName("expense")
    public String expense = "";

    @SerializedName("account_todo")
    public String accountTodo = "";

    @SerializedName("cor_name")
    public String corName = "";

    @SerializedName("cee_name")
    public String ceeName = "";

    @SerializedName("order_num")
    public String orderNum = "";

    @SerializedName("start")
    public String start = "";

    @SerializedName("arr")
    public String arr = "";

    @SerializedName("num")
    public String num = "";

    @SerializedName("weight")
    public String weight = "";

    @SerializedName("volume")
    public String volume = "";

    @SerializedName("od_link_id")
    public String odLinkId = "";

    /**
     * Initialized empty so an instance built without JSON still has a list; during parsing Gson
     * replaces it only when the g_name key is present.
     */
    @SerializedName("g_name")
    public ArrayList<String> gName = new ArrayList<>();

    @SerializedName("g_pkg")
    public ArrayList<String> gPkg = new ArrayList<>();

    @Override
    public String toJSON() {
        return null;
    }

    /**
     * Malformed text makes Gson throw before any field is copied, and nothing here catches that
     * exception.
     */
    @Override
    public void fromJSON(String mJsonValue) {
        // parse into a fresh instance, then copy its fields onto this one
        FieldCopier.copyFields(this,GsonUtil.getGson().fromJson(mJsonValue,EmployeeACWaybillInfo.class));
    }
}
