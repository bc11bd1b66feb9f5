/*
 * Models a batch-list response parsed with Gson. It holds a count summary, the option lists for
 * the company and batch-state fields, and the list of batch rows. objectFromData turns a whole
 * JSON string into a NewBatchInfo through the shared GsonUtil instance, and each nested bean has
 * its own objectFromData for parsing one fragment alone. The nesting follows the JSON: EnumBean
 * holds EnumInfo options, and DataBean holds its route and extra-fee lists. No field has an
 * initializer, so a key missing from the JSON leaves its field at the Java default: null for
 * objects and lists, 0 for ints.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 新的获取开单信息需要的类
 */
public class NewBatchInfo {

    /**
     * On parsing, Gson accepts either "total_info" or "total" for this object, while output uses
     * "total_info". If both keys appear in one payload, the one read last wins.
     */
    @SerializedName(value = "total_info", alternate = "total")
    public TotalInfoBean totalInfo;
    /**
     * "enum" is a Java keyword, so the field needs another name and the annotation maps it back to
     * the JSON key.
     */
    @SerializedName("enum")
    public EnumBean enumX;
    /**
     * Rows deserialize as BatchInfo, not as the DataBean class declared in this file.
     */
    @SerializedName("data")
    public ArrayList<BatchInfo> data;

