/*
 * Maps the JSON for a truck loading screen to public fields through Gson, parsed by
 * objectFromData. The top level holds manager and company ids, the selected link ids, a set of
 * boolean switches, the ShowFieldsBean display settings and the bank list. InfoBean nests the trip
 * details, its extra text fields in BscExtInfoBean, and route and point lists. Object and list
 * fields left out of the JSON stay null.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.KeyName;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆装车信息
 */

public class TruckLoadInfo {


    @SerializedName("seal_num")
    public String sealNum;
    @SerializedName("mgr_id")
    public String mgrId;
    @SerializedName("mgr_name")
    public String mgrName;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("info")
    public InfoBean info;
    @SerializedName("b_link_id")
    public String bLinkId;



    /**
     * Its entry names such as tr_num, remark and the tr_payee_* keys are the same JSON names used
     * by the fields of BscExtInfoBean.
     */
    @SerializedName("show_fields")
    public ShowFieldsBean showFields;
    @SerializedName("bank_list")
    public List<BankListBean> bankList;

    @SerializedName("load_od_link_ids")
    public List<String> loadOdLinkIds;

    @SerializedName("can_switch_line")
    public boolean canSwitchLine;

    @SerializedName("batch_check_set")
    public boolean batchCheckSet;

    @SerializedName("is_check_all")
    public boolean isCheckAll;

    @SerializedName("is_check")
    public boolean isCheck;

    @SerializedName("has_car_mgr")
    public boolean hasCarMgr;

    @SerializedName("expense_setting")
    public ExpenseSettingBean expenseSetting;

    /**
     * Parses the whole payload with the shared GsonUtil instance, so any adapters or settings
     * registered there apply. Malformed JSON makes Gson throw, not return null.
     */
    public static TruckLoadInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, TruckLoadInfo.class);
    }



    /**
     * The three id strings start as "" rather than null, so they stay empty strings when the JSON
     * omits them. The list and nested fields have no default and stay null.
     */
    public static class InfoBean {

        @SerializedName("b_tr_id")
        public String bTrId = "";
        @SerializedName("b_link_id")
        public String bLinkId = "";
        @SerializedName("b_basic_id")
        public String bBasicId = "";
        @SerializedName("curr_od_link_ids")
        public ArrayList<String> curentOdLinkId;
        @SerializedName("fee_ave_type")
        public String feeAveType;
        /**
         * Each element is a KeyName pair, the same type getShowFeeList produces from the display
         * settings.
         */
        @SerializedName("fee_ave_keys")
        public ArrayList<KeyName> feeAveKeys;
        @SerializedName("bsc_ext_info")
        public BscExtInfoBean bscExtInfo;
        @SerializedName("bsc_fee_info")
        public ArrayList<BscFeeInfoBean> bscFeeInfo;
        @SerializedName("truck_t")
        public String truckT;
        @SerializedName("volume_rate")
        public String volumeRate;
        @SerializedName("weight_rate")
        public String weightRate;
        /**
         * route and point share the RouteBean element type, and nextAllocatingCenter is a single
         * RouteBean.
         */
        @SerializedName("route")
        public ArrayList<RouteBean> route;
        @SerializedName("point")
        public ArrayList<RouteBean> point;
        @SerializedName("plan_truck_t")
        public String planTruckT;
        @SerializedName("left_data_match_route_checked")
        public boolean leftDataMatchRouteChecked;
        @SerializedName("next_allocating_center")
        public RouteBean nextAllocatingCenter;
        @SerializedName("next_allocating_center_checked")
        public boolean nextAllocatingCenterChecked;
        @SerializedName("car_batch")
        public String carBatch;
        @SerializedName("line_type")
        public String lineType;
        @SerializedName("shuttle_type")
        public String shuttleType;

    }

    /**
     * Free-text values that go with the trip. Here tr_payee_open_bank is a list of strings, while
     * TruckPayeeSugModel maps the same JSON name to a single string.
     */
    public static class BscExtInfoBean {

        @SerializedName("fee_ave_type")
        public String feeAveType;
        @SerializedName("tr_num")
        public String trNum;
        @SerializedName("tr_num_ext")
        public String trNumExt;
        @SerializedName("dr_name")
        public String drName;
        @SerializedName("dr_phone")
        public String drPhone;
        @SerializedName("truck_t")
        public String truckTime;
        @SerializedName("remark")
        public String remark;
        @SerializedName("tr_payee_name")
        public String trPayeeName;
        @SerializedName("tr_payee_id_card")
        public String trPayeeIdCard;
        @SerializedName("tr_payee_open_phone")
        public String trPayeeOpenPhone;
        @SerializedName("tr_payee_open_bank")
        public ArrayList<String> trPayeeOpenBanks;
        @SerializedName("tr_payee_bank_card_num")
        public String trPayeeBankCardNum;
    }




    /**
     * One bank entry in bank_list; every value, including bank_num, is kept as a string.
     */
    public static class BankListBean {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("addr")
        public String addr;

        @SerializedName("bank_num")
        public String bankNum;

        @SerializedName("desc")
        public String desc;

    }


}
