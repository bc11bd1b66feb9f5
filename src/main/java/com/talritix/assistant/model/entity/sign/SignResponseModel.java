/*
 * Splits a sign result into succeeded ids and failure details. Both lists start empty, and they
 * stay empty when their keys are missing. errCode defaults to 0.
 */
package com.talritix.assistant.model.entity.sign;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 描述  签单服务器返回model
 */
public class SignResponseModel {

    @SerializedName("success_id") public ArrayList<String> successIds = new ArrayList<>();
    @SerializedName("failed_detail") public ArrayList<SignFailedDetail> failedDetail = new ArrayList<>();

    public int errCode;
    public String errMsg;
}
