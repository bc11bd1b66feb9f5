/*
 * Describes the waybill body as the save request carries it. Most field names are written in
 * snake_case, mirroring the JSON keys one-for-one. The two address objects use camelCase names
 * tied to keys by @SerializedName. Nested beans cover the arrival and start locations, per-point
 * cost lines, cargo lines and address display text. Each nested bean that has objectFromData
 * parses its own fragment with the shared GsonUtil instance.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WaybillSaveBean {


    public String mgr_id;
    public String order_num;
    public String trans_hour;
    public String price_mode;
    public String delivery_mode;
    public String delivery_mode_disp;
    public String entrust_num;
    public String trsp_mode;
    public String pay_mode;
    public String cashreturn;
    public String is_through;
    public String old_is_through;
    public String route_id;
    public String invoice;
    public String mileage;
    public String start;
    public String arr;
    public String route_nick;
    /**
     * An int defaulting to 0, so it reads as 0 rather than null when no value is given.
     */
    public int start_point = 0;
    public String weight;
    public String volume;
    public String route_time;
    /**
     * Structured arrival location; arr holds the plain arrival text separately.
     */
    public ArrInfoBean arr_info;
    public String tax;
    public String discount;
    public String declared_value;
    public String num;
    public String notice_delivery;
    public String co_delivery_fee;
    public String co_delivery_f;
    public String co_delivery_adv;
    public String co_pay_adv;
    public String co_pay_adv_paid;
    public String rebate;
    public String rebate_paid;
    public String cashreturn_paid;
    public String pay_billing_paid;
    public String arr_point;
    public String arr_point_name;
    public String xpcd_arr_date;
    public String shud_arr_date;
    public String billing_date;
    public String total_price;
    public String rcv_stn;
    public String remark;
    public String receipt_num;
    public String receipt_n;
    public String receipt_cat;
    /**
     * One entry per cost line, each holding that line's driver contacts and fee breakdown.
     */
    public List<PointCostInfoBean> point_cost_info;
    public String goods_num;
    /**
     * Route nodes use SugBean.RouteNodesBean as their element type.
     */
    public List<SugBean.RouteNodesBean> route;
    public String s_delivery_f;
    public String s_upstairs_f;
    public String s_tr_f;
    public String s_trans_f;
    public String s_utr_f;
    public String s_misc_f;
    public String co_misc_f;
    public String co_freight_f;
    public String co_delivery;
    public String co_upstairs_f;
    public String co_install_f;
    public String co_handling_f;
    public String co_make_f;
    public String co_storage_f;
    public String co_pkg_f;
    public String co_trans_f;
    public String co_in_wh_f;
    public String co_pickup_f;
    public String co_insurance;
    public String cor_name;
    public String cor_phone;
    public String cor_mobile;
    public String cor_com;
    public String cor_id_num;
    public String cor_province_id;
    public String cor_city_id;
    public String cor_district_id;
    public String cor_town_id;
    /**
     * Only the display text of the consignor address object is mapped; cor_addr keeps the plain
     * address string.
     */
    @SerializedName("cor_addr_info")
    public AddressBean corAddrInfo;
    public String cor_area;
    public String cor_addr;
    public String cee_name;
    public String cee_phone;
    public String cee_mobile;
    public String cee_com;
    public String cee_id_num;
    public String cee_province_id;
    public String cee_city_id;
    public String cee_district_id;
    public String cee_town_id;
    /**
     * Mapped like corAddrInfo, but for the consignee; cee_addr holds the plain string.
     */
    @SerializedName("cee_addr_info")
    public AddressBean ceeAddrInfo;
    public String cee_addr;
    public String cee_area;
    public String pay_free;
    public String pay_arrival;
    public String pay_receipt;
    public String pay_billing;
    public String pay_monthly;
    public String pay_owed;
    public String pay_co_delivery;
    public String pay_credit;
    /**
     * Cargo lines, one GoodsBean per line.
     */
    public List<GoodsBean> goods;
    public String innerRemark;
    public boolean is_co_check;
    public String sys_order_num;
    public String pickup;
    public StartInfoBean start_info;
    public String pay_mode_name;

    /**
     * Parses a whole save body with the shared Gson instance; a null or empty string gives null.
     */
    public static WaybillSaveBean objectFromData(String str) {
        Gson gson = GsonUtil.getGson();
        return gson.fromJson(str, WaybillSaveBean.class);

    }

    /**
     * Arrival location with province, city, district, street and display values; Gson drops any
     * keys outside these fields.
     */
    public static class ArrInfoBean {

        public String id;
        public String magic_addr;
        public String city;
        public String district;
        public String show_p_val;
        public String province;
        public String adcode;
        public String poi;
        public String street;
        public String show_val;

        public static ArrInfoBean objectFromData(String str) {
            Gson gson = GsonUtil.getGson();
            return gson.fromJson(str, ArrInfoBean.class);

        }
    }

    /**
     * Reads only show_val from an address object into showValue, so every other key in that object
     * is dropped on parse.
     */
    public static class AddressBean {

        @SerializedName("show_val")
        public String showValue;
    }

    /**
     * One cost line with driver and vehicle contacts, fee amounts and tax values, all kept as
     * text.
     */
    public static class PointCostInfoBean {

        public String pickup_tr_num;
        public String b_tr_num;
        public String pickup_dr_name;
        public String pickup_dr_phone;
        public String loc_tr_name;
        public String loc_tr_phone;
        public String b_loc_name;
        public String b_loc_phone;
        public String b_dr_name;
        public String b_dr_phone;
        public String pickup_f;
        public String b_loc_tr_f;
        public String b_billing_f;
        public String b_receipt_f;
        public String b_insur_f;
        public String b_fuel_card_f;
        public String b_loc_misc_f;
        public String tax_r;
        public String tax_inc;
        public String tax;

        public static PointCostInfoBean objectFromData(String str) {
            Gson gson = GsonUtil.getGson();
            return gson.fromJson(str, PointCostInfoBean.class);

        }
    }


    /**
     * One cargo line; unlike its enclosing class it implements Serializable.
     */
    public static class GoodsBean implements Serializable {

        public String name;
        public String weight;
        public String volume;
        public String num;
        public String pkg;
        public String cat;
        public String unit_p;
        public String spec;
        public String unit_p_unit;
        public String model;
        public String shaped;

        public static GoodsBean objectFromData(String str) {
            Gson gson = GsonUtil.getGson();
            return gson.fromJson(str, GoodsBean.class);

        }
    }

    /**
     * Route node with a company id, city and node name.
     */
    public static class RouteBean {

        public String company_id;
        public String company_city;

        public String node_name;


        public static RouteBean objectFromData(String str) {
            Gson gson = GsonUtil.getGson();
            return gson.fromJson(str, RouteBean.class);

        }
    }

    /**
     * Start location with the same fields as ArrInfoBean except id, magic_addr, show_p_val and
     * street.
     */
    public static class StartInfoBean {

        public String province;
        public String city;
        public String district;
        public String adcode;
        public String poi;
        public String show_val;

        public static StartInfoBean objectFromData(String str) {
            Gson gson = GsonUtil.getGson();
            return gson.fromJson(str, StartInfoBean.class);

        }
    }

}
