package com.talritix.assistant.model.entity.msg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One company of a daily report's company tree, with its report count; level is set when the
 * tree is flattened for display.
 */
public class MsgDailyMultiCompany implements Serializable {

    @SerializedName("count")
    public String count;
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("id")
    public String id;
    @SerializedName("child")
    public ArrayList<MsgDailyMultiCompany> child;

    public int level;
}
