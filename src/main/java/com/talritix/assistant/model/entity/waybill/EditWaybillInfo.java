/*
 * Models a waybill as parsed from JSON, where nearly every field is a ValueEditable that pairs a
 * string value with an editable flag, so a caller can read both the value and whether it may
 * change. Goods lines repeat that pattern for each attribute. The address and route blocks wrap a
 * typed value with a single editable flag, and base_enum carries option data for arrival point,
 * order creator and receiving stations. Each class offers objectFromData, which builds it from a
 * JSON string through GsonUtil's Gson.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import java.util.List;

public class EditWaybillInfo {

    /**
     * None of these fields carry SerializedName, so each matches its JSON key by the field name
     * itself; renaming a field silently leaves it null after parsing.
     */
    public ValueEditable order_creator;
    public ValueEditable com_id;
    public ValueEditable goods_num;
    public ValueEditable pay_receipt;
    public ValueEditable cashreturn;
    public ValueEditable co_delivery_adv;
    public ValueEditable co_pay_adv;
    public ValueEditable rcv_stn;
    public ValueEditable delivery_mode_disp;
    public ValueEditable order_num;
    public ValueEditable pay_monthly;
    public ValueEditable receipt_n;
    public ValueEditable delivery_mode;
    public ValueEditable cor_mobile;
    public ValueEditable mgr_id;
    /**
     * One GoodsBean per goods line; null when the JSON has no goods key.
     */
    public List<GoodsBean> goods;
    public ValueEditable pay_owed;
    public ValueEditable trsp_mode;
    public ValueEditable cor_name;
    public ValueEditable co_delivery_f;
    public ValueEditable cor_id_num;
    public ValueEditable co_handling_f;
    public ValueEditable co_trans_f;
    public ValueEditable co_freight_f;
    public ValueEditable co_delivery;
    public ValueEditable arr_point;
    public ValueEditable pay_arrival;
    public ValueEditable pay_mode;
    public ValueEditable discount;
    public ValueEditable cor_com;
    public ValueEditable remark;
    public ValueEditable co_pickup_f;
    public ValueEditable declared_value;
    public ValueEditable pay_credit;
    public ValueEditable co_pkg_f;
    public ValueEditable co_misc_f;
    public ValueEditable co_insurance;
    public ValueEditable route_id;
    public ValueEditable cee_mobile;
    public ValueEditable cee_name;
    public ValueEditable co_upstairs_f;
    public ValueEditable co_install_f;
    public ValueEditable pay_co_delivery;
    public ValueEditable pay_billing;
    public ValueEditable cee_com;
    public ValueEditable entrust_num;
    public ValueEditable total_price;
    public ValueEditable co_delivery_fee;
    public ValueEditable billing_date;
    public ValueEditable notice_delivery;
    /**
     * Unlike its neighbours, this is not a ValueEditable; it holds option data rather than an
     * editable value.
     */
    public BaseEnumBean base_enum;
    public ValueEditable route_nick;

    /**
     * Each of these five blocks puts a whole object under value, with one editable flag covering
     * the entire block.
     */
    public RouteBean route;
    public ArrInfoBean arr_info;
    public CorAddrInfoBean cor_addr_info;
    public CeeAddrInfoBean cee_addr_info;
    public StartInfoBean start_info;

    /**
     * Each goods attribute carries its own editable flag, so for example pkg can be editable while
     * num is not.
     */
    public static class GoodsBean {

        public ValueEditable pkg;
        public ValueEditable num;
        public ValueEditable cat;
        public ValueEditable volume;
        public ValueEditable weight;
        public ValueEditable spec;
        public ValueEditable model;
        public ValueEditable name;
        public ValueEditable unit_p;

        public static GoodsBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, GoodsBean.class);
        }
    }

    /**
     * arr_point and order_creator are single objects while rcv_stn is a list. JSON that gives an
     * array for the first two, or an object for rcv_stn, makes Gson throw during parsing.
     */
    public static class BaseEnumBean {

        public ArrPointBeanX arr_point;
        public OrderCreatorBeanX order_creator;

        public List<RcvStnBeanX> rcv_stn;

        public static BaseEnumBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, BaseEnumBean.class);
        }

        public static class ArrPointBeanX {
            public String short_name;
            public String id;
            public String display;

            public static ArrPointBeanX objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, ArrPointBeanX.class);
            }
        }

        public static class OrderCreatorBeanX {
            public String display;
            public String status;
            public String name;
            public String id;
            public String telephone;

            public static OrderCreatorBeanX objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, OrderCreatorBeanX.class);
            }
        }

        /**
         * Each receiving station has its own nested AddressBean with only show_val, poi, city and
         * district, separate from the AddressBean classes in ConsigneeBean and ConsignorBean.
         */
        public static class RcvStnBeanX {

            public AddressBean address;
            public String poi;
            public String city;
            public String state;
            public String company_name;
            public String id;

            public static RcvStnBeanX objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, RcvStnBeanX.class);
            }

            public static class AddressBean {
                public String show_val;
                public String poi;
                public String city;
                public String district;

                public static AddressBean objectFromData(String str) {

                    return GsonUtil.getGson().fromJson(str, AddressBean.class);
                }
            }
        }
    }

    /**
     * StartInfoBean, ArrInfoBean, CorAddrInfoBean and CeeAddrInfoBean share one shape and differ
     * only in their value class, each of which holds show_val, poi, city and district.
     */
    public static class StartInfoBean {

        public ValueBean value;
        public boolean editable;

        public static StartInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, StartInfoBean.class);
        }

        public static class ValueBean {

            public String show_val;
            public String poi;
            public String city;
            public String district;

            public static ValueBean objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, ValueBean.class);
            }
        }
    }

    public static class ArrInfoBean {

        public ValueBeanX value;
        public boolean editable;

        public static ArrInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, ArrInfoBean.class);
        }

        public static class ValueBeanX {

            public String show_val;
            public String poi;
            public String city;
            public String district;

            public static ValueBeanX objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, ValueBeanX.class);
            }
        }
    }

    public static class RouteBean {

        /**
         * Reuses SugBean.RouteNodesBean, so route node JSON must match that class's fields.
         */
        public List<SugBean.RouteNodesBean> value;
        public boolean editable;

        public static RouteBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, RouteBean.class);
        }
    }

    /**
     * value is always a String; Gson reads a JSON number such as 3 into it as the text "3".
     * editable is false when its key is missing.
     */
    public static class ValueEditable {

        public String value;
        public boolean editable;

        public static ValueEditable objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, ValueEditable.class);
        }

    }

    /**
     * Parses the whole waybill in one pass. Gson builds the nested objects directly, without
     * calling their own objectFromData methods, and a null input string returns null.
     */
    public static EditWaybillInfo objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, EditWaybillInfo.class);
    }

    /**
     * Same shape as ArrInfoBean; only the value class name differs.
     */
    public static class CorAddrInfoBean {

        public ValueBeanXX value;
        public boolean editable;

        public static CorAddrInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, CorAddrInfoBean.class);
        }

        public static class ValueBeanXX {

            public String show_val;
            public String poi;
            public String city;
            public String district;

            public static ValueBeanXX objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, ValueBeanXX.class);
            }

        }
    }

    /**
     * Same shape as CorAddrInfoBean; only the value class name differs.
     */
    public static class CeeAddrInfoBean {

        public ValueBeanXXX value;
        public boolean editable;

        public static CeeAddrInfoBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, CeeAddrInfoBean.class);
        }

        public static class ValueBeanXXX {

            public String show_val;
            public String poi;
            public String city;
            public String district;

            public static ValueBeanXXX objectFromData(String str) {

                return GsonUtil.getGson().fromJson(str, ValueBeanXXX.class);
            }
        }
    }
}
