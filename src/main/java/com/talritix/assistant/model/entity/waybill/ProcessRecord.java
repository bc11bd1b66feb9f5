/*
 * Turns a waybill process response into four optional log sections: receipt, order modification,
 * finance and abnormal. objectFromData parses the outer text with org.json and takes the log_info
 * object. For each of the four keys whose value is an object, it turns that object back into text
 * and passes it to the matching section bean's own objectFromData, which maps it with the Gson
 * instance from GsonUtil. Each section bean wraps a body list of row beans. Receipt, modify and
 * finance rows share almost one key set but type different keys concretely, while abnormal rows
 * nest a basic-info object, images and deal records.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单流程记录Bean
 */

public class ProcessRecord {

    /**
     * Never returns null, because a fresh record is created first and returned even when parsing
     * fails, so callers must null-check each of the four sections rather than the record. Example:
     * {"log_info":{"receipt_log":{"body":[]},"modify_order":[]}} yields a receiptLog with an empty
     * body list. modifyOrder is null because an array is not a JSONObject, and financeLog and
     * abnormalLog are null because opt finds no key.
     */
    public static ProcessRecord objectFromData(String str) {
        ProcessRecord record = new ProcessRecord();
        try {
            JSONObject jsonObject = new JSONObject(str);
            // Throws JSONException when log_info is absent or not an object, just as the
            // constructor above does on malformed text; the catch below then returns the record
            // with all four sections still null.
            JSONObject logInfoJsonObj = jsonObject.getJSONObject("log_info");

            // 各日志只有是JSON对象时才解析，否则置空
            Object receiptLogObj = logInfoJsonObj.opt("receipt_log");
            // opt returns null for an absent key and JSONObject.NULL for a JSON null, and
            // instanceof is false for both of these as well as for arrays, strings and numbers, so
            // every one of those cases takes the else branch.
            if (receiptLogObj instanceof JSONObject) {
                // toString turns the org.json object back into JSON text because the section
                // parsers take a String. A Gson syntax or type error raised here is not a
                // JSONException, so the catch below does not handle it and it passes out to the
                // caller.
                record.receiptLog = ReceiptLogBean.objectFromData(receiptLogObj.toString());
            } else {
                record.receiptLog = null;
            }

            // The four keys are handled independently, so one section being absent or not an
            // object leaves the others unaffected.
            Object modifyOrderObj = logInfoJsonObj.opt("modify_order");
            if (modifyOrderObj instanceof JSONObject) {
                record.modifyOrder = ModifyOrderBean.objectFromData(modifyOrderObj.toString());
            } else {
                record.modifyOrder = null;
            }

            Object financeLogObj = logInfoJsonObj.opt("finance_log");
            if (financeLogObj instanceof JSONObject) {
                record.financeLog = FinanceLogBean.objectFromData(financeLogObj.toString());
            } else {
                record.financeLog = null;
            }

            Object abnormalLogObj = logInfoJsonObj.opt("abnormal_log");
            if (abnormalLogObj instanceof JSONObject) {
                record.abnormalLog = AbnormalLogBean.objectFromData(abnormalLogObj.toString());
            } else {
                record.abnormalLog = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return record;
    }

    /**
     * These annotations name the four keys at this object's own level, which is what Gson uses if
     * it maps a ProcessRecord directly; objectFromData instead reads the same keys from inside
     * log_info and assigns the fields by hand.
     */
    @SerializedName("receipt_log")
    public ReceiptLogBean receiptLog;
    @SerializedName("modify_order")
    public ModifyOrderBean modifyOrder;
    @SerializedName("finance_log")
    public FinanceLogBean financeLog;
    @SerializedName("abnormal_log")
    public AbnormalLogBean abnormalLog;

    /**
     * Receipt section, holding a body list of receipt rows; since the field has no initializer, a
     * JSON object without a body key leaves body null rather than empty.
     */
    public static class ReceiptLogBean {
        @SerializedName("body")
        public List<BodyBean> body;

        public static ReceiptLogBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, ReceiptLogBean.class);
        }

        /**
         * One receipt row. It shares its keys with the modify-order and finance rows, and adds
         * receipt_op_type, which they lack. Here receipt_n is an int, remark, receipt_cat and
         * finance_type are strings, and receipt_img is an image list, while most abnormal and
         * finance keys stay Object.
         */
        public static class BodyBean {

            /**
             * int fields keep 0 when the key is absent or JSON null, so 0 cannot be told apart
             * from a missing value.
             */
            @SerializedName("id")
            public int id;
            @SerializedName("od_id")
            public int odId;
            @SerializedName("op_com_id")
            public int opComId;
            @SerializedName("op_user_id")
            public int opUserId;
            @SerializedName("op_com_name")
            public String opComName;
            /**
             * Object-typed keys accept any JSON shape; the runtime type depends on what arrives
             * and on the Gson setup, so check it before casting.
             */
            @SerializedName("op_group_id")
            public Object opGroupId;
            @SerializedName("op_user_name")
            public String opUserName;
            @SerializedName("operation")
            public String operation;
            @SerializedName("behaviour")
            public String behaviour;
            @SerializedName("status")
            public int status;
            @SerializedName("type")
            public String type;
            @SerializedName("tracer")
            public String tracer;
            @SerializedName("trace_t")
            public Object traceT;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("doc_id")
            public Object docId;
            @SerializedName("parent_log_id")
            public Object parentLogId;
            @SerializedName("is_visible")
            public Object isVisible;
            @SerializedName("modify_state")
            public String modifyState;
            /**
             * An int only in this row type; a value Gson cannot read as an int, such as "abc" or
             * 1.5, makes the whole receipt section parse throw.
             */
            @SerializedName("receipt_n")
            public int receiptN;
            @SerializedName("receipt_cat")
            public String receiptCat;
            @SerializedName("receipt_op_type")
            public String receiptOpType;
            @SerializedName("remark")
            public String remark;
            /**
             * Parsed into a list of ImageBean here, whereas the modify-order and finance rows keep
             * receipt_img as Object.
             */
            @SerializedName("receipt_img")
            public ArrayList<ImageBean> receiptImg;
            @SerializedName("f_com_id")
            public int fComId;
            @SerializedName("finance_time")
            public Object financeTime;
            @SerializedName("finance_type")
            public String financeType;
            @SerializedName("finance_amount")
            public Object financeAmount;
            @SerializedName("finance_remark")
            public Object financeRemark;
            @SerializedName("finance_expense")
            public Object financeExpense;
            @SerializedName("audit_rmk")
            public Object auditRmk;
            @SerializedName("finance_expense_text")
            public String financeExpenseText;

            @SerializedName("od_basic_id")
            public int odBasicId;
            @SerializedName("od_link_id")
            public int odLinkId;
            @SerializedName("assign_company_id")
            public Object assignCompanyId;
            @SerializedName("duty_company_id")
            public Object dutyCompanyId;
            @SerializedName("duty_company_name")
            public Object dutyCompanyName;

            @SerializedName("abnormal_price")
            public Object abnormalPrice;
            @SerializedName("abn_number")
            public Object abnNumber;
            @SerializedName("abn_quantity")
            public Object abnQuantity;
            @SerializedName("abn_state")
            public Object abnState;
            @SerializedName("abn_type")
            public Object abnType;
            @SerializedName("abn_imgs")
            public Object abnImgs;
            @SerializedName("abn_rmk")
            public Object abnRmk;

            @SerializedName("assign_company_name")
            public Object assignCompanyName;

            @SerializedName("deal_rmk")
            public Object dealRmk;

            @SerializedName("payee_company_id")
            public Object payeeCompanyId;
            @SerializedName("payee_company_name")
            public Object payeeCompanyName;
            @SerializedName("b_basic_id")
            public Object bBasicId;
            @SerializedName("b_link_id")
            public Object bLinkId;
            @SerializedName("type_show")
            public String typeShow;

            @SerializedName("order_num")
            public String orderNum;
            @SerializedName("modify_reason")
            public Object modifyReason;

            /**
             * Parses one receipt row from its own JSON text with the same Gson instance; the
             * section parse does not call it, since Gson maps the whole body list in one pass.
             */
            public static BodyBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, BodyBean.class);
            }


        }
    }

    /**
     * Order-modification section, parsed exactly like the receipt section; its rows differ mainly
     * in which keys are typed and how.
     */
    public static class ModifyOrderBean {

        @SerializedName("body")
        public List<BodyBean> body;

        public static ModifyOrderBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, ModifyOrderBean.class);
        }

        /**
         * Modify-order row: nearly every receipt, finance and abnormal key is Object here, while
         * modify_reason is a String, unlike in the receipt and finance rows.
         */
        public static class BodyBean {

            @SerializedName("id")
            public int id;
            @SerializedName("od_id")
            public int odId;
            @SerializedName("op_com_id")
            public int opComId;
            @SerializedName("op_user_id")
            public int opUserId;
            @SerializedName("op_com_name")
            public String opComName;
            @SerializedName("op_group_id")
            public Object opGroupId;
            @SerializedName("op_user_name")
            public String opUserName;
            @SerializedName("operation")
            public String operation;
            @SerializedName("behaviour")
            public String behaviour;
            @SerializedName("status")
            public int status;
            @SerializedName("type")
            public String type;
            @SerializedName("tracer")
            public String tracer;
            @SerializedName("trace_t")
            public Object traceT;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("doc_id")
            public Object docId;
            @SerializedName("parent_log_id")
            public Object parentLogId;
            @SerializedName("is_visible")
            public Object isVisible;
            @SerializedName("modify_state")
            public String modifyState;
            /**
             * Object here rather than int, so a missing, numeric or string receipt_n all parse
             * without error.
             */
            @SerializedName("receipt_n")
            public Object receiptN;
            @SerializedName("receipt_cat")
            public Object receiptCat;
            @SerializedName("remark")
            public Object remark;
            @SerializedName("receipt_img")
            public Object receiptImg;
            @SerializedName("f_com_id")
            public int fComId;
            @SerializedName("finance_time")
            public Object financeTime;
            @SerializedName("finance_type")
            public Object financeType;
            @SerializedName("finance_amount")
            public Object financeAmount;
            @SerializedName("finance_remark")
            public Object financeRemark;
            @SerializedName("finance_expense")
            public Object financeExpense;
            @SerializedName("audit_rmk")
            public Object auditRmk;
            @SerializedName("finance_expense_text")
            public Object financeExpenseText;

            @SerializedName("od_basic_id")
            public int odBasicId;
            @SerializedName("od_link_id")
            public int odLinkId;
            @SerializedName("assign_company_id")
            public Object assignCompanyId;
            @SerializedName("duty_company_id")
            public Object dutyCompanyId;
            @SerializedName("duty_company_name")
            public Object dutyCompanyName;

            @SerializedName("abnormal_price")
            public Object abnormalPrice;
            @SerializedName("abn_number")
            public Object abnNumber;
            @SerializedName("abn_quantity")
            public Object abnQuantity;
            @SerializedName("abn_state")
            public Object abnState;
            @SerializedName("abn_type")
            public Object abnType;
            @SerializedName("abn_imgs")
            public Object abnImgs;
            @SerializedName("abn_rmk")
            public Object abnRmk;


            @SerializedName("assign_company_name")
            public Object assignCompanyName;

            @SerializedName("deal_rmk")
            public Object dealRmk;


            @SerializedName("payee_company_id")
            public Object payeeCompanyId;
            @SerializedName("payee_company_name")
            public Object payeeCompanyName;
            @SerializedName("b_basic_id")
            public Object bBasicId;
            @SerializedName("b_link_id")
            public Object bLinkId;
            @SerializedName("type_show")
            public String typeShow;

            @SerializedName("order_num")
            public String orderNum;
            /**
             * Read as a String, so a JSON object or array under modify_reason fails the whole
             * modify-order section parse.
             */
            @SerializedName("modify_reason")
            public String modifyReason;

        }
    }

    /**
     * Finance section, parsed like the receipt section through its own objectFromData.
     */
    public static class FinanceLogBean {

        @SerializedName("body")
        public List<BodyBean> body;

        public static FinanceLogBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, FinanceLogBean.class);
        }

        /**
         * Finance row: remark and the finance_time, finance_type, finance_amount, finance_remark,
         * finance_expense and finance_expense_text keys are strings here, so amounts keep their
         * text form and must be parsed before any arithmetic; receipt and abnormal keys stay
         * Object.
         */
        public static class BodyBean {

            @SerializedName("id")
            public int id;
            @SerializedName("od_id")
            public int odId;
            @SerializedName("op_com_id")
            public int opComId;
            @SerializedName("op_user_id")
            public int opUserId;
            @SerializedName("op_com_name")
            public String opComName;
            @SerializedName("op_group_id")
            public Object opGroupId;
            @SerializedName("op_user_name")
            public String opUserName;
            @SerializedName("operation")
            public String operation;
            @SerializedName("behaviour")
            public String behaviour;
            @SerializedName("status")
            public int status;
            @SerializedName("type")
            public String type;
            @SerializedName("tracer")
            public String tracer;
            @SerializedName("trace_t")
            public Object traceT;
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("doc_id")
            public Object docId;
            @SerializedName("parent_log_id")
            public Object parentLogId;
            @SerializedName("is_visible")
            public Object isVisible;
            @SerializedName("modify_state")
            public String modifyState;
            @SerializedName("receipt_n")
            public Object receiptN;
            @SerializedName("receipt_cat")
            public Object receiptCat;
            @SerializedName("remark")
            public String remark;
            @SerializedName("receipt_img")
            public Object receiptImg;
            @SerializedName("f_com_id")
            public int fComId;
            @SerializedName("finance_time")
            public String financeTime;
            @SerializedName("finance_type")
            public String financeType;
            /**
             * A numeric JSON amount is read as its literal text, so 12.5 arrives as "12.5".
             */
            @SerializedName("finance_amount")
            public String financeAmount;
            @SerializedName("finance_remark")
            public String financeRemark;
            @SerializedName("finance_expense")
            public String financeExpense;
            @SerializedName("audit_rmk")
            public Object auditRmk;
            @SerializedName("finance_expense_text")
            public String financeExpenseText;

            @SerializedName("od_basic_id")
            public int odBasicId;
            @SerializedName("od_link_id")
            public int odLinkId;
            @SerializedName("assign_company_id")
            public Object assignCompanyId;
            @SerializedName("duty_company_id")
            public Object dutyCompanyId;
            @SerializedName("duty_company_name")
            public Object dutyCompanyName;

            @SerializedName("abnormal_price")
            public Object abnormalPrice;
            @SerializedName("abn_number")
            public Object abnNumber;
            @SerializedName("abn_quantity")
            public Object abnQuantity;
            @SerializedName("abn_state")
            public Object abnState;
            @SerializedName("abn_type")
            public Object abnType;
            @SerializedName("abn_imgs")
            public Object abnImgs;
            @SerializedName("abn_rmk")
            public Object abnRmk;

            @SerializedName("assign_company_name")
            public Object assignCompanyName;

            @SerializedName("deal_rmk")
            public Object dealRmk;

            @SerializedName("payee_company_id")
            public Object payeeCompanyId;
            @SerializedName("payee_company_name")
            public Object payeeCompanyName;
            @SerializedName("b_basic_id")
            public Object bBasicId;
            @SerializedName("b_link_id")
            public Object bLinkId;
            @SerializedName("type_show")
            public String typeShow;

            @SerializedName("order_num")
            public String orderNum;
            @SerializedName("modify_reason")
            public Object modifyReason;

        }
    }

    /**
     * Abnormal section: unlike the other three, its rows are not flat log records but groups of a
     * basic-info object, an image list and a list of deal records.
     */
    public static class AbnormalLogBean {

        @SerializedName("body")
        public List<BodyBean> body;

        public static AbnormalLogBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, AbnormalLogBean.class);
        }

        /**
         * Any of the three parts is null when its key is absent from the row.
         */
        public static class BodyBean {

            @SerializedName("basic_info")
            public BasicInfoBean basicInfo;
            @SerializedName("abn_imgs")
            public ArrayList<ImageBean> abnImgs;
            /**
             * Each deal_infos element maps to one AbnormalDealInfo; an empty JSON array gives an
             * empty list and a missing key gives null.
             */
            @SerializedName("deal_infos")
            public ArrayList<AbnormalDealInfo> dealInfos;

            /**
             * Every field is a String, so ids and prices arrive as text even when the JSON holds
             * numbers; for example a deal_company_id of 12 becomes "12".
             */
            public static class AbnormalDealInfo {

                @SerializedName("abnormal_price")
                public String abnormalPrice;
                @SerializedName("category")
                public String category;
                @SerializedName("deal_company_id")
                public String dealCompanyId;
                @SerializedName("deal_company_name")
                public String dealCompanyName;
                @SerializedName("deal_user_id")
                public String dealUserId;
                @SerializedName("deal_user_name")
                public String dealUserName;
                @SerializedName("deal_rmk")
                public String dealRemark;
                @SerializedName("deal_time")
                public String dealTime;
                @SerializedName("state")
                public String state;
                @SerializedName("duty_company_id")
                public String dutyCompanyId;
                @SerializedName("duty_company_name")
                public String dutyCompanyName;

            }

            /**
             * id and od_link_id are ints that read 0 when absent, every other key is a String, and
             * imgs stays Object.
             */
            public static class BasicInfoBean {

                @SerializedName("id")
                public int id;
                @SerializedName("od_link_id")
                public int odLinkId;
                @SerializedName("add_company_id")
                public String addCompanyId;
                @SerializedName("add_company_name")
                public String addCompanyName;
                @SerializedName("add_user_id")
                public String addUserId;
                @SerializedName("add_user_name")
                public String addUserName;
                @SerializedName("add_time")
                public String addTime;
                @SerializedName("number")
                public String number;
                @SerializedName("state")
                public String state;
                @SerializedName("rmk")
                public String rmk;
                @SerializedName("quantity")
                public String quantity;
                @SerializedName("type")
                public String type;
                @SerializedName("ext_info")
                public String extInfo;
                @SerializedName("assign_company_id")
                public String assignCompanyId;
                /**
                 * Kept as Object and separate from the typed abn_imgs list on the enclosing row.
                 */
                @SerializedName("imgs")
                public Object imgs;

                /**
                 * Parses a basic-info object on its own; the section parse maps it through the
                 * enclosing row instead of calling this.
                 */
                public static BasicInfoBean objectFromData(String str) {

                    return GsonUtil.getGson().fromJson(str, BasicInfoBean.class);
                }
            }
        }
    }
}
