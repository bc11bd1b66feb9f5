/*
 * Gson model of a waybill draft, read from JSON whose keys match the field names. Addresses, goods
 * rows and per-point costs sit in nested beans, each with its own objectFromData for parsing a
 * fragment alone. The route and start_info fields reuse types from SugBean and WaybillSaveBean.
 * Amounts and counts other than count and type stay as strings, so any numeric parsing is left to
 * callers.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import java.util.List;

public class PreWaybillBean {

    /**
     * Primitive, so it reads 0 when the key is absent; the same holds for count.
     */
    public int type;

    /**
     * Among the object fields, only these two start non-null; the others stay null when their keys
     * are absent.
     */
    public String is_through = "";
    public String old_is_through = "";
    public String route_id;
    public String start;
    public int count = 0;
    public String goods_num;
    public String declared_value;
    public String co_insurance;
    public String rebate;
    public String discount;
    public String cashreturn;
    public String shaped;
    public String co_delivery_fee;
    public String co_delivery;
    public String co_delivery_f;
    public String co_freight_f;
    public String remark;
    public String cor_com;
    public String cor_mobile;
    public String cor_phone;
    public String cor_name;
    public String route_nick;
    public String mgr_id;
    public boolean is_co_check = false;
    /**
     * A boxed Boolean, so it can be null as well as true or false; unboxing a null into a boolean
     * throws.
     */
    public Boolean pickup;

    public CorAddrInfoBean cor_addr_info;
    public String cor_addr_remark;
    public String cee_com;
    public String cee_name;
    public String cee_mobile;
    public String cee_phone;
    public CeeAddrInfoBean cee_addr_info;
    public String cee_addr_remark;
    public ArrInfoBean arr_info;
    public List<SugBean.RouteNodesBean> route;
    public WaybillSaveBean.StartInfoBean start_info;
    public String order_num;
    public String sys_order_num;
    public String entrust_num;
    public String receipt_n;
    public String receipt_cat;

    public String delivery_mode;
    public String pay_mode;

    public List<GoodsBean> goods;

    public List<PointCostInfo> point_cost_info;


    public static PreWaybillBean objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, PreWaybillBean.class);
    }

    /**
     * Has the same fields as CeeAddrInfoBean; ArrInfoBean below lacks street.
     */
    public static class CorAddrInfoBean {

        public String show_val;
        public String province;
        public String city;
        public String district;
        public String adcode;
        public String street;
        public String poi;

        public static CorAddrInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, CorAddrInfoBean.class);
        }
    }

    public static class CeeAddrInfoBean {

        public String show_val;
        public String province;
        public String city;
        public String district;
        public String adcode;
        public String street;
        public String poi;

        public static CeeAddrInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, CeeAddrInfoBean.class);
        }
    }

    public static class ArrInfoBean {

        public String show_val;
        public String province;
        public String city;
        public String district;
        public String adcode;
        public String poi;

        public static ArrInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, ArrInfoBean.class);
        }
    }

    /**
     * One goods row; every measure, including num and weight, is a string.
     */
    public static class GoodsBean {

        public String cat;
        public String name;
        public String model;
        public String spec;
        public String pkg;
        public String num;
        public String weight;
        public String volume;
        public String unit_p;
        public String unit_p_unit;
        public String shaped;

        public static GoodsBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, GoodsBean.class);
        }
    }

    /**
     * Holds only pickup_f; Gson ignores any other keys in each point_cost_info element.
     */
    public static class PointCostInfo {
        public String pickup_f;

        public static PointCostInfo objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, PointCostInfo.class);
        }
    }

}
