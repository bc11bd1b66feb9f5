/*
 * Describes a carrier decoded by Gson from keys such as carrier_name, pay_mode and trans_type,
 * together with arrival site details. canShow is true only when transType is the string "2".
 * ArrivalInfosBean and its nested CityBean each offer objectFromData, which decodes JSON text
 * through the shared GsonUtil Gson instance.
 */
package com.talritix.assistant.model.entity.sug;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.AddressInfo;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TransCarrierInfo{

    @SerializedName("id")
    public String id = "";
    @SerializedName("carrier_name")
    public String carrierName = "";
    @SerializedName("telephone")
    public String telephone = "";
    @SerializedName("pay_mode")
    public String payMode = "";
    /**
     * The "arrival_infos" key is bound to this String, not to the arrivalInfos list below.
     */
    @SerializedName("arrival_infos")
    public String arrivalInfo = "";

    @SerializedName("slave_pid")
    public String slavePid = "";

    // 运输类型
    @SerializedName("trans_type")
    public String transType = "";

    public List<String> payments = new ArrayList<>();

    public List<ArrivalInfosBean> arrivalInfos = new ArrayList<>();

    /**
     * TextUtils.equals accepts null, so a null transType simply gives false.
     */
    public boolean canShow() {
        return TextUtils.equals(transType, "2");
    }

    public static class ArrivalInfosBean {

        public String contract_email;
        public String contract_name;
        public String contract_phone;
        public String start_site;
        public String site;
        public String substract;

        public String cs_email;
        public String cs_name;
        public String cs_phone;

        public int reference;

        public AddressInfo address;

        public String address_mark;
        public String city_show_val;

        public CityBean city;

        /**
         * Decodes with the shared Gson. Malformed text throws Gson's parse exception, and empty
         * input gives null.
         */
        public static ArrivalInfosBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, ArrivalInfosBean.class);
        }

        public static class CityBean {

            /**
             * Starts as an empty string rather than null, so it stays "" when the key is absent.
             */
            public String id = "";

            public String type;
            public String show_val;
            public String poi;

            public String adcode;
            public String city;
            public String district;
            public String province;
            public String street;

            public static CityBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, CityBean.class);
            }
        }
    }
}
