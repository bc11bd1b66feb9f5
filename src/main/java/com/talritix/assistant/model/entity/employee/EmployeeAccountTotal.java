package com.talritix.assistant.model.entity.employee;

import app.util.PreferenceStore;
import app.util.FieldCopier;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class EmployeeAccountTotal implements PreferenceStore.JsonEntity {

    /**
     * The key here is acount_ac_todo, spelled differently from account_ac_todo in EmployeeAccount,
     * so only that exact key fills this field.
     */
    @SerializedName("acount_ac_todo")
    public String accountAcTodo = "";

    @SerializedName("pay_billing_todo_g")
    public String payBillingTodoG = "";

    @SerializedName("pay_arrival_todo_g")
    public String payArrivalTodoG = "";

    @SerializedName("pay_monthly_todo_g")
    public String payMonthlyTodoG = "";

    @SerializedName("cashreturn_todo_g")
    public String cashReturnTodoG = "";

    @SerializedName("discount_todo_g")
    public String discountTodoG = "";

    @SerializedName("trans_f_todo_g")
    public String transFTodoG = "";

    @SerializedName("co_delivery_todo_g")
    public String coDeliveryTodoG = "";

    @SerializedName("co_delivery_fee_todo_g")
    public String coDeliveryFeeTodoG = "";

    @SerializedName("increase_todo_g")
    public String increaseTodoG = "";

    @SerializedName("decrease_todo_g")
    public String decreaseTodoG = "";

    @SerializedName("pickup_f_todo_g")
    public String pickupFTodoG = "";

    @SerializedName("pay_owed_todo_g")
    public String payOwedTodoG = "";

    @SerializedName("pay_receipt_todo_g")
    public String payReceiptTodoG = "";

    @SerializedName("pay_credit_todo_g")
    public String payCreditTodoG = "";

    @SerializedName("pay_co_delivery_todo_g")
    public String payCoDeliveryTodoG = "";

    @SerializedName("tax_todo_g")
    public String taxTodoG = "";

    @SerializedName("in_wh_f_todo_g")
    public String inWhFTodoG = "";

    @SerializedName("rebate_todo_g")
    public String rebateTodoG = "";

    @SerializedName("inner_trans_f_todo_g")
    public String innerTransFTodoG = "";

    @Override
    public String toJSON() {
        return null;
    }

    @Override
    public void fromJSON(String mJsonValue) {
        // Any exception from parsing or copying is printed and swallowed; on malformed JSON Gson
        // throws before copying starts, so every field keeps its previous value.
        try {
            FieldCopier.copyFields(this,GsonUtil.getGson().fromJson(mJsonValue,EmployeeAccountTotal.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
