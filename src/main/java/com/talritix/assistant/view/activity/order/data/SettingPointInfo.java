/*
 * Gson-mapped point record. It serves as a CommonSugActivity suggestion item and as the dest_point
 * value that SettingDataRequest serializes. @SerializedName maps the snake_case JSON keys onto the
 * fields, both when reading and when Gson writes the record back out.
 */
package com.talritix.assistant.view.activity.order.data;

import android.text.TextUtils;

import com.talritix.assistant.view.activity.CommonSugActivity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SettingPointInfo implements CommonSugActivity.SugItem{
    public AddressEntity address;
    @SerializedName("address_remark")
    public String addressRemark;

    public String id;
    @SerializedName("company_code")
    public String companyCode;
    @SerializedName("distribute_id")
    public String distributeId;
    public String key;
    @SerializedName("leader_name")
    public String leaderame;
    public String name;
    public String parent;
    public String poi;
    public String property;
    @SerializedName("service_phone")
    public String servicePhone;
    @SerializedName("short_name")
    public String shortName;
    public String state;
    @SerializedName("sup_id")
    public String supId;
    public String telephone;
    public String type;
    @SerializedName("type_name")
    public String typeame;

    /**
     * Selection matches on id only, so two records with the same id count as the same choice.
     */
    @Override
    public boolean equalTo(String selectCode) {
        return TextUtils.equals(selectCode, id);
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getContent() {
        return shortName;
    }

    /**
     * Nested location block read from the "address" key of a point.
     */
    public static class AddressEntity {
        public String adcode;
        public String city;
        public String district;
        public String poi;
        public String province;
        public String street;

        /**
         * Passes json straight to Gson; a malformed string makes Gson throw.
         */
        public static AddressEntity objectFromData(String json) {
            return new Gson().fromJson(json, AddressEntity.class);
        }
    }
}
