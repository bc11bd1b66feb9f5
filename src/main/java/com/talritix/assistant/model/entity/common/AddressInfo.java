/*
 * Holds one address entry, with every part kept as a string that Gson fills from a snake_case key.
 */
package com.talritix.assistant.model.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable and has only String fields, so an instance can be written to a Java
 * serialization stream as it is.
 */
public class AddressInfo implements Serializable {
    @SerializedName("adcode")
    public String adcode;
    @SerializedName("city")
    public String city;
    @SerializedName("district")
    public String district;
    @SerializedName("id")
    public String id;
    @SerializedName("poi")
    public String poi;
    @SerializedName("province")
    public String province;
    @SerializedName("show_val")
    public String showVal;
    @SerializedName("street")
    public String street;
    @SerializedName("type")
    public String type;
}
