/*
 * Gathers the option lists that contact forms use: for each JSON key there is a list of
 * key/display pairs, covering carrier, employee and customer fields. The static helpers turn
 * stored keys or index strings into labels: one key, one index, or a list of keys joined with
 * commas. The lists may be null when the JSON leaves them out, and the key-based helpers then
 * return "".
 */
package com.talritix.assistant.model.entity.contact;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactEnum implements Serializable {


    // use_corp_type : 注册和启用机构
    // trans_type : 运力类型, 如: 汽运/航空/铁运
    // pay_mode : 支持的付款方式  存key
    // tax_type : 发票类型

    @SerializedName("sup_id")
    public ArrayList<KeyDisplayModel> supId;
    @SerializedName("company_id")
    public ArrayList<KeyDisplayModel> companyId;
    @SerializedName("use_corp_type")
    public ArrayList<KeyDisplayModel> useCorpType;
    @SerializedName("trans_type")
    public ArrayList<KeyDisplayModel> transType;
    @SerializedName("pay_mode")
    public ArrayList<KeyDisplayModel> payMode;
    @SerializedName("tax_type")
    public ArrayList<KeyDisplayModel> taxType;
    @SerializedName("level")
    public ArrayList<KeyDisplayModel> level;


    // 以下 员工
    @SerializedName("demission_type")
    public ArrayList<KeyDisplayModel> demissionType;
    @SerializedName("gender")
    public ArrayList<KeyDisplayModel> gender;
    @SerializedName("education")
    public ArrayList<KeyDisplayModel> education;
    @SerializedName("sex")
    public ArrayList<KeyDisplayModel> sex;
    @SerializedName("blood")
    public ArrayList<KeyDisplayModel> blood;
    @SerializedName("user_type")
    public ArrayList<KeyDisplayModel> userType;
    @SerializedName("state")
    public ArrayList<KeyDisplayModel> state;
    @SerializedName("bank_name")
    public ArrayList<KeyDisplayModel> bankName;
    @SerializedName("political_type")
    public ArrayList<KeyDisplayModel> politicalType;
    @SerializedName("payment_mode")
    public ArrayList<KeyDisplayModel> paymentMode;
    @SerializedName("working_state")
    public ArrayList<KeyDisplayModel> workingState;
    @SerializedName("role_ids")
    public ArrayList<KeyDisplayModel> roleIds;
    @SerializedName("position_id")
    public ArrayList<KeyDisplayModel> positionId;
    @SerializedName("marital_status")
    public ArrayList<KeyDisplayModel> maritalStatus;
    @SerializedName("direct_sup")
    public ArrayList<KeyDisplayModel> directSup;
    @SerializedName("department_id")
    public ArrayList<KeyDisplayModel> departmentId;


    // 客户
    @SerializedName("type")
    public ArrayList<KeyDisplayModel> type; // 1-零担客户; 2-整车客户; 3-快递客户;
    @SerializedName("salesmen_type")
    public ArrayList<KeyDisplayModel> salesmenType; // 业务员类型 0自定义 1员工
    @SerializedName("salesmen")
    public ArrayList<KeyDisplayModel> salesmen; // 业务员
    @SerializedName("master_pid")
    public ArrayList<KeyDisplayModel> masterPid;    // 一级

    @SerializedName("license_type")
    public ArrayList<KeyDisplayModel> licenseType;    // 行驶证类型

    public static class KeyDisplayModel implements Serializable {
        /**
         * Gson accepts either "key" or "id" for this field, and either "display" or "name" for the
         * one below, so lists from different endpoints share this type. If both names appear in
         * one object, the value read last wins.
         */
        @SerializedName(alternate = "id", value = "key")
        public String key;
        @SerializedName(alternate = "name", value = "display")
        public String display;
        @SerializedName("short_name")
        public String shortName;
    }


    /**
     * Scans the list in order and returns the first match. TextUtils.equals treats two nulls as
     * equal, so a null key matches an entry whose key is null. The result is "" when there is no
     * list or no match, but the entry's display is returned as is even when it is null.
     */
    public static String getDisplayByKey(String key, ArrayList<KeyDisplayModel> data) {
        if (data != null) {
            for (KeyDisplayModel keyDisplayModel : data) {
                if (TextUtils.equals(key, keyDisplayModel.key)) {
                    return keyDisplayModel.display;
                }
            }
        }
        return "";
    }

    /**
     * Same scan as getDisplayByKey, but returns the short_name value, which is null when a
     * matching entry has no short_name.
     */
    public static String getNameByKey(String key, ArrayList<KeyDisplayModel> data) {
        if (data != null) {
            for (KeyDisplayModel keyDisplayModel : data) {
                if (TextUtils.equals(key, keyDisplayModel.key)) {
                    return keyDisplayModel.shortName;
                }
            }
        }
        return "";
    }

    /**
     * Uses the string as a list index, so "2" returns data.get(2).display. A non-numeric or null
     * string, a negative or out-of-range index, or a null list all throw an exception; it is
     * caught and "" is returned.
     */
    public static String getDisplayByPosition(String position, ArrayList<KeyDisplayModel> data) {
        String result = "";
        try {
            int p = Integer.parseInt(position);
            result = data.get(p).display;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Looks up each key with getDisplayByKey and joins the labels in key order. For example, with
     * data mapping 0 to A and 2 to C, keys ["0","1","2"] give "A,C". The unmatched "1" adds no
     * empty element or extra comma, and a null key list returns "".
     */
    public static String getDisplaysByKeys(ArrayList<String> keys, ArrayList<KeyDisplayModel> data) {
        StringBuilder result = new StringBuilder();
        if (keys != null) {
            for (String key : keys) {
                String display = getDisplayByKey(key, data);
                if (!TextUtils.isEmpty(display)) {
                    // The comma goes before every label except the first, so the result never
                    // starts or ends with one.
                    if (result.length() > 0) {
                        result.append(",");
                    }
                    result.append(display);
                }
            }
        }
        return result.toString();
    }

}
