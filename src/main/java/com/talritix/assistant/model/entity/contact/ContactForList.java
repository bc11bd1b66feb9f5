/*
 * One row of a contact list shared by several contact kinds. name is read from either "name" or
 * "carrier_name", and which of the three phone fields is filled depends on the source, so getPhone
 * picks whichever one has a value.
 */
package com.talritix.assistant.model.entity.contact;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContactForList implements Serializable {

    @SerializedName("id")
    public String id;
    /**
     * Carrier rows send carrier_name, so this alternate name lets them fill the same name field as
     * other contacts.
     */
    @SerializedName(alternate = "carrier_name", value = "name")
    public String name;
    @SerializedName("phone")
    public String phone;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("tel")
    public String tel;
    @SerializedName("address_remark")
    public String addressRemark;
    @SerializedName("address")
    public String address;


    /**
     * Checks telephone first, then phone, then tel, and returns the first that is not empty. When
     * none has a value it returns "" rather than null.
     */
    public String getPhone() {
        if (!TextUtils.isEmpty(telephone)) {
            return telephone;
        }
        if (!TextUtils.isEmpty(phone)) {
            return phone;
        }
        if (!TextUtils.isEmpty(tel)) {
            return tel;
        }
        return "";
    }

}
