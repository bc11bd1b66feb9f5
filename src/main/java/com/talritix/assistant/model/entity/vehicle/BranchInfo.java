/*
 * Gson model with two string fields, branch and id, filled from JSON keys of the same names and
 * Serializable as is.
 */
package com.talritix.assistant.model.entity.vehicle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * moduleName:分仓字段
 */
public class BranchInfo implements Serializable {

    @SerializedName("branch")
    public String branch;

    @SerializedName("id")
    public String id;

}
