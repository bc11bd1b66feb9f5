/*
 * Holds the detail of one vehicle batch in three parts: the batch record with its fees, payee and
 * route stops (BInfo and RouteDetail), a small ext_info block (ExtInfo) and the button info type
 * borrowed from BatchInfo. objectFromData is the entry point. It splits the response by key and
 * lets Gson fill each part separately, so a part is null when its key could not be read.
 * getFeeAveTypeShow turns BInfo's stored allocation code into a display label.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CarBatchDetail {
    public BInfo bInfo;
    public ExtInfo extInfo;
    public BatchInfo.ButtonInfo buttons;

    /**
     * Every amount and flag here is a String, so Gson keeps a numeric JSON value as its text (for
     * example 12.5 becomes "12.5"), and any arithmetic needs its own parsing first.
     */
    public static class BInfo {
        @SerializedName("b_link_id")
        public String bLinkId;//链接id

        @SerializedName("car_batch")
        public String carBatch;//车次号

        @SerializedName("bsc_flag")
        public String bscflag;//bsc是否参与此单
        @SerializedName("bsc_flag_text")
        public String bscflagText;

        @SerializedName("bsc_company_id")
        public String bscCompanyId;//bsc所选公司


        @SerializedName("blk_flag")
        public String blkflag;//是否参与结算
        @SerializedName("blk_flag_text")
        public String blkflagText;


        @SerializedName("b_dr_name")
        public String drName;//司机姓名

        @SerializedName("b_dr_phone")
        public String drPhone;//司机电话

        @SerializedName("b_loc_tr_f")
        public String locTrF;//开单运费

        @SerializedName("b_loc_misc_f")
        public String locMiscF;//提装费

        @SerializedName("b_fuel_card_f")
        public String fuelCardF;//油卡返款

        @SerializedName("b_receipt_f")
        public String receiptF;//回单费用

        @SerializedName("b_insur_f")
        public String insurF;//保价费

        @SerializedName("b_billing_f")
        public String billingF;//开单手续费

        @SerializedName("b_arr_f_total")
        public String arrFTotal;//到付费合计

        @SerializedName("b_tr_payee_name")
        public String bTrPayeeName;
        @SerializedName("b_tr_payee_id_card")
        public String bTrPayeeIdCard;
        @SerializedName("b_tr_payee_open_phone")
        public String bTrPayeeOpenPhone;
        @SerializedName("b_tr_payee_open_bank")
        public String bTrPayeeOpenBank;
        @SerializedName("b_tr_payee_bank_card_num")
        public String bTrPayeeBankCardNum;

        @SerializedName("b_tr_num")
        public String trNum;//车牌

        @SerializedName("b_tr_num_ext")
        public String trNumExt;//牌号说明

        @SerializedName("tr_type")
        public String trType;//车类型

        @SerializedName("truck_t")
        public String truckT;//车辆类型

        @SerializedName("b_info_f")
        public String bInfof;//备注

        @SerializedName("fee_ave_type")
        public String feeAveType;//分摊方式

        @SerializedName("b_tr_trans_f")
        public String trTransF;//分摊金额

        /**
         * Unlike most fields, this field and the fee fields below that start as an empty string
         * keep that value instead of null when the key is absent, because Gson builds BInfo
         * through its no-argument constructor; an explicit JSON null still overwrites it.
         */
        @SerializedName("b_tr_f_total")
        public String bTrFTotal = "";// 合计费用
        @SerializedName("b_profit")
        public String bProfit = "";



        @SerializedName("b_tr_order_count")
        public String orderCount;//份数

        @SerializedName("b_tr_total_price_s")
        public String totalPriceS;//总金额

        @SerializedName("b_tr_actual_price_s")
        public String actualPriceS;//实收金额

        @SerializedName("b_tr_co_pay_adv_s")
        public String bTrCoPayAdvS;//代垫费用

        @SerializedName("b_tr_co_delivery_s")
        public String coDeliveryS;//代提代送费

        @SerializedName("b_tr_cashreturn_s")
        public String bTrCashReturnS = "";//返现费用

        @SerializedName("b_tr_discount_s")
        public String bTrDiscountS = "";//优惠费用

        @SerializedName("b_tr_rebate_s")
        public String bTrRebateS = "";//返点费用

        @SerializedName("b_tr_loc_delivery_p_s")
        public String bTrLocDeliveryPS = "";//提货费

        @SerializedName("b_tr_od_delivery_s")
        public String bTrOdDeliveryS = "";//送货费

        @SerializedName("b_tr_trans_f_s")
        public String bTrTransFS = "";//中转费

        @SerializedName("b_tr_seal_num")
        public String sealNum;//封条

        /**
         * One entry per route stop, filled from the route_detail array; the list stays null when
         * the key is absent.
         */
        @SerializedName("route_detail")
        public ArrayList<CarBatchDetail.BInfo.RouteDetail> routeDetails;


        @SerializedName("b_remark")
        public String remark;

        @SerializedName("b_tr_load_n_s")
        public String loadNs;

        @SerializedName("b_tr_load_v_s")
        public String loadVs;

        @SerializedName("tr_length")
        public String trLength;

        @SerializedName("b_tr_load_w_s")
        public String loadWs;

        public static class RouteDetail implements Serializable {
            @SerializedName("arr_t")
            public String arrT;
            @SerializedName("company_name")
            public String companyName;
            @SerializedName("truck_t")
            public String truckT;
            @SerializedName("b_arr_f")
            public String arrFee;

            @SerializedName("b_rmt_landing_f")
            public String landingFee;

            @SerializedName("b_rmt_unload_f")
            public String unloadFee;

            @SerializedName("b_rmt_misc_f")
            public String miscFee;

            /**
             * Parses one stop from JSON text holding just that object, without going through
             * BInfo.
             */
            public static RouteDetail objectFromData(String json) {
                return GsonUtil.getInstance().fromJson(json, RouteDetail.class);
            }
        }

        /**
         * Matches feeAveType exactly and case-sensitively against six codes (order, num, weight,
         * volume, custom, settle_weight) and returns the matching Chinese label. TextUtils.equals
         * accepts null, so a null or unknown code such as "Weight" falls through to an empty
         * string.
         */
        public String getFeeAveTypeShow() {
            if (TextUtils.equals("order", feeAveType)) {
                return "按单数分摊";
            } else if (TextUtils.equals("num", feeAveType)) {
                return "按件数分摊";
            } else if (TextUtils.equals("weight", feeAveType)) {
                return "按重量分摊";
            } else if (TextUtils.equals("volume", feeAveType)) {
                return "按体积分摊";
            } else if (TextUtils.equals("custom", feeAveType)) {
                return "按公式分摊";
            } else if (TextUtils.equals("settle_weight", feeAveType)) {
                return "按结算重量分摊";
            }
            return "";
        }
    }

    public static class ExtInfo {
        @SerializedName("g_w_unit")
        public String weight;

        @SerializedName("g_v_unit")
        public String volume;

        @SerializedName("g_n_unit")
        public String number;

    }

    /**
     * Never returns null: whatever parsing fails, a CarBatchDetail is built at the end and the
     * parts that were not read stay null.
     */
    public static CarBatchDetail objectFromData(String str) {
        BInfo bInfo = null;
        ExtInfo extInfo = null;
        BatchInfo.ButtonInfo buttonInfos = null;
        try {
            // Invalid JSON text throws here, leaving all three parts null.
            JSONObject jsonObject = new JSONObject(str);

            // getString hands back the nested object as JSON text, which Gson then parses again
            // into the typed class; a missing key throws JSONException and skips every later step
            // in this block.
            bInfo = GsonUtil.getInstance().fromJson(jsonObject.getString("b_info"), BInfo.class);

            extInfo = GsonUtil.getInstance().fromJson(jsonObject.getString("ext_info"), ExtInfo.class);

            // The order matters on failure: if b_info and ext_info parse but buttons is missing,
            // bInfo and extInfo are kept and only buttons ends up null.
            buttonInfos = GsonUtil.getInstance().fromJson(jsonObject.getString("buttons"), BatchInfo.ButtonInfo.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        CarBatchDetail carBatchDetail = new CarBatchDetail();
        carBatchDetail.bInfo = bInfo;
        carBatchDetail.extInfo = extInfo;
        carBatchDetail.buttons = buttonInfos;

        return carBatchDetail;
    }

}
