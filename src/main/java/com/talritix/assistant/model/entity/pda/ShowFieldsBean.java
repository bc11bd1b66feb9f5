/*
 * Describes, per form field, whether it is shown, whether it is required, and its key and label,
 * all filled from JSON by Gson. Each JSON entry maps to one ShowFieldTypeBean. getShowFeeList
 * reads thirteen of these entries in a fixed order and returns the visible ones as KeyName pairs.
 * The tr_num, dr_info, remark, seal_num, fee_ave_type and payee entries are never read by it.
 */
package com.talritix.assistant.model.entity.pda;

import com.talritix.assistant.model.entity.common.KeyName;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ShowFieldsBean implements Serializable{

    /**
     * Any entry missing from the JSON stays null, so every reader has to check for null before
     * using the flags.
     */
    @SerializedName("b_arr_f")
    public ShowFieldTypeBean bArrF;
    @SerializedName("tr_num")
    public ShowFieldTypeBean trNum;
    @SerializedName("tr_num_ext")
    public ShowFieldTypeBean trNumExt;
    @SerializedName("dr_info")
    public ShowFieldTypeBean drInfo;
    @SerializedName("remark")
    public ShowFieldTypeBean remark;
    @SerializedName("b_info_f")
    public ShowFieldTypeBean bInfoF;
    @SerializedName("b_insur_f")
    public ShowFieldTypeBean bInsurF;
    @SerializedName("b_loc_misc_f")
    public ShowFieldTypeBean bLocMiscF;
    @SerializedName("b_loc_tr_f")
    public ShowFieldTypeBean bLocTrF;
    @SerializedName("b_rmt_landing_f")
    public ShowFieldTypeBean bRmtLandingF;
    @SerializedName("b_rmt_misc_f")
    public ShowFieldTypeBean bRmtMiscF;
    @SerializedName("b_rmt_unload_f")
    public ShowFieldTypeBean bRmtUnloadF;
    @SerializedName("b_billing_f")
    public ShowFieldTypeBean bBillingF;
    @SerializedName("b_fuel_card_f")
    public ShowFieldTypeBean bFuelCardF;
    @SerializedName("b_receipt_f")
    public ShowFieldTypeBean bReceiptF;
    @SerializedName("plan_arr_t")
    public ShowFieldTypeBean planArrT;
    @SerializedName("b_load_type")
    public ShowFieldTypeBean bLoadType;
    @SerializedName("seal_num")
    public ShowFieldTypeBean sealNum;
    @SerializedName("fee_ave_type")
    public ShowFieldTypeBean feeAveType;
    @SerializedName("tr_payee_name")
    public ShowFieldTypeBean trPayeeName;
    @SerializedName("tr_payee_id_card")
    public ShowFieldTypeBean trPayeeIdCard;
    @SerializedName("tr_payee_open_bank")
    public ShowFieldTypeBean trPayeeOpenBank;
    @SerializedName("tr_payee_bank_card_num")
    public ShowFieldTypeBean trPayeeBankCardNum;
    @SerializedName("tr_payee_open_phone")
    public ShowFieldTypeBean trPayeeOpenPhone;

    /**
     * Builds a new list on each call, checking billing, fuel card, receipt, bArrF, info,
     * insurance, bLocTrF, bLocMiscF, remote unload, remote misc, remote landing, planArrT and load
     * type in that order, and adding key and label for each one that is present with show set. For
     * example, if only bReceiptF and bInsurF are shown, the result is [receipt, insurance] in that
     * order. If none are shown, the result is an empty list, never null.
     */
    public ArrayList<KeyName> getShowFeeList(){
        ArrayList<KeyName> res = new ArrayList<>();

        if(bBillingF != null && bBillingF.show) res.add(new KeyName(bBillingF.key, bBillingF.label));
        if (bFuelCardF != null && bFuelCardF.show) res.add(new KeyName(bFuelCardF.key, bFuelCardF.label));
        if (bReceiptF != null && bReceiptF.show) res.add(new KeyName(bReceiptF.key, bReceiptF.label));
        if (bArrF != null && bArrF.show) res.add(new KeyName(bArrF.key, bArrF.label));
        if (bInfoF != null && bInfoF.show) res.add(new KeyName(bInfoF.key, bInfoF.label));
        if (bInsurF != null && bInsurF.show) res.add(new KeyName(bInsurF.key, bInsurF.label));
        if (bLocTrF != null && bLocTrF.show) res.add(new KeyName(bLocTrF.key, bLocTrF.label));
        if (bLocMiscF != null && bLocMiscF.show) res.add(new KeyName(bLocMiscF.key, bLocMiscF.label));
        if (bRmtUnloadF != null && bRmtUnloadF.show) res.add(new KeyName(bRmtUnloadF.key, bRmtUnloadF.label));
        if (bRmtMiscF != null && bRmtMiscF.show) res.add(new KeyName(bRmtMiscF.key, bRmtMiscF.label));
        if (bRmtLandingF != null && bRmtLandingF.show) res.add(new KeyName(bRmtLandingF.key, bRmtLandingF.label));
        if (planArrT != null && planArrT.show) res.add(new KeyName(planArrT.key, planArrT.label));
        if (bLoadType != null && bLoadType.show) res.add(new KeyName(bLoadType.key, bLoadType.label));

        return res;
    }


    /**
     * Display settings for one field. Missing booleans default to false, so an entry without
     * "show" is treated as hidden.
     */
    public static class ShowFieldTypeBean implements Serializable{


        @SerializedName("show")
        public boolean show;
        @SerializedName("required")
        public boolean required;
        @SerializedName("key")
        public String key;
        @SerializedName("label")
        public String label;
        /**
         * Not consulted by getShowFeeList, which picks its entries by which field they are, not by
         * this flag.
         */
        @SerializedName("fee_field")
        public boolean feeField;
    }
}
