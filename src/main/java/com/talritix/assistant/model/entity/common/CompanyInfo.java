/*
 * Reads has_cashier from JSON and reports true only when it is exactly "1"; an absent or any other
 * value gives false.
 */
package com.talritix.assistant.model.entity.common;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompanyInfo implements Serializable {

    @SerializedName("has_cashier")
    private String hasCashier = "";

    public boolean hasCashier() {
        return TextUtils.equals("1", hasCashier);
    }
}
