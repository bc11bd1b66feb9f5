/*
 * One goods line on the order edit page. Every attribute is an EditOperate that pairs a string
 * value with an editable flag, so the form can show each field and tell whether it may change. It
 * is parsed from JSON through GsonUtil, with snake_case keys mapped onto camelCase fields. No
 * field has a default, so any attribute whose key is missing stays null and must be checked before
 * its value or flag is read.
 */
package com.talritix.assistant.view.activity.order.data;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditGoodsItem implements Serializable {

    /**
     * volume : {"value":"3.330","editable":false}
     * num : {"value":"1","editable":false}
     * spec : {"value":"","editable":false}
     * weight : {"value":"20.000","editable":false}
     * model : {"value":"","editable":false}
     * pkg : {"value":"","editable":false}
     * unit_p_unit : {"value":"","editable":false}
     * unit_p : {"value":"","editable":false}
     * name : {"value":"公告","editable":false}
     */

    public EditOperate volume;
    public EditOperate num;
    public EditOperate spec;
    public EditOperate weight;
    public EditOperate model;
    public EditOperate pkg;
    /**
     * The JSON keys unit_p_unit and unit_p must match these annotations, or the fields stay null.
     */
    @SerializedName("unit_p_unit")
    public EditOperate unitPUnit;
    @SerializedName("unit_p")
    public EditOperate unitP;
    public EditOperate name;
    /**
     * The fields from here on have no sample above, and like the rest they are null when their key
     * is absent.
     */
    public EditOperate code;
    public EditOperate cat;
    public EditOperate special;
    public EditOperate length;
    public EditOperate width;
    public EditOperate high;
    @SerializedName("volume_per_num")
    public EditOperate volumePerNum;
    @SerializedName("weight_per_num")
    public EditOperate weightPerNum;
    @SerializedName("volume_unit_price")
    public EditOperate volumeUnitPrice;
    @SerializedName("weight_unit_price")
    public EditOperate weightUnitPrice;
    @SerializedName("pkg_service")
    public EditOperate pkgService;
    @SerializedName("subtotal_price")
    public EditOperate subtotalPrice;
    @SerializedName("tray_count")
    public EditOperate trayCount;


    /**
     * Numbers such as "20.000" stay strings here, and converting them is left to the caller.
     */
    public static EditGoodsItem objectFromData(String json) {

        return GsonUtil.getGson().fromJson(json, EditGoodsItem.class);
    }
}
