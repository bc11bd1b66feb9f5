/*
 * Maps the goods-related part of a waybill used for suggestions: one order number and goods name,
 * with most attributes as parallel lists that Gson fills from the matching keys. The
 * package-service flag is kept private and exposed only as a boolean through getPkgService.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import com.talritix.assistant.view.activity.order.create.CreateOrderHelper;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WaybillInfoForGoodRelateSug {
    @SerializedName("order_num")
    public String orderNum;
    /**
     * Unlike the other goods attributes this is a single String, not a list.
     */
    @SerializedName("g_name")
    public String gName;
    @SerializedName("g_n")
    public ArrayList<String> gN;
    @SerializedName("g_volume")
    public ArrayList<String> gVolume;
    @SerializedName("g_weight")
    public ArrayList<String> gWeight;
    @SerializedName("g_cat")
    public ArrayList<String> gCat;
    @SerializedName("g_pkg")
    public ArrayList<String> gPkg;
    @SerializedName("g_spec")
    public ArrayList<String> gSpec;
    @SerializedName("g_model")
    public ArrayList<String> gModel;
    @SerializedName("g_subtotal_price")
    public ArrayList<String> gSubtotalPrice;
    @SerializedName("g_special")
    public ArrayList<String> gSpecial;
    /**
     * Private, so outside code reads it only through getPkgService.
     */
    @SerializedName("g_pkg_service")
    private ArrayList<String> gPkgService;
    @SerializedName("g_unit_price_disp")
    public ArrayList<UnitPriceUnit> gUnitPriceDisp;
    @SerializedName("g_weight_per_num")
    public ArrayList<String> gWeighPerNum;

    /**
     * The value CreateOrderHelper.firstOrEmpty gives for the list is compared case-sensitively
     * with "true", so "True" or a null result yields false.
     */
    public boolean getPkgService() {
        return TextUtils.equals("true", CreateOrderHelper.firstOrEmpty(gPkgService));
    }

    /**
     * One entry of gUnitPriceDisp, pairing a unit price with its unit text.
     */
    public static class UnitPriceUnit {
        @SerializedName("unit_p")
        public String unitP;
        @SerializedName("unit_p_unit")
        public String unitPUnit;
    }
}
