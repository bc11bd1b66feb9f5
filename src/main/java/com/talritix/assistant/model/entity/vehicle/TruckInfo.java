/*
 * Gson models for a truck detail reply: an outer object with an enum block of option lists and a
 * truck_info record. TruckInfo.objectFromData parses the whole reply, and
 * TruckInfoBean.objectFromData parses a bare truck record without the wrapper. Each option list
 * holds key/display pairs whose toString gives the display text. Truck values are kept as strings,
 * and four fields whose JSON shape varies are typed Object.
 */
package com.talritix.assistant.model.entity.vehicle;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Top-level reply model; the key enum is a Java keyword, so it is mapped onto the field enumX
 * through the annotation.
 */
public class TruckInfo {
    /**
     * enum : {"length":[{"key":"4.2以下","display":"4.2米以下"},{"key":"4.2-5.2","display":"4.2米-5.2米"},{"key":"6.8","display":"6.8米"},{"key":"8.8-9.6","display":"8.8米-9.6米"},{"key":"10.6","display":"10.6米"},{"key":"12.5","display":"12.5米"},{"key":"13","display":"13米"},{"key":"15","display":"15米"},{"key":"16","display":"16米"},{"key":"17.5","display":"17.5米"}],"source":[{"key":"0","display":"自营"},{"key":"1","display":"外请"},{"key":"2","display":"外请车队"},{"key":"3","display":"加盟"}],"tr_type":[{"key":"箱式","display":"箱式"},{"key":"高栏","display":"高栏"},{"key":"牲畜","display":"牲畜"},{"key":"三轮车","display":"三轮车"},{"key":"面包车","display":"面包车"},{"key":"金杯车","display":"金杯车"},{"key":"依维柯","display":"依维柯"},{"key":"厢式货车","display":"厢式货车"},{"key":"平板车","display":"平板车"},{"key":"危险品车","display":"危险品车"},{"key":"大栏板","display":"大栏板"},{"key":"葫芦头","display":"葫芦头"},{"key":"保温车","display":"保温车"},{"key":"普通","display":"普通"},{"key":"平板","display":"平板"},{"key":"半挂","display":"半挂"},{"key":"汽车吊","display":"汽车吊"},{"key":"冷藏","display":"冷藏"}],"company_id":[]}
     * truck_info : {"id":"74","group_id":"1","company_id":"2","tr_num":"鲁H88888","source":"1","is_pay_month":"Y","is_tr_header":"N","dr_com_id":"17","tr_type":"123","brand":"1231","colour":"2312","weight":"133","volume":"13","length":"3","width":"13123","height":"4","purchase_date":"2017-01-17","frame_num":"123123","engine_num":"rqwrq3","oper_num":"","mt_num":"","insur_num":"","insur_corp":"","insur_et":"2017-01-18","exam_et":"2017-01-31","corp_name":"","corp_tel":"","corp_addr":null,"owner_name":"","owner_tel":"","owner_id_num":"","license_img":null,"oper_img":null,"tr_img":null,"status":"1","remark":"","create_by":"1","create_by_cid":"2","update_by":"1","update_by_cid":"2","create_time":"2017-01-17 13:25:41","update_time":"2017-01-17 13:25:41"}
     */

    @SerializedName("enum")
    public EnumBean      enumX;
    /**
     * Missing from the reply means null here, so callers check it before reading the truck fields.
     */
    @SerializedName("truck_info")
    public TruckInfoBean truckInfo;

    /**
     * Parses the full reply with both enum and truck_info; Gson returns null for null input, and
     * malformed JSON throws from Gson without being caught.
     */
    public static TruckInfo objectFromData(String data) {
        return GsonUtil.getGson().fromJson(data, TruckInfo.class);
    }

    /**
     * Option lists for the truck form, each a list of key/display pairs; a key absent from the
     * JSON leaves its list null.
     */
    public static class EnumBean {
        @SerializedName("length")
        public ArrayList<EnumMode> length;
        @SerializedName("source")
        public ArrayList<EnumMode> source;
        @SerializedName("tr_type")
        public ArrayList<EnumMode> trType;
        /**
         * The sample sends an empty array here, which Gson turns into an empty list rather than
         * null.
         */
        @SerializedName("company_id")
        public ArrayList<EnumMode> companyId;

        /**
         * One option pair: key is the value stored on the record, display is the text shown for
         * it.
         */
        public static class EnumMode extends BaseSugModel {
            /**
             * key : 4.2以下
             * display : 4.2米以下
             */

            @SerializedName("key")
            public String key;
            @SerializedName("display")
            public String display;

            /**
             * Returns display, so a pair with key "13" and display "13米" is shown as "13米"; null
             * when display is missing.
             */
            @Override public String toString() {
                return display;
            }
        }
    }

