/*
 * Gson target for one waybill record: each public field is filled from the JSON key named in its
 * annotation, and the driver_info and carrier_info arrays become lists of the two nested entry
 * classes. No field has a starting value, so a key missing from the payload leaves that field
 * null, and both lists null, so readers check before use. Every scalar is a String, including ids,
 * counts and the billing date, and the class does no parsing or checks of its own.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Waybill data with batch driver fields mixed in; it appears as order_info inside the detail.
 */
public class AbnormalOrderInfo {

    /**
     * 运单信息
     */
    @SerializedName("od_basic_id")
    public String odBasicId;

    /**
     * The block comments below sit over the first field of each group and describe that whole
     * group.
     */
    @SerializedName("od_link_id")
    public String odLinkId;

    @SerializedName("num")
    public String num;

    /**
     * A numeric JSON value still lands here as text, because Gson's String handling reads od_id
     * 1024 as "1024".
     */
    @SerializedName("od_id")
    public String odId;

    @SerializedName("g_name")
    public String gName;

    @SerializedName("g_pkg")
    public String gPkg;

    @SerializedName("dispatch_dr_name")
    public String dispatchDrName;

    @SerializedName("dispatch_dr_phone")
    public String dispatchDrPhone;

    @SerializedName("cor_name")
    public String corName;

    @SerializedName("cor_id")
    public String corId;

    @SerializedName("cee_name")
    public String ceeName;

    @SerializedName("cee_id")
    public String ceeId;

    @SerializedName("receipt_num")
    public String receiptNum;

    /**
     * Kept as the text the server sends; nothing here turns it into a date.
     */
    @SerializedName("billing_date")
    public String billingDate;

    @SerializedName("order_num")
    public String orderNum;

    /**
     * The top-level key id fills orderId; the id inside each carrier_info entry is a separate key
     * and fills CarrierInfo.carrierId instead.
     */
    @SerializedName("id")
    public String orderId;

    @SerializedName("chain_trans_dn_carrier_id")
    public String chainTransDnCarrierId;

    @SerializedName("b_tr_dr_name")
    public String bTrDrName;

    @SerializedName("b_tr_dr_phone")
    public String bTrDrPhone;

    @SerializedName("b_shuttle_dr_name")
    public String bShuttleDrName;

    @SerializedName("b_shuttle_dr_phone")
    public String bShuttleDrPhone;

    /**
     * 批次信息
     */
    @SerializedName("b_delivery_dr_name")
    public String bDeliveryDrName;

    @SerializedName("b_delivery_dr_phone")
    public String bDeliveryDrPhone;

    @SerializedName("b_pickup_dr_name")
    public String bPickupDrName;

    @SerializedName("b_pickup_dr_phone")
    public String bPickupDrPhone;

    /**
     * 司机信息
     */
    @SerializedName("driver_info")
    public List<DriverInfo> drivers;

    /**
     * 运营信息
     */
    @SerializedName("carrier_info")
    public List<CarrierInfo> carriers;

    /**
     * Driver entry; type is mapped to driverType.
     */
    public static class DriverInfo {

        /**
         * One DriverInfo is made per element of driver_info, in the array's order.
         */
        @SerializedName("type")
        public String driverType;

        @SerializedName("name")
        public String name;

        @SerializedName("tel")
        public String tel;

    }

    /**
     * Carrier entry; id is mapped to carrierId.
     */
    public static class CarrierInfo {

        @SerializedName("carrier_type")
        public String carrierType;

        @SerializedName("master_pid")
        public String masterPid;

        @SerializedName("id")
        public String carrierId;

        @SerializedName("telephone")
        public String telephone;

        @SerializedName("carrier_name")
        public String carrierName;

        @SerializedName("trans_type")
        public String transType;

        @SerializedName("company_name")
        public String companyName;

    }

}
