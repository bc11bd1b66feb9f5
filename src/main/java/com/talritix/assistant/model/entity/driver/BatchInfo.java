/*
 * Describes a driver's batch of work: batch identifiers, route, company, goods summary, orders and
 * per-company finance flags, all read from JSON keys. getStatus joins type and bscFlag with a
 * dash, giving strings in the same form as the PICK_UP_ and DELIVERY_ constants. Every nested
 * class is Serializable like the outer class, so the whole object graph can go through Java
 * serialization.
 */
package com.talritix.assistant.model.entity.driver;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BatchInfo implements Serializable {

    /**
     * Each constant is type, a dash, then bscFlag; for example type "7" with bscFlag "1" gives
     * "7-1", the value getStatus returns for that pair.
     */
    public static final String PICK_UP_CREATE = "7-0";
    public static final String PICK_UP_RECEIPT = "7-1";
    public static final String PICK_UP_ING = "7-10";


    public static final String DELIVERY_CREATE = "5-0";
    public static final String DELIVERY_RECEIPT = "5-1";
    public static final String DELIVERY_ING = "5-10";

    @SerializedName("b_basic_id")

    public String bBasicId;
    @SerializedName("b_link_id")

    public String bLinkId;
    @SerializedName("route_text")

    public String routeText;
    @SerializedName("create_time")

    public String createTime;
    @SerializedName("bsc_flag")
    public String bscFlag;

    @SerializedName("car_batch")
    public String carBatch;

    @SerializedName("company_name")
    public String companyName;

    /**
     * No SerializedName here, so the JSON key is the field name addrs; the same holds for type and
     * companys.
     */
    public ArrayList<String> addrs = new ArrayList<>();
    /*提货/配送标识*/

    public String type;
    @SerializedName("b_remark")

    public String bRemark;

    @SerializedName("goods_info")
    public GoodsInfo goodsInfo;

    @SerializedName("open_dr_sign")
    public String openDrSign;

    @SerializedName("total_price")
    public String totalPrice;

    @SerializedName("order_info")
    public ArrayList<OrderInfo> orderInfos = new ArrayList<>();

    public ArrayList<CompanyInfo> companys = new ArrayList<>();

    public String getCarBatch() {
        return carBatch;
    }


    /**
     * Plain concatenation: a null type or bscFlag appears as the text "null", e.g. "null-0", which
     * equals none of the constants.
     */
    public String getStatus() {
        return type + "-" + bscFlag;
    }

    public String getType() {
        return type;
    }

    public String getbBasicId() {
        return bBasicId;
    }

    public void setCarBatch(String carBatch) {
        this.carBatch = carBatch;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setbBasicId(String bBasicId) {
        this.bBasicId = bBasicId;
    }

    /**
     * Per-company flags plus finance_disp, whose FinanceDispBean holds one settle amount under
     * each of the four flag key names used here.
     */
    public static class CompanyInfo implements Serializable{
        @SerializedName("b_receipt_f")
        public String bReceiptF;
        @SerializedName("b_fuel_card_f")
        public String bFuelCardF;
        @SerializedName("b_billing_f")
        public String bBillingF;
        @SerializedName("telephone")
        public String telephone;
        @SerializedName("company_name")
        public String companyName;
        @SerializedName("b_arr_f")
        public String bArrF;
        @SerializedName("finance_disp")
        public FinanceDispBean financeDisp;
    }

    public static class FinanceDispBean implements Serializable {
        @SerializedName("b_receipt_f")
        public FinanceDispInfo bReceiptF;
        @SerializedName("b_fuel_card_f")
        public FinanceDispInfo bFuelCardF;
        @SerializedName("b_arr_f")
        public FinanceDispInfo bArrF;
        @SerializedName("b_billing_f")
        public FinanceDispInfo bBillingF;

        public static FinanceDispBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, FinanceDispBean.class);
        }

        /**
         * Wraps one settle_am_d string; each FinanceDispBean key maps to its own instance.
         */
        public static class FinanceDispInfo implements Serializable {

            @SerializedName("settle_am_d")
            public String settleAmD;

            public static FinanceDispInfo objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, FinanceDispInfo.class);
            }
        }
    }

    /**
     * count and remark carry no SerializedName and bind to JSON keys with those exact names.
     */
    public static class GoodsInfo implements Serializable{
        @SerializedName("g_volume")
        public String gVolume;
        @SerializedName("g_weight")
        public String gWeight;
        public String count;
        public String remark;
    }
}
