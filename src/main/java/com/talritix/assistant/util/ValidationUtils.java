/*
 * Helpers for form checks: required-field tests against a CoVisibleBean that return a message or
 * an empty string, focusing an input, finding a key's index and testing whether text is a JSON
 * object.
 */
package com.talritix.assistant.util;

import android.text.TextUtils;
import android.widget.EditText;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.settings.FunctionItem;
import com.talritix.assistant.model.entity.waybill.CoVisibleBean;
import com.google.gson.JsonElement;

import app.util.NumberUtils;

import java.util.ArrayList;

public class ValidationUtils {

    public static boolean isRequired(CoVisibleBean coVisibleBean) {
        // A null bean is treated as an optional field.
        if(coVisibleBean == null ) return false;
        return coVisibleBean.required;
    }

    /**
     * Returns message when the field is required and the value is empty or parses to integer 0,
     * for example "" or "0"; otherwise "". A null bean always gives "".
     */
    public static String messageIfRequiredZeroInt(CoVisibleBean coVisibleBean, String value, String message) {

        if(coVisibleBean == null ) return "";

        if( coVisibleBean.required ) {
            if(TextUtils.isEmpty(value)) return message;

            if(NumberUtils.parseIntSafe(value) == 0)  return message;
        }
        return "";
    }


    public static String messageIfRequiredEmpty(CoVisibleBean coVisibleBean, String value, String message) {

        if(coVisibleBean == null ) return "";


        if( coVisibleBean.required ) {
            if(TextUtils.isEmpty(value)) return message;
        }

        return "";
    }

    /**
     * Same as the integer check but parses the value as a float, so "0.0" returns message while
     * "0.5" passes.
     */
    public static String messageIfRequiredZero(CoVisibleBean coVisibleBean, String value, String message) {

        if(coVisibleBean == null ) return "";

        if( coVisibleBean.required ) {
            if(TextUtils.isEmpty(value)) return message;

            if(NumberUtils.parseFloatSafe(value).floatValue() == 0)  return message;
        }

        return "";
    }

    public static void focusEditText(EditText et) {
        // Both focusable flags are set first because requestFocus has no effect on a view that
        // cannot take focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
    }

    /**
     * 查询输入框id在当前列表中的位置
     * @param key 输入框id， 例如 arrival
     * @param functionItems 顺序列表，直接封装的FunctionItem，例如 [ FunctionItem{key='arrival'} ...]
     * @return 所在位置索引，未找到为 -1
     */
    public static int indexOfFunctionKey(String key, ArrayList<FunctionItem> functionItems) {

        // TextUtils.equals is null-safe, so a null key matches an item whose key is null.
        for (int i = 0; i < functionItems.size(); i++) {

            if (TextUtils.equals(key, functionItems.get(i).getKey())) {

                return  i;
            }
        }

        return -1;
    }

    /**
     * 是否是json对象
     */
    public static boolean isJsonObject(String jsonString) {
        // A parse error, or a null result that makes isJsonObject throw, lands in the catch and
        // returns false.
        try {
            JsonElement jsonElement = GsonUtil.getGson().fromJson(jsonString, JsonElement.class);
            return jsonElement.isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }


}
