/*
 * Gson model of one driver suggestion entry: seven string fields read from snake_case keys, with
 * toString reduced to the name alone.
 */
package com.talritix.assistant.model.entity.vehicle;

import com.google.gson.annotations.SerializedName;

public class DriverSugInfo {

    @SerializedName    ("id")
    public  String id;
    @SerializedName    ("name")
    public  String name;
    @SerializedName    ("tel")
    public  String tel;
    @SerializedName    ("short_name")
    public  String shortName;
    @SerializedName    ("company_id")
    public  String companyId;
    @SerializedName    ("dr_id")
    public  String drId;
    @SerializedName    ("user_corp_type")
    public  String userCorpType;

    /**
     * Returns name only, so any text built from this object through toString shows none of the
     * ids; it returns null when the JSON had no name key.
     */
    @Override public String toString() {
        return name;
    }
}