    /**
     * One truck record, with every scalar kept as a String; Gson reads a JSON number into a String
     * field as its text, so a sent weight of 133 becomes "133".
     */
    public static class TruckInfoBean {
        /**
         * id : 74
         * group_id : 1
         * company_id : 2
         * tr_num : 鲁H88888
         * source : 1
         * is_pay_month : Y
         * is_tr_header : N
         * dr_com_id : 17
         * tr_type : 123
         * brand : 1231
         * colour : 2312
         * weight : 133
         * volume : 13
         * length : 3
         * width : 13123
         * height : 4
         * purchase_date : 2017-01-17
         * frame_num : 123123
         * engine_num : rqwrq3
         * oper_num :
         * mt_num :
         * insur_num :
         * insur_corp :
         * insur_et : 2017-01-18
         * exam_et : 2017-01-31
         * corp_name :
         * corp_tel :
         * corp_addr : null
         * owner_name :
         * owner_tel :
         * owner_id_num :
         * license_img : null
         * oper_img : null
         * tr_img : null
         * status : 1
         * remark :
         * create_by : 1
         * create_by_cid : 2
         * update_by : 1
         * update_by_cid : 2
         * create_time : 2017-01-17 13:25:41
         * update_time : 2017-01-17 13:25:41
         */


        @SerializedName("id")
        public String         id;
        @SerializedName("group_id")
        public String         groupId;
        @SerializedName("company_id")
        public String         companyId;
        @SerializedName("tr_num")
        public String         trNum;
        /**
         * In the sample, source "1" equals the key of one entry in enumX.source; nothing in this
         * class links or checks the two.
         */
        @SerializedName("source")
        public String         source;
        /**
         * The sample carries "Y" or "N" here as text, not a boolean.
         */
        @SerializedName("is_pay_month")
        public String         isPayMonth;
        @SerializedName("is_tr_header")
        public String         isTrHeader;
        @SerializedName("dr_com_id")
        public String         drComId;
        @SerializedName("tr_type")
        public String         trType;
        @SerializedName("brand")
        public String         brand;
        @SerializedName("colour")
        public String         colour;
        @SerializedName("weight")
        public String         weight;
        @SerializedName("volume")
        public String         volume;
        @SerializedName("length")
        public String         length;
        @SerializedName("width")
        public String         width;
        @SerializedName("height")
        public String         height;
        @SerializedName("purchase_date")
        public String         purchaseDate;
        @SerializedName("frame_num")
        public String         frameNum;
        @SerializedName("engine_num")
        public String         engineNum;
        @SerializedName("oper_num")
        public String         operNum;
        @SerializedName("mt_num")
        public String         mtNum;
        @SerializedName("insur_num")
        public String         insurNum;
        @SerializedName("insur_corp")
        public String         insurCorp;
        @SerializedName("insur_et")
        public String         insurEt;
        @SerializedName("exam_et")
        public String         examEt;
        @SerializedName("corp_name")
        public String         corpName;
        @SerializedName("corp_tel")
        public String         corpTel;
        /**
         * Typed Object because the sample only shows null; Gson fills an Object field with a
         * String, Double, list or map according to the JSON shape, so readers must check the
         * runtime type.
         */
        @SerializedName("corp_addr")
        public Object         corpAddr;
        @SerializedName("owner_name")
        public String         ownerName;
        @SerializedName("owner_tel")
        public String         ownerTel;
        @SerializedName("owner_id_num")
        public String         ownerIdNum;
        /**
         * Same Object typing as corpAddr, and likewise for oper_img and tr_img below;
         * VehicleListInfo types the same keys as ImageBean lists.
         */
        @SerializedName("license_img")
        public Object         licenseImg;
        @SerializedName("oper_img")
        public Object         operImg;
        @SerializedName("tr_img")
        public Object         trImg;
        @SerializedName("status")
        public String         status;
        @SerializedName("remark")
        public String         remark;
        @SerializedName("create_by")
        public String         createBy;
        @SerializedName("create_by_cid")
        public String         createByCid;
        @SerializedName("update_by")
        public String         updateBy;
        @SerializedName("update_by_cid")
        public String         updateByCid;
        @SerializedName("create_time")
        public String         createTime;
        @SerializedName("update_time")
        public String         updateTime;
        /**
         * The three dr_ fields do not appear in the sample record; they stay null whenever the
         * server leaves them out.
         */
        @SerializedName("dr_name")
        public String         drName;
        @SerializedName("dr_tel")
        public String         drTel;
        @SerializedName("dr_id_num")
        public String         drIdNum;


        /**
         * Parses a bare truck object, not the wrapper, so passing the full reply here leaves every
         * field null because none of the top-level keys match.
         */
        public static TruckInfoBean objectFromData(String data) {

            return GsonUtil.getGson().fromJson(data, TruckInfoBean.class);
        }
    }
}
