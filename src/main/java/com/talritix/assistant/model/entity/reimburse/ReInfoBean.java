/*
 * Holds one line of a reimbursement request as Gson maps it from JSON. The line covers debit and
 * credit subjects, payee and bank details, customer, route, project, waybill, truck, driver, batch
 * and amount fields. It also builds a one-line summary of its identifying fields for display.
 * Every string field starts non-null, so getReInfoShowText and other readers need no null checks
 * unless the JSON explicitly sets a key to null.
 */
package com.talritix.assistant.model.entity.reimburse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReInfoBean implements Serializable{

    /**
     * The "" defaults mean a key missing from the JSON leaves an empty string instead of null, as
     * long as Gson builds the object through the no-arg constructor.
     */
    @SerializedName("debit_sub_id")
    public String debitSubId = "";
    @SerializedName("debit_sub_code")
    public String debitSubCode = "";
    @SerializedName("debit_sub_name")
    public String debitSubName = "";
    @SerializedName("credit_sub_id")
    public String creditSubId = "";
    @SerializedName("credit_sub_code")
    public String creditSubCode = "";
    @SerializedName("credit_sub_name")
    public String creditSubName = "";
    @SerializedName("transtask_flag")
    public String transtaskFlag = "";
    @SerializedName("handle_pay_amount")
    public String handlePayAmount = "";
    @SerializedName("pre_pay_amount")
    public String prePayAmount = "";
    @SerializedName("payment_standard")
    public String paymentStandard = "";
    @SerializedName("receipt_person_bank")
    public String receiptPersonBank = "";
    @SerializedName("balance_flag")
    public String balanceFlag = "";
    @SerializedName("receipt_person_id")
    public String receiptPersonId = "";
    @SerializedName("receipt_person")
    public String receiptPerson = "";
    @SerializedName("customer_id")
    public String customerId = "";
    @SerializedName("customer_name")
    public String customerName = "";
    @SerializedName("receipt_person_banknum")
    public String receiptPersonBanknum = "";
    @SerializedName("line_id")
    public String lineId = "";
    @SerializedName("line_name")
    public String lineName = "";
    @SerializedName("project_id")
    public String projectId = "";
    @SerializedName("project_name")
    public String projectName = "";

    /**
     * Starts as "-1" rather than "", unlike the other identifiers, so code that tests for an empty
     * id will not find one on a fresh line.
     */
    @SerializedName("id")
    public String id = "-1";

    @SerializedName("expense_id")
    public String expenseId = "";
    @SerializedName("expense")
    public String expense = "";
    /**
     * Defaults to "1" rather than "", as invert does, so code reading either field sees "1"
     * whenever the JSON leaves it out.
     */
    @SerializedName("direction")
    public String direction = "1";
    @SerializedName("amount")
    public String amount = "";
    @SerializedName("od_id")
    public String odId = "";
    @SerializedName("order_num")
    public String orderNum = "";
    @SerializedName("truck_id")
    public String truckId = "";
    @SerializedName("truck_num")
    public String truckNum = "";
    /**
     * Named abstractX because abstract is a Java keyword; the annotation still binds it to the
     * JSON key "abstract".
     */
    @SerializedName("abstract")
    public String abstractX = "";
    @SerializedName("driver_id")
    public String driverId = "";
    @SerializedName("driver_name")
    public String driverName = "";

    @SerializedName("subject_id")
    public String subjectId = "";
    @SerializedName("subject_code")
    public String subjectCode = "";
    @SerializedName("subject_name")
    public String subjectName = "";
    @SerializedName("batch_id")
    public String batchId = "";
    @SerializedName("batch_num")
    public String batchNum = "";
    @SerializedName("b_basic_id")
    public String bBasicId = "";
    @SerializedName("invert")
    public String invert = "1";
    @SerializedName("belong_str")
    public String belongStr = "";

    /**
     * Starts as an empty object so callers can read or fill it without a null check when the key
     * is absent.
     */
    @SerializedName("belong")
    public BelongInfo belong = new BelongInfo();

    /**
     * Starts as an empty list so callers can iterate or add without a null check when the key is
     * absent.
     */
    @SerializedName("assist")
    public ArrayList<String> assist = new ArrayList<>();

    /**
     * 汇票部分空间按照约定内容返回
     */
    public String getReInfoShowText(){
        // Labels are collected in a fixed order: waybill number, batch number, plate number,
        // driver, then summary. Each is wrapped as label(value).
        ArrayList<String> list = new ArrayList<>();

        // TextUtils.isEmpty is true for both null and "", so missing and blank fields are both
        // skipped.
        if(!TextUtils.isEmpty(orderNum)){
            list.add(String.format("运单号(%s)",orderNum));
        }

        if(!TextUtils.isEmpty(batchNum)){
            list.add(String.format("批次号(%s)",batchNum));
        }
        if(!TextUtils.isEmpty(truckNum)){
            list.add(String.format("车牌号(%s)",truckNum));
        }
        if(!TextUtils.isEmpty(driverName)){
            list.add(String.format("司机(%s)",driverName));
        }

        if(!TextUtils.isEmpty(abstractX)){
            list.add(String.format("摘要(%s)",abstractX));
        }

        // Joins with a full-width comma. For example, orderNum "A1" and truckNum "B2" with the
        // rest empty give 运单号(A1)，车牌号(B2). When every field is empty the list is empty and the
        // result is "".
        return TextUtils.join("，",list);
    }
}
