/*
 * Gson model giving each of eight fee keys its own show flag, default flag and display text.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 费用显示配置
 */

public class ExpenseSettingBean implements Serializable {

    @SerializedName("b_billing_f")
    public FeeShowStatusBean bBillingF;
    @SerializedName("b_fuel_card_f")
    public FeeShowStatusBean bFuelCardF;
    @SerializedName("b_info_f")
    public FeeShowStatusBean bInfoF;
    @SerializedName("b_insur_f")
    public FeeShowStatusBean bInsurF;
    @SerializedName("b_loc_misc_f")
    public FeeShowStatusBean bLocMiscF;
    @SerializedName("b_loc_tr_f")
    public FeeShowStatusBean bLocTrF;
    @SerializedName("b_rmt_misc_f")
    public FeeShowStatusBean bRmtMiscF;
    @SerializedName("b_rmt_unload_f")
    public FeeShowStatusBean bRmtUnloadF;

    /**
     * One fee's display setting; Serializable so the parent bean can be serialized.
     */
    public static class FeeShowStatusBean implements Serializable {

        @SerializedName("show")
        public boolean show;
        /**
         * "default" is a Java keyword, so the field takes another name and the annotation maps it
         * back to the JSON key.
         */
        @SerializedName("default")
        public boolean defaultX;
        @SerializedName("show_text")
        public String showText;

    }
}
