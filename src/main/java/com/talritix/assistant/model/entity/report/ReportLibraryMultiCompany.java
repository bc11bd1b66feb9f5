/*
 * Deserializes a company entry with its count and nested child entries, so companies form a tree
 * through child. The unannotated level is filled only from a JSON key named level, and otherwise
 * it stays 0 until code sets it.
 */
package com.talritix.assistant.model.entity.report;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReportLibraryMultiCompany implements Serializable {

    @SerializedName("count")
    public String count;

    @SerializedName("company_name")
    public String companyName;

    @SerializedName("id")
    public String id;

    @SerializedName("child")
    public ArrayList<ReportLibraryMultiCompany> child;

    public int level;

    @Override
    public String toString() {
        return "MsgDailyMultiCompany{" +
                "count='" + count + '\'' +
                ", companyName='" + companyName + '\'' +
                ", id='" + id + '\'' +
                ", level=" + level +
                '}';
    }
}
