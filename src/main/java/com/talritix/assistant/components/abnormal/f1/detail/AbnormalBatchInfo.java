/*
 * Gson model of the batch section in an abnormal detail response; each field starts as an empty
 * string, so a key missing from the JSON leaves "" instead of null.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.google.gson.annotations.SerializedName;

public class AbnormalBatchInfo {

    @SerializedName("b_link_id")
    public String bLinkId = "";

    @SerializedName("b_basic_id")
    public String bBasicId = "";

    @SerializedName("car_batch")
    public String carBatch = "";

    @SerializedName("b_dr_phone")
    public String drPhone = "";

    @SerializedName("b_dr_name")
    public String drName = "";

    @SerializedName("b_tr_num")
    public String trNum = "";

}
