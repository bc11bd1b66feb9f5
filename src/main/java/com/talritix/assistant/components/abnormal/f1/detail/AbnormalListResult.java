/*
 * Gson model of the abnormal list response: the rows, the filter choices and the button group.
 * FilterOptions is also used by AbnormalDetail and carries the option lists for the detail form.
 * Its getters turn the SelectOption and DownstreamInfo arrays into KeyValue rows, so every option
 * list reaches its caller in the same shape. The three top-level containers start as empty
 * collections, so a response that lacks data, enum or button_group still leaves non-null fields.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.talritix.assistant.model.entity.common.KeyValue;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class AbnormalListResult implements Serializable {

    /**
     * The rows of the list; this starts empty, so callers can iterate without a null check when
     * the key is missing.
     */
    @SerializedName("data")
    public ArrayList<AbnormalListItem> data = new ArrayList<>();

    @SerializedName("enum")
    public ListFilter filterEnum = new ListFilter();

    /**
     * Values are typed Object, so callers must check and cast each entry before using it.
     */
    @SerializedName("button_group")
    public HashMap<String, Object> buttonGroup = new HashMap<>();

    /**
     * Filter choices for the list screen; its lists stay null when a key is absent.
     */
    public static class ListFilter implements Serializable {
        /**
         * 状态
         */
        @SerializedName("state")
        public ArrayList<KeyValue> state;

        /**
         * 登记单位
         */
        @SerializedName("add_company_id")
        public ArrayList<KeyValue> addCompanyId;

        /**
         * 登记人员
         */
        @SerializedName("add_user_id")
        public ArrayList<KeyValue> addUserId;
    }

    // 列表筛选项目
    public static class FilterOptions implements Serializable {

        /**
         * 异常类型
         */
        @SerializedName("abn_types")
        public ArrayList<KeyValue> abnTypes;

        /**
         * 审核状况
         */
        @SerializedName("audit_state")
        public ArrayList<KeyValue> auditState;

        /**
         * 处理单位
         */
        @SerializedName("deal_company_id")
        public ArrayList<KeyValue> dealCompanys;

        /**
         * 责任单位
         */
        @SerializedName("duty_company_id")
        public ArrayList<SelectOption> dutyCompanyId;

        /**
         * 责任下游
         */
        @SerializedName("downstream")
        public ArrayList<DownstreamInfo> downstream;

        /**
         * 责任对象
         */
        @SerializedName("duty_pay")
        public ArrayList<SelectOption> dutyPay;

        /**
         * 责任人员
         */
        @SerializedName("duty_user_id")
        public ArrayList<KeyValue> dutyUserId;

        /**
         * 付款单位
         */
        @SerializedName("payee_company_id")
        public ArrayList<SelectOption> payeeCompanys;

        /**
         * 付款人员
         */
        @SerializedName("payee_user_id")
        public ArrayList<KeyValue> payeeUserId;

        /**
         * 异常费用
         */
        @SerializedName("abn_expense")
        public ArrayList<KeyValue> abnExpenseId;

        /**
         * 可分配
         */
        @SerializedName("assign_permission")
        public ArrayList<KeyValue> assignPermission;

        /**
         * 可登记异常
         */
        @SerializedName("can_add_abn")
        public ArrayList<KeyValue> canAddAbn;

        /**
         * 登记单位
         */
        @SerializedName("add_company_id")
        public ArrayList<KeyValue> addCompanyId;

        /**
         * 登记人员
         */
        @SerializedName("add_user_id")
        public ArrayList<KeyValue> addUserId;

        /**
         * Status choices, read from the same state key that ListFilter uses.
         */
        @SerializedName("state")
        public ArrayList<KeyValue> state;

        /**
         * Turns the duty units into KeyValue rows using id, name and type. Like getDownStream, it
         * returns an empty list when the duty_company_id key is missing.
         */
        public ArrayList<KeyValue> getDutyCompanyId() {
            // A new list is built on every call, so edits to the result do not change
            // dutyCompanyId.
            ArrayList<KeyValue> list = new ArrayList<>();
            if (dutyCompanyId != null) {
                for (SelectOption item : dutyCompanyId) {
                    // Each option becomes KeyValue(id, name, type); for example, an option with id
                    // "7", name "Depot" and type "1" gives KeyValue("7", "Depot", "1").
                    list.add(new KeyValue(item.id, item.name, item.type));
                }
            }

            return list;
        }

        /**
         * Builds the responsible-downstream choices, one row per entry, and returns an empty list
         * when downstream is null.
         */
        public ArrayList<KeyValue> getDownStream() {
            ArrayList<KeyValue> list = new ArrayList<>();
            if (downstream != null) {
                for (DownstreamInfo item : downstream) {
                    // DownstreamInfo has no type, so the third argument is always an empty string;
                    // downstream goes first and segmentName second.
                    list.add(new KeyValue(item.downstream, item.segmentName, ""));
                }
            }
            return list;
        }

        /**
         * Builds the duty-object choices and returns an empty list when duty_pay is absent.
         */
        public ArrayList<KeyValue> getDutyPay() {
            ArrayList<KeyValue> list = new ArrayList<>();
            if (dutyPay != null) {
                for (SelectOption item : dutyPay) {
                    // Unlike the company getters, this one reads appTypeName and display instead
                    // of id and name, so a SelectOption here does not need id or name filled in.
                    list.add(new KeyValue(item.appTypeName, item.display, item.type));
                }
            }
            return list;
        }

        /**
         * Same mapping as the duty units, and likewise returns an empty list if payee_company_id is absent.
         */
        public ArrayList<KeyValue> getPayeeCompanys() {
            ArrayList<KeyValue> list = new ArrayList<>();
            if (payeeCompanys != null) {
                for (SelectOption item : payeeCompanys) {
                    list.add(new KeyValue(item.id, item.name, item.type));
                }
            }
            return list;
        }

    }

}
