/*
 * Serializable receipt point chosen while editing, parsed from JSON via GsonUtil. Both fields read
 * "" when their key is missing.
 */
package com.talritix.assistant.view.activity.order.data;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditAddressPoint implements Serializable {

    /**
     * short_name : 测试收货点123
     * id : 6
     */

    @SerializedName("short_name")
    public String shortName = "";
    /**
     * Declared as a String though the sample shows a number, since Gson reads a JSON number into a
     * String field.
     */
    public String id = "";

    public static EditAddressPoint objectFromData(String json) {

        return GsonUtil.getGson().fromJson(json, EditAddressPoint.class);
    }
}
