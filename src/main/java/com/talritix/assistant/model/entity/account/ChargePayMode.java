/*
 * Describes the payment modes offered for a charge, plus a description block with a phone and
 * lines of text. It is shaped like PayModeInfo, but here text is a list of strings and each mode's
 * id is an int. A payload must therefore be parsed with the class whose types match it: with
 * Gson's defaults, putting a JSON array into a String field, or a string into a list, fails.
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChargePayMode {


    @SerializedName("desc")
    public DescBean desc;
    @SerializedName("pay_mode")
    public List<PayModeBean> payMode;

    public static ChargePayMode objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, ChargePayMode.class);
    }

    public static class DescBean {

        @SerializedName("phone")
        public String phone;
        @SerializedName("text")
        public List<String> text;

        public static DescBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, DescBean.class);
        }
    }

    public static class PayModeBean {

        @SerializedName("desc")
        public String desc;
        @SerializedName("phone")
        public String phone;
        @SerializedName("is_default")
        public boolean isDefault;
        @SerializedName("id")
        public int id;
        @SerializedName("name")
        public String name;
        @SerializedName("text")
        public List<String> text;

        public static PayModeBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, PayModeBean.class);
        }
    }
}
