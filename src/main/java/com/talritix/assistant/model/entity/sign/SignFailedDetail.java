/*
 * Maps one failed entry of a sign result: a message, a number and an ext object carrying an
 * operable string. A key absent from the JSON leaves its field null.
 */
package com.talritix.assistant.model.entity.sign;

import com.google.gson.annotations.SerializedName;

/**
 * 描述  签单提交返回的 失败详情
 */
public class SignFailedDetail {

    @SerializedName("ext")
    public Ext ext;
    @SerializedName("msg")
    public String msg;
    @SerializedName("number")
    public String number;

    public static class Ext {
        @SerializedName("operable") public String operable;
    }
}
