/*
 * Holds four string lists keyed g_name, g_num, g_volume and g_weight; nothing here ties their
 * lengths together, and an absent key leaves that list null.
 */
package com.talritix.assistant.model.entity.sign;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 描述  签单单品数量等
 */
public class SignGoods {

    @SerializedName("g_name")
    public ArrayList<String> gName;
    @SerializedName("g_num")
    public ArrayList<String> gNum;
    @SerializedName("g_volume")
    public ArrayList<String> gVolume;
    @SerializedName("g_weight")
    public ArrayList<String> gWeight;
}
