/*
 * Maps the configuration a reimbursement request form is built from. It holds choice lists for
 * operator, route and payment mode, flags for payment-mode editing, approver designation and the
 * expense column, default merchant info, per-field display settings and per-field editability.
 * objectFromData parses it from JSON, and findFields then looks up one display setting by key.
 * None of the object references has an initialiser, so enumX, loadInfo, setFields and
 * mEditableField are null whenever the response lacks them.
 */
package com.talritix.assistant.model.entity.reimburse;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReimburseReqInfo implements Serializable {


    @SerializedName("enum")
    public EnumBean enumX;
    /**
     * Primitive flags such as this one read false when their key is missing.
     */
    @SerializedName("pay_mode_editable")
    public boolean isPayModeEditable;  //支援方式是否可编辑
    @SerializedName("is_general")
    public boolean isGeneral;
    @SerializedName("appoint")
    public boolean appoint;                   //是否需要指定审批人

    @SerializedName("load_info")
    public LoadInfo loadInfo;  //系统默认 商户信息

    /**
     * Searched by findFields; the list may be null and may hold several entries with the same key.
     */
    @SerializedName("set_fields")
    public List<SetField> setFields;

    @SerializedName("editable_field")
    public EditableField mEditableField;      //报销字段是否可编辑
    @SerializedName("expense_required")
    public boolean expenseRequired;          //费用一列是否显示 true显示 false不显示

    public static ReimburseReqInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, ReimburseReqInfo.class);
    }

    /**
     * 根据key查找配置信息
     * @param key 字段key   setFields内部key
     * @return  请求不到key的判定为该字段不展示 show false 非必填 required false
     */

    public SetField findFields(String key){

        // A null list skips the search and falls through to the default.
        if(setFields != null){

            // Scans in list order, so when keys repeat the first match wins.
            for(SetField setField:setFields){

                // TextUtils.equals is null-safe, so a null key matches only an entry whose own key
                // is also null.
                if(TextUtils.equals(setField.key,key)){

                    return setField;
                }
            }
        }

        // Builds a fresh default on every miss, with show and required false and key "" rather
        // than the requested key. Changes made to it are not stored back into setFields. For
        // example, findFields("remark") on a list without remark returns an object whose show and
        // required are both false.
        return new SetField();
    }

    /**
     * The choice lists for the form; each one is null when its key is absent.
     */
    public static class EnumBean  implements Serializable {

        @SerializedName("operator")
        public List<ExpenseInfo> operator;
        @SerializedName("route")
        public List<ExpenseInfo> route;
        @SerializedName("pay_mode_info")
        public ArrayList<PayModeBean> payModeInfo;
    }

    /**
     * One display setting; its defaults keep show and required false for any key the server leaves
     * out.
     */
    public static class SetField implements  Serializable {

        /**
         * key : remark
         * label : 备注
         * show : true
         * required : false
         */

        @SerializedName("key")
        public String key = "";
        @SerializedName("label")
        public String label = "";
        @SerializedName("show")
        public boolean show = false;
        @SerializedName("required")
        public boolean required = false;

    }
    /**
     * One boolean per editable field, named after the JSON keys listed below; each flag reads
     * false when its key is absent.
     */
    public static class EditableField implements Serializable{

        /**
         批次号：batch_num
         备注:remark
         客户:customer_id
         路线: line_id
         结算金额: handle_pay_amount
         开户银行:receipt_person_bank
         司机:driver_name
         收款人:receipt_person
         卡号：receipt_person_banknum
         支付标准:payment_standard
         车牌：truck_num
         费用:expense
         运单号:order_num
         项目：project_id
         结算:pre_pay_amount
         辅助项：belong
         摘要：abstract
         */
        /**
         * batch_num : false
         * remark : false
         * customer_id : false
         * line_id : false
         * handle_pay_amount : false
         * receipt_person_bank : false
         * driver_name : false
         * receipt_person : false
         * receipt_person_banknum : false
         * payment_standard : false
         * truck_num : false
         * expense : false
         * order_num : false
         * project_id : false
         * pre_pay_amount : false
         * abstract : false
         */

        @SerializedName("batch_num")
        public boolean batchNum;
        @SerializedName("remark")
        public boolean remark;
        @SerializedName("customer_id")
        public boolean customerId;
        @SerializedName("line_id")
        public boolean lineId;
        @SerializedName("handle_pay_amount")
        public boolean handlePayAmount;
        @SerializedName("receipt_person_bank")
        public boolean receiptPersonBank;
        @SerializedName("driver_name")
        public boolean driverName;
        @SerializedName("receipt_person")
        public boolean receiptPerson;
        @SerializedName("receipt_person_banknum")
        public boolean receiptPersonBankNum;
        @SerializedName("payment_standard")
        public boolean paymentStandard;
        @SerializedName("truck_num")
        public boolean truckNum;
        @SerializedName("expense")
        public boolean expense;
        @SerializedName("order_num")
        public boolean orderNum;
        @SerializedName("project_id")
        public boolean projectId;
        @SerializedName("pre_pay_amount")
        public boolean prePayAmount;
        /**
         * Named abstractInfo because abstract is a Java keyword, while the JSON key stays
         * "abstract".
         */
        @SerializedName("abstract")
        public boolean abstractInfo;
        @SerializedName("belong")
        public boolean belong;         //辅助项
    }
}
