/*
 * Gson and Parcelable models for a paged vehicle list: a wrapper with a total count and a data
 * array of vehicle records. objectFromData parses the whole reply into the nested types. Each
 * record can also be written to an Android Parcel and rebuilt from one, which lets it travel
 * through Intents or Bundles. The Parcel write order and read order are a shared contract and must
 * change together.
 */
package com.talritix.assistant.model.entity.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.ImageBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VehicleListInfo {


    /**
     * data : [{"id":"30","group_id":"1","company_id":"2","tr_num":"1212","source":"2","is_pay_month":"N","is_tr_header":"N","dr_com_id":"2","tr_type":"2","brand":"2","colour":"2","weight":"2.00","volume":"1.00","length":"1","width":"1","height":"1","purchase_date":"0000-00-00","frame_num":"2","engine_num":"2","oper_num":null,"mt_num":null,"insur_num":null,"insur_corp":null,"insur_et":"0000-00-00","exam_et":"0000-00-00","corp_name":null,"corp_tel":null,"corp_addr":null,"owner_name":null,"owner_tel":null,"owner_id_num":null,"license_img":[{"path":"3","ep":"assistant","pid":0,"ext":"17d666eaf4018d51f2fca8ef652116d171b94154.jpg"}],"oper_img":[{"path":"4","ep":"assistant","pid":0,"ext":"61f22800e0da74c0da44d3ed36b4475f2167d9a4.jpg"}],"status":"1","remark":"d","create_by":"1","create_by_cid":"2","update_by":"1","update_by_cid":"2","create_time":"2017-01-11 14:33:43","update_time":"2017-01-11 14:33:43","dr_name":null,"dr_tel":null,"dr_id_num":null,"routes":null,"source_disp":"外请车辆","is_pay_month_disp":"否","is_tr_header_disp":"否","company_id_disp":"贰站点","create_by_cid_disp":null,"update_by_cid_disp":null,"create_by_disp":null,"update_by_disp":null,"pay_mode_disp":null,"tr_img":null}]
     * total_info : {"count":1}
     */

    @SerializedName(value = "total_info", alternate = "total")
    public TotalInfoBean      totalInfo;
    /**
     * This VehicleInfo is the nested class below, not the top-level VehicleInfo of the same
     * package, because the member class shadows the package-level name inside this file.
     */
    @SerializedName("data")
    public ArrayList<VehicleInfo> data;

    /**
     * Parses the whole reply; null input yields null, and malformed JSON throws from Gson
     * uncaught.
     */
    public static VehicleListInfo objectFromData(String data) {

        return GsonUtil.getGson().fromJson(data, VehicleListInfo.class);
    }

    /**
     * Holds the total record count, which may exceed the size of data for a paged reply; count is
     * 0 when the key is absent, and totalInfo is null when neither total_info nor total is
     * present.
     */
    public static class TotalInfoBean {
        /**
         * count : 1
         */

        @SerializedName("count")
        public int count;


    }

    /**
     * One vehicle record, the Gson target of each data entry and Parcelable so it can be passed
     * between Android components; its three image fields are ImageBean lists, and a key such as
     * remark in the sample has no field here and is dropped by Gson.
     */
    public static class VehicleInfo implements Parcelable {
        /**
         * id : 30
         * group_id : 1
         * company_id : 2
         * tr_num : 1212
         * source : 2
         * is_pay_month : N
         * is_tr_header : N
         * dr_com_id : 2
         * tr_type : 2
         * brand : 2
         * colour : 2
         * weight : 2.00
         * volume : 1.00
         * length : 1
         * width : 1
         * height : 1
         * purchase_date : 0000-00-00
         * frame_num : 2
         * engine_num : 2
         * oper_num : null
         * mt_num : null
         * insur_num : null
         * insur_corp : null
         * insur_et : 0000-00-00
         * exam_et : 0000-00-00
         * corp_name : null
         * corp_tel : null
         * corp_addr : null
         * owner_name : null
         * owner_tel : null
         * owner_id_num : null
         * license_img : [{"path":"3","ep":"assistant","pid":0,"ext":"17d666eaf4018d51f2fca8ef652116d171b94154.jpg"}]
         * oper_img : [{"path":"4","ep":"assistant","pid":0,"ext":"61f22800e0da74c0da44d3ed36b4475f2167d9a4.jpg"}]
         * status : 1
         * remark : d
         * create_by : 1
         * create_by_cid : 2
         * update_by : 1
         * update_by_cid : 2
         * create_time : 2017-01-11 14:33:43
         * update_time : 2017-01-11 14:33:43
         * dr_name : null
         * dr_tel : null
         * dr_id_num : null
         * routes : null
         * source_disp : 外请车辆
         * is_pay_month_disp : 否
         * is_tr_header_disp : 否
         * company_id_disp : 贰站点
         * create_by_cid_disp : null
         * update_by_cid_disp : null
         * create_by_disp : null
         * update_by_disp : null
         * pay_mode_disp : null
         * tr_img : null
         */
        @SerializedName("tr_img")
        public ArrayList<ImageBean> trImg;

        @SerializedName("id")
        public String id;

        @SerializedName("group_id")
        public String groupId;

        @SerializedName("company_id")
        public String companyId;

        @SerializedName("tr_num")
        public String trNum;

        /**
         * Holds a code; the sample pairs source "2" with a readable source_disp, and the other
         * *_disp fields below follow the same code-plus-display pattern.
         */
        @SerializedName("source")
        public String source;
        // 是否月结
        @SerializedName("is_pay_month")
        public String isPayMonth;
        // 是否本站点主车
        @SerializedName("is_tr_header")
        public String isTrHeader;

        /**
         * Kept as a string id, like the other id and cid fields.
         */
        @SerializedName("dr_com_id")
        public String drComId;
        // 车辆类型
        @SerializedName("tr_type")
        public String trType;

        @SerializedName("brand")
        public String brand;

        @SerializedName("colour")
        public String colour;
        // 配载重量
        @SerializedName("weight")
        public String weight;
        // 配载体积
        @SerializedName("volume")
        public String volume;
        //车长
        @SerializedName(value = "tr_length" , alternate = "length")
        public String trLength;
        //车宽
        @SerializedName("width")
        public String width;
        //车高
        @SerializedName("height")
        public String height;
        //购买日期
        @SerializedName("purchase_date")
        public String purchaseDate;
        //车架号
        @SerializedName("frame_num")
        public String frameNum;
        //发动机号
        @SerializedName("engine_num")
        public String engineNum;
        //营运证号
        @SerializedName("oper_num")
        public String operNum;
        //营运证
        @SerializedName("oper_img")
        public ArrayList<ImageBean> operImg;
        //运行证号
        @SerializedName("mt_num")
        public String mtNum;
        //行驶证
        @SerializedName("license_img")
        public ArrayList<ImageBean> licenseImg;
        //保险单号
        @SerializedName("insur_num")
        public String insurNum;
        //保险公司
        @SerializedName("insur_corp")
        public String insurCorp;
        //保险到期时间
        @SerializedName("insur_et")
        public String insurEt;
        //年检到期时间
        @SerializedName("exam_et")
        public String examEt;
        //所属运输公司名称
        @SerializedName("corp_name")
        public String corpName;
        //所属运输公司联系电话
        @SerializedName("corp_tel")
        public String corpTel;
        //所属运输公司地址
        @SerializedName("corp_addr")
        public String corpAddr;
        //车主姓名
        @SerializedName("owner_name")
        public String ownerName;
        //车主联系电话
        @SerializedName("owner_tel")
        public String ownerTel;
        //身份证号
        @SerializedName("owner_id_num")
        public String ownerIdNum;
        //状态
        @SerializedName("status")
        public String status;

        @SerializedName("create_by")
        public String createBy;

        @SerializedName("create_by_cid")
        public String createByCid;

        @SerializedName("update_by")
        public String updateBy;

        @SerializedName("update_by_cid")
        public String updateByCid;

        @SerializedName("create_time")
        public String createTime;

        @SerializedName("update_time")
        public String updateTime;
        /**
         * The three dr_ fields arrive null in the sample and are carried through parceling as null
         * strings.
         */
        @SerializedName("dr_name")
        public String drName;

        @SerializedName("dr_tel")
        public String drTel;

        @SerializedName("dr_id_num")
        public String drIdNum;

        /**
         * Typed String, so Gson can only fill it from a JSON string, a number or null.
         */
        @SerializedName("routes")
        public String routes;

        /**
         * Display text sent by the server; nothing here derives it from source.
         */
        @SerializedName("source_disp")
        public String sourceDisp;

        @SerializedName("is_pay_month_disp")
        public String isPayMonthDisp;

        @SerializedName("is_tr_header_disp")
        public String isTrHeaderDisp;

        @SerializedName("company_id_disp")
        public String companyIdDisp;

        @SerializedName("create_by_cid_disp")
        public String createByCidDisp;

        @SerializedName("update_by_cid_disp")
        public String updateByCidDisp;

        @SerializedName("create_by_disp")
        public String createByDisp;

        @SerializedName("update_by_disp")
        public String updateByDisp;

        @SerializedName("pay_mode_disp")
        public String payModeDisp;

        /**
         * Android looks up a public static final field named CREATOR to rebuild instances, and a
         * rename or removal stops unparceling.
         */
        public static final Creator<VehicleInfo> CREATOR = new Creator<VehicleInfo>() {
            @Override
            public VehicleInfo createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which reads the fields in the order
                // writeToParcel wrote them.
                return new VehicleInfo(in);
            }

            @Override
            public VehicleInfo[] newArray(int size) {
                // Returns an array of nulls of the given size, used when a Parcel holds an array
                // of these records.
                return new VehicleInfo[size];
            }
        };

        /**
         * Needed because the Parcel constructor below removes Java's implicit default, and Gson
         * and ordinary callers use this one.
         */
        public VehicleInfo() {
        }

        @Override
        public int describeContents() {
            // Returns 0 since no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence below is positional: the Parcel constructor must read the same types in
            // the same order, or every later field gets the wrong value, and an added field must
            // go into both lists at matching spots.
            dest.writeString(this.id);
            dest.writeString(this.groupId);
            dest.writeString(this.companyId);
            dest.writeString(this.trNum);
            dest.writeString(this.source);
            dest.writeString(this.isPayMonth);
            dest.writeString(this.isTrHeader);
            dest.writeString(this.drComId);
            dest.writeString(this.trType);
            dest.writeString(this.brand);
            dest.writeString(this.colour);
            dest.writeString(this.weight);
            dest.writeString(this.volume);
            // trLength is written between volume and width; its JSON key is tr_length, with length
            // also accepted on reading.
            dest.writeString(this.trLength);
            dest.writeString(this.width);
            dest.writeString(this.height);
            dest.writeString(this.purchaseDate);
            dest.writeString(this.frameNum);
            dest.writeString(this.engineNum);
            dest.writeString(this.operNum);
            dest.writeString(this.mtNum);
            dest.writeString(this.insurNum);
            dest.writeString(this.insurCorp);
            dest.writeString(this.insurEt);
            dest.writeString(this.examEt);
            dest.writeString(this.corpName);
            dest.writeString(this.corpTel);
            dest.writeString(this.corpAddr);
            dest.writeString(this.ownerName);
            dest.writeString(this.ownerTel);
            dest.writeString(this.ownerIdNum);
            // The image lists go here, licenseImg before operImg, which is not their declaration
            // order; writeTypedList writes a marker for a null list so it comes back null.
            dest.writeTypedList(this.licenseImg);
            dest.writeTypedList(this.operImg);
            dest.writeString(this.status);
            dest.writeString(this.createBy);
            dest.writeString(this.createByCid);
            dest.writeString(this.updateBy);
            dest.writeString(this.updateByCid);
            dest.writeString(this.createTime);
            dest.writeString(this.updateTime);
            dest.writeString(this.drName);
            dest.writeString(this.drTel);
            dest.writeString(this.drIdNum);
            dest.writeString(this.routes);
            dest.writeString(this.sourceDisp);
            dest.writeString(this.isPayMonthDisp);
            dest.writeString(this.isTrHeaderDisp);
            dest.writeString(this.companyIdDisp);
            dest.writeString(this.createByCidDisp);
            dest.writeString(this.updateByCidDisp);
            dest.writeString(this.createByDisp);
            dest.writeString(this.updateByDisp);
            dest.writeString(this.payModeDisp);
            // trImg is declared first but written last, so the constructor reads it last too.
            dest.writeTypedList(this.trImg);
        }

        /**
         * Reads fields in exactly writeToParcel's order; for instance the thirty-first string read
         * is ownerIdNum, followed by the two image lists, which matches the write side.
         */
        protected VehicleInfo(Parcel in) {
            this.id = in.readString();
            this.groupId = in.readString();
            this.companyId = in.readString();
            this.trNum = in.readString();
            this.source = in.readString();
            this.isPayMonth = in.readString();
            this.isTrHeader = in.readString();
            this.drComId = in.readString();
            this.trType = in.readString();
            this.brand = in.readString();
            this.colour = in.readString();
            this.weight = in.readString();
            this.volume = in.readString();
            this.trLength = in.readString();
            this.width = in.readString();
            this.height = in.readString();
            this.purchaseDate = in.readString();
            this.frameNum = in.readString();
            this.engineNum = in.readString();
            this.operNum = in.readString();
            this.mtNum = in.readString();
            this.insurNum = in.readString();
            this.insurCorp = in.readString();
            this.insurEt = in.readString();
            this.examEt = in.readString();
            this.corpName = in.readString();
            this.corpTel = in.readString();
            this.corpAddr = in.readString();
            this.ownerName = in.readString();
            this.ownerTel = in.readString();
            this.ownerIdNum = in.readString();
            // createTypedArrayList gives null for a list written as null and otherwise builds each
            // ImageBean through its CREATOR.
            this.licenseImg = in.createTypedArrayList(ImageBean.CREATOR);
            this.operImg = in.createTypedArrayList(ImageBean.CREATOR);
            this.status = in.readString();
            this.createBy = in.readString();
            this.createByCid = in.readString();
            this.updateBy = in.readString();
            this.updateByCid = in.readString();
            this.createTime = in.readString();
            this.updateTime = in.readString();
            this.drName = in.readString();
            this.drTel = in.readString();
            this.drIdNum = in.readString();
            this.routes = in.readString();
            this.sourceDisp = in.readString();
            this.isPayMonthDisp = in.readString();
            this.isTrHeaderDisp = in.readString();
            this.companyIdDisp = in.readString();
            this.createByCidDisp = in.readString();
            this.updateByCidDisp = in.readString();
            this.createByDisp = in.readString();
            this.updateByDisp = in.readString();
            this.payModeDisp = in.readString();
            // Last read, matching the last write; anything added after trImg on one side must be
            // added after it on the other.
            this.trImg = in.createTypedArrayList(ImageBean.CREATOR);
        }
    }
}
