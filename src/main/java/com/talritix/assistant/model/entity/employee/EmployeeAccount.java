/*
 * Models an employee account summary read from JSON, where several fields accept more than one
 * server key and most amounts stay as raw strings. fromJSON parses into a temporary instance,
 * rewrites six amount fields through NumberParser and NumberUtils, then passes both objects to
 * FieldCopier so this instance is filled in place. Other fields whose keys are missing from the
 * JSON keep their empty-string defaults from the field initializers.
 */
package com.talritix.assistant.model.entity.employee;

import app.util.PreferenceStore;
import app.util.FieldCopier;
import app.util.NumberParser;
import app.util.NumberUtils;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class EmployeeAccount implements PreferenceStore.JsonEntity {


    /**
     * Gson fills this from com_id or company_id; when a payload carries several names of one
     * field, the one appearing last wins, and that holds for every field here that has alternates.
     */
    @SerializedName(
            value = "com_id",
            alternate = {"company_id"}
    )
    public String comId = "";

    /**
     * Read from company_id_disp, com_id_disp or company_name, independent of comId.
     */
    @SerializedName(
            value = "company_id_disp",
            alternate = {"com_id_disp", "company_name"}
    )
    public String comName = "";

    @SerializedName("mgr_id")
    public String mgrId = "";

    /**
     * Filled from mgr_id_disp, mgr_user_name or user_name, separately from mgrId, which reads only
     * mgr_id.
     */
    @SerializedName(
            value = "mgr_id_disp",
            alternate = {"mgr_user_name", "user_name"}
    )
    public String userName = "";

    @SerializedName("create_by")
    public String createBy = "";

    @SerializedName("em_auditor")
    public String auditor = "";

    /**
     * Reads account_ac_todo or em_account_amount and is one of the six fields rewritten in
     * fromJSON.
     */
    @SerializedName(
            value = "account_ac_todo",
            alternate = {"em_account_amount"}
    )
    public String accountAmount = "";

    /**
     * account_status and account_status_disp both land here, so the later key in the payload
     * decides the value.
     */
    @SerializedName(
            value = "account_status",
            alternate = {"account_status_disp"}
    )
    public String accountStatus = "";

    /**
     * auditStatus reads audit_status_disp, while auditStatusDisp reads audit_status_disp_disp.
     */
    @SerializedName("audit_status_disp")
    public String auditStatus = "";

    @SerializedName("audit_status_disp_disp")
    public String auditStatusDisp = "";

    @SerializedName("bill_id")
    public String billId = "";

    @SerializedName("em_ac_no")
    public String acNo = "";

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
        // Gson returns null for a null or empty string, in which case the next line throws
        // NullPointerException before anything is copied.
        EmployeeAccount mEmployeeAccount = GsonUtil.getGson().fromJson(mJsonValue,EmployeeAccount.class);
        // normalize the amount fields before copying them onto this instance
        mEmployeeAccount.accountAmount = String.valueOf(NumberUtils.roundDouble(NumberParser.toDouble(mEmployeeAccount.accountAmount)));
        mEmployeeAccount.cashReturnTodoG = String.valueOf(NumberUtils.roundDouble(NumberParser.toDouble(mEmployeeAccount.cashReturnTodoG)));
        mEmployeeAccount.transFTodoG = String.valueOf(NumberUtils.roundDouble(NumberParser.toDouble(mEmployeeAccount.transFTodoG)));
        mEmployeeAccount.coDeliveryTodoG = String.valueOf(NumberUtils.roundDouble(NumberParser.toDouble(mEmployeeAccount.coDeliveryTodoG)));
        mEmployeeAccount.increaseTodoG = String.valueOf(NumberUtils.roundDouble(NumberParser.toDouble(mEmployeeAccount.increaseTodoG)));
        mEmployeeAccount.decreaseTodoG = String.valueOf(NumberUtils.roundDouble(NumberParser.toDouble(mEmployeeAccount.decreaseTodoG)));
        // Fields not rewritten above, such as payBillingTodoG or taxTodoG, are copied exactly as
        // the server sent them.
        FieldCopier.copyFields(this, mEmployeeAccount);
    }
}
