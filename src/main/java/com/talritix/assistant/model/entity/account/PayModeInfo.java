/*
 * Lists the available payment modes, each with a name, id, description, phone and default flag,
 * beside a shared description with a phone and one text string. Unlike ChargePayMode, text is a
 * single string and id is a String, so a numeric id such as 3 still parses and becomes "3".
 */
package com.talritix.assistant.model.entity.account;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PayModeInfo {


    @SerializedName("desc")
    public DescBean desc;
    @SerializedName("pay_mode")
    public ArrayList<PayModeBean> payMode;

    public static PayModeInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, PayModeInfo.class);
    }

    public static class DescBean {

        @SerializedName("phone")
        public String phone;
        @SerializedName("text")
        public String text;

        public static DescBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, DescBean.class);
        }
    }

    public static class PayModeBean {

        @SerializedName("desc")
        public String desc;
        @SerializedName("phone")
        public String phone;
        /**
         * Defaults to false when the key is missing.
         */
        @SerializedName("is_default")
        public boolean isDefault;
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;

        public static PayModeBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, PayModeBean.class);
        }
    }
}
