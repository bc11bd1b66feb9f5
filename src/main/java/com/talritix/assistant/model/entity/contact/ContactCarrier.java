/*
 * Carrier contact record that Gson fills from snake_case JSON keys and that is Serializable so it
 * can be passed between screens. Flags, dates, levels and ids are all kept as strings rather than
 * numbers. The address is a nested JSON object mapped to AddressModel.
 */
package com.talritix.assistant.model.entity.contact;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ContactCarrier implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("carrier_name")
    public String carrierName;
    @SerializedName("carrier_no")
    public String carrierNo;
    @SerializedName("address_remark")
    public String addressRemark;
    @SerializedName("phone1")
    public String phone1;
    @SerializedName("phone2")
    public String phone2;
    @SerializedName("phone3")
    public String phone3;
    @SerializedName("trans_type")
    public String transType;
    @SerializedName("star_level")
    public String starLevel;
    /**
     * Kept as a string flag, so callers compare it as text, not as a boolean.
     */
    @SerializedName("is_month")
    public String isMonth;
    @SerializedName("contract_sdate")
    public String contractSdate;
    @SerializedName("contract_edate")
    public String contractEdate;
    @SerializedName("master_pid")
    public String masterPid;
    @SerializedName("slave_pid")
    public String slavePid;
    /**
     * A JSON array of payment mode keys. ContactEnum.getDisplaysByKeys can join the labels of such
     * a key list from a key/display list.
     */
    @SerializedName("pay_mode")
    public ArrayList<String> payMode;
    @SerializedName("remark")
    public String remark;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("account_code")
    public String accountCode;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("email")
    public String email;
    @SerializedName("legal_person")
    public String legalPerson;
    @SerializedName("legal_phone")
    public String legalPhone;
    @SerializedName("logistics_park")
    public String logisticsPark;
    @SerializedName("legal_idnum")
    public String legalIdnum;
    @SerializedName("use_corp_type")
    public String useCorpType;
    @SerializedName("status")
    public String status;
    @SerializedName("ext")
    public String ext;
    @SerializedName("group_id")
    public String groupId;

    @SerializedName("address")
    public AddressModel address; // 地址

    /**
     * Its fields are the same as ContactCustomer.AddressModel, but it is a separate type, so an
     * instance of one cannot be assigned to the other.
     */
    public static class AddressModel implements Serializable {
        @SerializedName("province")
        public String province; // 省
        @SerializedName("city")
        public String city; // 市
        @SerializedName("district")
        public String district; // 区县
        @SerializedName("street")
        public String street; // 街道
        @SerializedName("poi")
        public String poi;    // 地址
        @SerializedName("adcode")
        public String adcode; // 地址code
        /**
         * Holds the display text of the address under the JSON key show_val; the comments on the
         * fields above give the meaning of each part.
         */
        @SerializedName("show_val")
        public String showVal; // 显示地址
    }
}
