/*
 * Gson data holder for one account entry, mapping snake_case JSON keys onto camelCase string
 * fields; absent keys leave fields null.
 */
package com.talritix.assistant.model.entity.contact;

import com.google.gson.annotations.SerializedName;

public class SwitchAccountItem {

    @SerializedName("company_name")
    public String companyName;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("sup_id")
    public String supId;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("type")
    public String type;
}
