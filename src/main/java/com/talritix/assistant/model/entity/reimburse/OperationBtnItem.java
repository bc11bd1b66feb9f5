/*
 * Button descriptor read from JSON: a key, a display text and a check flag that stays false unless
 * the JSON sets it.
 */
package com.talritix.assistant.model.entity.reimburse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OperationBtnItem implements Serializable {

    @SerializedName("key")
    public String key;
    @SerializedName("text")
    public String text;
    @SerializedName("check")
    public boolean check;
}
