/*
 * Serializable address record for the edit page, parsed from JSON through the shared GsonUtil
 * instance. The text fields default to "", so missing keys read as empty strings. poi holds
 * "longitude,latitude" in one string, as the sample shows.
 */
package com.talritix.assistant.view.activity.order.data;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditAddressInfo implements Serializable {

    /**
     * show_val : 上水花园(地铁站)(一环路南三段280号)
     * province : 四川
     * city : 成都市
     * district : 武侯区
     * street : 一环路南三段280号
     * adcode : 510107
     * poi : 104.077280,30.602814
     */

    @SerializedName("show_val")
    public String showVal = "";

    public String province = "";
    public String city = "";
    public String district = "";
    public String street = "";
    public String adcode = "";
    public String poi = "";
    public String id = "";
    /**
     * Has no initializer, so it is false when the JSON leaves it out.
     */
    public boolean editable;
    /**
     * show_p_val is a separate key from show_val and maps to its own field.
     */
    @SerializedName("show_p_val")
    public String showPval = "";

    public static EditAddressInfo objectFromData(String json) {

        return GsonUtil.getGson().fromJson(json, EditAddressInfo.class);
    }
}