    /**
     * Parses one complete response string in a single pass, building the nested TotalInfoBean,
     * EnumBean and row list from the matching keys. No field is checked or given a default
     * afterwards.
     */
    public static NewBatchInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, NewBatchInfo.class);
    }

    /**
     * Wraps the single count value of the summary object; count stays 0 when the summary has no
     * count key.
     */
    public static class TotalInfoBean {

        @SerializedName("count")
        public int count;

    }

    /**
     * Holds the selectable options sent with the list for two fields: one list under
     * pre_company_id and one under batch_st. The batch_st options match the DataBean field of that
     * name.
     */
    public static class EnumBean {
        @SerializedName("pre_company_id")
        public ArrayList<EnumInfo> preCompanyId;
        @SerializedName("batch_st")
        public ArrayList<EnumInfo> batchSt;

        /**
         * Parses an EnumBean from its own JSON object, for input that holds just the "enum"
         * fragment.
         */
        public static EnumBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, EnumBean.class);
        }

        /**
         * One selectable option. Because toString returns display, any view that renders items
         * through toString shows the display text.
         */
        public static class EnumInfo extends BaseSugModel implements Serializable {

            @SerializedName("app_type_name")
            public String appTypeName;
            @SerializedName("display")
            public String display;

            /**
             * Returns null when the option came without a display key.
             */
            @Override
            public String toString() {
                return display;
            }
        }
    }

    /**
     * One batch row in flat form: driver contact and remark, fee totals under the b_*_f_total
     * keys, load and charge sums under the _s keys, identifiers and link ids, status codes, and
     * route and extra-fee lists. Several codes come with a ready-to-show string: batch_st,
     * batch_point_id, bsc_company_id, company_id, blk_flag and bsc_flag each pair with a _disp
     * key. A row therefore carries both the code and its display text.
     */
    public static class DataBean {

        @SerializedName("b_dr_name")
        public String bDrName;
        @SerializedName("b_dr_phone")
        public String bDrPhone;
        @SerializedName("b_remark")
        public String bRemark;
        /**
         * These fee totals are int fields, while the matching per-company fees in BscExtFeeBean
         * are Strings, so the same fee arrives in two different types.
         */
        @SerializedName("b_shuttle_f_total")
        public int bShuttleFTotal;
        @SerializedName("b_info_f_total")
        public int bInfoFTotal;
        @SerializedName("b_loc_tr_f_total")
        public int bLocTrFTotal;
        @SerializedName("b_rmt_landing_f_total")
        public int bRmtLandingFTotal;
        @SerializedName("b_arr_f_total")
        public int bArrFTotal;
        @SerializedName("b_rmt_unload_f_total")
        public int bRmtUnloadFTotal;
        @SerializedName("b_loc_misc_f_total")
        public int bLocMiscFTotal;
        @SerializedName("b_rmt_misc_f_total")
        public int bRmtMiscFTotal;
        @SerializedName("b_insur_f_total")
        public int bInsurFTotal;
        @SerializedName("b_receipt_f_total")
        public int bReceiptFTotal;
        @SerializedName("b_fuel_card_f_total")
        public int bFuelCardFTotal;
        @SerializedName("b_billing_f_total")
        public int bBillingFTotal;
        @SerializedName("b_cont_tr_load_v_s")
        public int bContTrLoadVS;
        @SerializedName("b_cont_tr_load_w_s")
        public int bContTrLoadWS;
        @SerializedName("b_cont_tr_load_n_s")
        public int bContTrLoadNS;
        @SerializedName("b_dr_id")
        public int bDrId;
        @SerializedName("b_tr_order_count")
        public int bTrOrderCount;
        @SerializedName("b_link_id")
        public int bLinkId;
        @SerializedName("b_dr_info_id")
        public int bDrInfoId;
        /**
         * create_time stays the raw string from the JSON; no date parsing happens here.
         */
        @SerializedName("create_time")
        public String createTime;
        @SerializedName("create_by")
        public int createBy;
        /**
         * batchSt is the numeric state code and batchStDisp its text. The option list for the same
         * key is EnumBean.batchSt.
         */
        @SerializedName("batch_st")
        public int batchSt;
        @SerializedName("batch_st_disp")
        public String batchStDisp;
        @SerializedName("b_basic_id")
        public int bBasicId;
        /**
         * batch_point_id is a String here, though most other ids in this row are ints.
         */
        @SerializedName("batch_point_id")
        public String batchPointId;
        @SerializedName("batch_point_id_disp")
        public String batchPointIdDisp;
        @SerializedName("load_flag")
        public int loadFlag;
        @SerializedName("b_tr_increase_f_s")
        public int bTrIncreaseFS;
        @SerializedName("b_tr_cashreturn_s")
        public int bTrCashreturnS;
        @SerializedName("b_tr_std_delivery_f_s")
        public int bTrStdDeliveryFS;
        @SerializedName("b_tr_pickup_f_s")
        public int bTrPickupFS;
        @SerializedName("b_tr_discount_s")
        public int bTrDiscountS;
        @SerializedName("b_tr_unload_n_s")
        public int bTrUnloadNS;
        @SerializedName("b_tr_rebate_s")
        public int bTrRebateS;
        /**
         * b_tr_num is a String, while the other b_tr_* values are ints.
         */
        @SerializedName("b_tr_num")
        public String bTrNum;
        @SerializedName("type")
        public int type;
        @SerializedName("b_tr_pay_co_delivery_s")
        public int bTrPayCoDeliveryS;
        @SerializedName("b_tr_load_v_s")
        public int bTrLoadVS;
        @SerializedName("b_tr_load_w_s")
        public int bTrLoadWS;
        @SerializedName("b_tr_cost_operate_f_s")
        public int bTrCostOperateFS;
        @SerializedName("b_tr_load_n_s")
        public int bTrLoadNS;
        @SerializedName("b_tr_total_price_s")
        public int bTrTotalPriceS;
        @SerializedName("b_tr_std_trans_f_s")
        public int bTrStdTransFS;
        @SerializedName("b_tr_loc_trans_p_s")
        public int bTrLocTransPS;
        @SerializedName("b_tr_pay_credit_s")
        public int bTrPayCreditS;
        @SerializedName("b_tr_tax_s")
        public int bTrTaxS;
        @SerializedName("b_tr_pay_arrival_s")
        public int bTrPayArrivalS;
        @SerializedName("b_tr_in_wh_f_s")
        public int bTrInWhFS;
        @SerializedName("b_tr_pay_owed_s")
        public int bTrPayOwedS;
        @SerializedName("b_tr_decrease_f_s")
        public int bTrDecreaseFS;
        @SerializedName("b_tr_pay_monthly_s")
        public int bTrPayMonthlyS;
        @SerializedName("b_tr_cost_co_delivery_f_s")
        public int bTrCostCoDeliveryFS;
        @SerializedName("b_tr_std_mn_f_s")
        public int bTrStdMnFS;
        @SerializedName("b_tr_co_delivery_f_s")
        public int bTrCoDeliveryFS;
        @SerializedName("b_tr_std_uld_f_s")
        public int bTrStdUldFS;
        @SerializedName("b_tr_pay_billing_s")
        public int bTrPayBillingS;
        @SerializedName("b_tr_cost_trans_f_s")
        public int bTrCostTransFS;
        @SerializedName("b_tr_actual_price_s")
        public int bTrActualPriceS;
        @SerializedName("b_tr_number_s")
        public int bTrNumberS;
        @SerializedName("b_tr_trans_f_s")
        public int bTrTransFS;
        @SerializedName("b_tr_pay_receipt_s")
        public int bTrPayReceiptS;
        @SerializedName("b_tr_id")
        public int bTrId;
        @SerializedName("b_tr_trans_f")
        public int bTrTransF;
        @SerializedName("b_tr_link_id")
        public int bTrLinkId;
        @SerializedName("bsc_company_id")
        public int bscCompanyId;
        @SerializedName("bsc_company_id_disp")
        public String bscCompanyIdDisp;
        @SerializedName("b_tr_co_pickup_f_s")
        public int bTrCoPickupFS;
        @SerializedName("b_tr_co_pay_adv_s")
        public int bTrCoPayAdvS;
        @SerializedName("bsc_status")
        public int bscStatus;
        @SerializedName("b_tr_co_insurance_s")
        public int bTrCoInsuranceS;
        @SerializedName("b_tr_co_freight_f_s")
        public int bTrCoFreightFS;
        @SerializedName("b_tr_trans_delivery_f_s")
        public int bTrTransDeliveryFS;
        @SerializedName("bsc_type")
        public int bscType;
        @SerializedName("b_tr_co_trans_f_s")
        public int bTrCoTransFS;
        @SerializedName("b_tr_trans_pickup_f_s")
        public int bTrTransPickupFS;
        @SerializedName("b_tr_co_handling_f_s")
        public int bTrCoHandlingFS;
        @SerializedName("b_tr_trans_pay_owed_s")
        public int bTrTransPayOwedS;
        @SerializedName("b_tr_trans_pay_co_delivery_s")
        public int bTrTransPayCoDeliveryS;
        @SerializedName("b_tr_co_delivery_fee_s")
        public int bTrCoDeliveryFeeS;
        @SerializedName("bsc_flag")
        public int bscFlag;
        @SerializedName("b_tr_trans_misc_f_s")
        public int bTrTransMiscFS;
        @SerializedName("b_tr_trans_pay_monthly_s")
        public int bTrTransPayMonthlyS;
        @SerializedName("b_tr_co_delivery_adv_s")
        public int bTrCoDeliveryAdvS;
        @SerializedName("b_tr_trans_pay_credit_s")
        public int bTrTransPayCreditS;
        @SerializedName("b_tr_co_storage_f_s")
        public int bTrCoStorageFS;
        @SerializedName("b_tr_trans_pay_receipt_s")
        public int bTrTransPayReceiptS;
        @SerializedName("b_tr_trans_pay_arrival_s")
        public int bTrTransPayArrivalS;
        @SerializedName("b_tr_co_pkg_f_s")
        public int bTrCoPkgFS;
        @SerializedName("b_tr_trans_pay_billing_s")
        public int bTrTransPayBillingS;
        @SerializedName("b_tr_trans_in_wh_f_s")
        public int bTrTransInWhFS;
        @SerializedName("b_tr_co_upstairs_f_s")
        public int bTrCoUpstairsFS;
        @SerializedName("b_tr_trans_insurance_s")
        public int bTrTransInsuranceS;
        @SerializedName("b_tr_trans_handling_f_s")
        public int bTrTransHandlingFS;
        @SerializedName("b_tr_co_install_f_s")
        public int bTrCoInstallFS;
        @SerializedName("b_tr_trans_storage_f_s")
        public int bTrTransStorageFS;
        @SerializedName("b_tr_co_misc_f_s")
        public int bTrCoMiscFS;
        @SerializedName("b_tr_trans_pkg_f_s")
        public int bTrTransPkgFS;
        @SerializedName("b_tr_co_in_wh_f_s")
        public int bTrCoInWhFS;
        @SerializedName("b_tr_trans_upstairs_f_s")
        public int bTrTransUpstairsFS;
        @SerializedName("dst_city")
        public String dstCity;
        @SerializedName("src_city")
        public String srcCity;
        @SerializedName("group_id")
        public int groupId;
        @SerializedName("company_id")
        public int companyId;
        @SerializedName("company_id_disp")
        public String companyIdDisp;
        @SerializedName("truck_t")
        public String truckT;
        @SerializedName("tr_type")
        public String trType;
        @SerializedName("tr_length")
        public String trLength;
        @SerializedName("car_batch")
        public String carBatch;
        /**
         * blk_flag pairs with blk_flag_disp and blk_flag_text, in the same way bsc_flag pairs with
         * bsc_flag_disp and bsc_flag_text.
         */
        @SerializedName("blk_status")
        public int blkStatus;
        @SerializedName("blk_flag")
        public int blkFlag;
        @SerializedName("blk_flag_disp")
        public String blkFlagDisp;
        @SerializedName("blk_flag_text")
        public String blkFlagText;
        @SerializedName("bsc_flag_disp")
        public String bscFlagDisp;
        @SerializedName("bsc_flag_text")
        public String bscFlagText;
        @SerializedName("create_by_dep")
        public int createByDep;
        @SerializedName("head_b_link_id")
        public int headBLinkId;
        /**
         * Without an id key this stays 0, which cannot be told apart from a real id of 0.
         */
        @SerializedName("id")
        public int id;
        /**
         * Null rather than empty when the row has no b_route key, so iterate only after a null
         * check.
         */
        @SerializedName("b_route")
        public List<BRouteBean> bRoute;
        /**
         * One entry per company with that company's extra fees; also null when the key is missing.
         */
        @SerializedName("bsc_ext_fee")
        public List<BscExtFeeBean> bscExtFee;

        /**
         * Parses a single row object on its own, including its b_route and bsc_ext_fee lists.
         */
        public static DataBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, DataBean.class);
        }

        /**
         * One stop on the batch route, named by company; companyId stays 0 if absent.
         */
        public static class BRouteBean {

            @SerializedName("company_name")
            public String companyName;
            @SerializedName("company_id")
            public int companyId;

            /**
             * Parses one route entry object.
             */
            public static BRouteBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, BRouteBean.class);
            }
        }

        /**
         * Extra fees for one company. Every fee, like plan_arr_t, is kept as the String sent, so
         * callers must convert before doing arithmetic.
         */
        public static class BscExtFeeBean {

            @SerializedName("company_name")
            public String companyName;
            @SerializedName("b_insur_f")
            public String bInsurF;
            @SerializedName("b_rmt_unload_f")
            public String bRmtUnloadF;
            @SerializedName("b_loc_misc_f")
            public String bLocMiscF;
            @SerializedName("b_receipt_f")
            public String bReceiptF;
            @SerializedName("b_rmt_landing_f")
            public String bRmtLandingF;
            @SerializedName("b_arr_f")
            public String bArrF;
            @SerializedName("b_rmt_misc_f")
            public String bRmtMiscF;
            @SerializedName("b_fuel_card_f")
            public String bFuelCardF;
            @SerializedName("b_billing_f")
            public String bBillingF;
            @SerializedName("b_loc_tr_f")
            public String bLocTrF;
            @SerializedName("plan_arr_t")
            public String planArrT;
            @SerializedName("company_id")
            public int companyId;
            @SerializedName("b_info_f")
            public String bInfoF;

            /**
             * Parses one fee entry object on its own.
             */
            public static BscExtFeeBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, BscExtFeeBean.class);
            }
        }
    }
}
