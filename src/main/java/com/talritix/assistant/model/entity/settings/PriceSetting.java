/*
 * Parses a price setting response into fee entries, price types and feeDic, which maps a fee's
 * display name to its fee value. getIsOpenMap combines feeDic with each price type's selected
 * names and state to give an open flag per fee value. getName goes the other way, from a fee value
 * back to its display name. All three collections start empty, so missing keys leave empty
 * collections.
 */
package com.talritix.assistant.model.entity.settings;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceSetting {


    @SerializedName("price_fees")
    public List<PriceFeesBean> priceFees = new ArrayList<PriceFeesBean>();

    @SerializedName("price_types")
    public List<PriceTypesBean> priceTypes = new ArrayList<PriceTypesBean>();

    @SerializedName("fee_dic")
    public HashMap<String, String> feeDic = new HashMap<String, String>();

    /**
     * A value maps to true once some name mapped to it appears in the feeItemsSelect of a price
     * type whose state is "1", and to false otherwise. A value is left out entirely when
     * priceTypes is empty. Example: with feeDic {Pickup→p1}, type A with state "0" leaves p1
     * false, then type B with state "1" selecting Pickup sets it true.
     */
    public HashMap<String, Boolean> getIsOpenMap() {

        HashMap<String, Boolean> tMap = new HashMap<String, Boolean>();

        for (Map.Entry<String, String> tInode : feeDic.entrySet()) {

            for (PriceTypesBean typeBean : priceTypes) {

                // A type is skipped once the value is already true, so no later type or other name
                // with the same value can reset it to false. Unboxing get is safe because
                // containsKey is checked first.
                if (!(tMap.containsKey(tInode.getValue()) && tMap.get(tInode.getValue()))) {

                    tMap.put(tInode.getValue(), false);

                    for (String tString : typeBean.feeItemsSelect) {

                        if (TextUtils.equals(tInode.getKey(), tString) && "1".equals(typeBean.state)) {

                            tMap.put(tInode.getValue(), true);

                            break;
                        }
                    }
                }
            }

        }

        return tMap;
    }

    /**
     * Returns the key of the first feeDic entry whose value equals feeValue, or "" when none
     * matches. When several keys share a value, HashMap iteration order decides which one is
     * returned.
     */
    public String getName(String feeValue) {

        String tResult = "";

        for(Map.Entry<String, String> tInode : feeDic.entrySet()){

            if(TextUtils.equals(tInode.getValue(), feeValue)){

                // The check uses contains, so any key that includes either listed name returns the
                // one combined label instead of the key itself.
                if(tInode.getKey().contains("核定内部中转费") || tInode.getKey().contains("核定外部中转费")){

                    tResult = "核定中转费";
                } else {

                    tResult = tInode.getKey();
                }
                break;
            }
        }

        return tResult;
    }



    public static PriceSetting objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, PriceSetting.class);
    }


    public static class PriceTypesBean {

        @SerializedName("price_type")
        public String priceType;
        @SerializedName("checkbox")
        public boolean checkbox;
        @SerializedName("state")
        public String state;
        @SerializedName("calc_type")
        public int calcType;
        @SerializedName("reference")
        public int reference;
        @SerializedName("fee_items")
        public List<String> feeItems;
        @SerializedName("price_attr")
        public List<String> priceAttr;
        @SerializedName("fee_items_select")
        public List<String> feeItemsSelect;


        public static PriceTypesBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, PriceTypesBean.class);
        }
    }

    public static class PriceFeesBean {

        @SerializedName("fee_name")
        public String feeName;
        @SerializedName("price_type")
        public String priceType;
        @SerializedName("checkbox")
        public boolean checkbox;
        @SerializedName("dft_pm")
        public int dftPm;
        @SerializedName("receive_charge")
        public int receiveCharge;
        @SerializedName("reference")
        public int reference;
        @SerializedName("otherProps")
        public OtherPropsBean otherProps;
        @SerializedName("relate_fees")
        public List<String> relateFees;


        public static PriceFeesBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, PriceFeesBean.class);
        }

        public static class OtherPropsBean {

            @SerializedName("disable")
            public List<String> disable;

            public static OtherPropsBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, OtherPropsBean.class);
            }
        }
    }
}
