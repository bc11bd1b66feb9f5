/*
 * Holds a CRM report response that Gson parses from JSON through objectFromData. It has four
 * lists: organisations, counts per date, counts per type, and one detail row per record. Every
 * field starts as an empty list or an empty string, so a key missing from the JSON leaves an empty
 * value rather than null. BIReceiptPaymentBean reuses SimpleOrg and SimpleDateTable for its own
 * organisation lists.
 */
package com.talritix.assistant.model.entity.report;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BICrmInfo {

    @SerializedName("org_list")
    public List<SimpleOrg> orgList = new ArrayList<>();
    @SerializedName("org_info")
    public List<SimpleDateTable> orgInfo = new ArrayList<>();
    @SerializedName("cor_type")
    public List<SimpleTypeTable> corType = new ArrayList<>();
    @SerializedName("cor_list")
    public List<SimpleCorInfo> corList = new ArrayList<>();

    public static class SimpleOrg {
        @SerializedName("id")
        public String id = "";
        /**
         * The JSON key "name" is read into the field display. Gson matches on the annotation
         * value, not on the field name.
         */
        @SerializedName("name")
        public String display = "";
    }

    /**
     *
     [{"date":"2016\/11\/01","count":11},{"date":"2016\/11\/08","count":5},{"date":"2016\/11\/29","count":4},{"date":"2016\/11\/15","count":1},{"date":"2017\/03\/06","count":1},{"date":"2017\/03\/27","count":1},{"date":"2016\/12\/20","count":1},{"date":"2017\/04\/24","count":1},{"date":"2015\/09\/29","count":1},{"date":"2016\/12\/13","count":1}]
     *
     */
    public static class SimpleDateTable {
        @SerializedName("date")
        public String date = "";
        /**
         * The sample sends count as a JSON number, but it is held as a String, so Gson stores the
         * number's text: 11 becomes "11".
         */
        @SerializedName("count")
        public String count = "";
        /**
         * start and end do not appear in the sample rows. They keep their empty-string defaults
         * when absent.
         */
        @SerializedName("start")
        public String start = "";
        @SerializedName("end")
        public String end = "";
    }

    /**
     *
     [{"type":"待回电","count":30},{"type":"准客户","count":4},{"type":"已签约","count":6},{"type":"丢客","count":4},{"type":"魔客","count":22},{"type":"潜客","count":2}]
     *
     */
    public static class SimpleTypeTable {
        @SerializedName("type")
        public String type = "";
        @SerializedName("count")
        public String count = "";
    }

    public static class SimpleCorInfo {
        @SerializedName("cor_id")
        public String corId = "";
        @SerializedName("name")
        public String name = "";
        @SerializedName("telephone")
        public String telephone = "";
        @SerializedName("type")
        public String type = "";
        @SerializedName("m_count")
        public String mCount = "";
        @SerializedName("m_freight")
        public String mFreight = "";
        @SerializedName("freight_unit")
        public String mFreightUnit = "";
        @SerializedName("undelivery_day")
        public String unDeliveryDay = "";
        @SerializedName("org_name")
        public String orgName = "";
        @SerializedName("create_time")
        public String createTime = "";
        @SerializedName("company_id")
        public String companyId = "";

        /**
         * Parses a single record object on its own, without the surrounding BICrmInfo wrapper.
         */
        public static SimpleCorInfo objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, SimpleCorInfo.class);
        }
    }

    public static BICrmInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, BICrmInfo.class);
    }
}
