/*
 * Maps the create-order settings response into nested plain objects with no @SerializedName, so
 * each JSON key comes from its field name. The top level splits into form rules, order defaults,
 * finance, deduction and personal defaults. The form rules hold per-field visibility entries,
 * option lists and key-value choice lists, while small shared holders carry a single value, a
 * checked flag or an option list. Nothing is checked after parsing, so any branch absent from the
 * response stays null.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import java.util.List;

/** The create-order settings (Basic/Setting/getSetting "co_setting"): field rules, options and defaults. */
public class CoSetting {
    public String company_id;
    public CoSettingBean co_setting;
    public OrderDataBean order_data;
    public FinanceSettingBean finance_setting;
    public CutPaymentSetBean cut_payment_set;
    /**
     * The only camel-case name at this level; since keys come from field names, renaming any of
     * these fields changes the key it is read from.
     */
    public PsnSettingBean psnSetting;

    /**
     * No try and no null fallback: any exception thrown while parsing reaches the caller, and a
     * null result is returned as is.
     */
    public static CoSetting objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, CoSetting.class);
    }

    /**
     * Shared holder for settings that carry one string value; nested classes below declare their
     * own ValueBean, which shadows this one inside them.
     */
    public static class ValueBean {
        public String value;
    }

    /**
     * Boolean flag holder; compare OrderNumBean, whose checked is a string.
     */
    public static class CheckedBean {
        public boolean checked;
    }

    public static class OptionsBean {
        public List<String> options;
    }

    public static class CoSettingBean {
        /**
         * Wraps a second co level, so form rules are reached as co_setting.co.co.
         */
        public Co1Bean co;
        public ValueBean weight_unit;
        public ValueBean num;
        public ValueBean receipt_num;
        public ValueBean payment;
        public ValueBean delivery_way;
        public CheckedBean start_in_divi;
        public OrderNumBean order_num;
        public ArrOnlyRouteBean arr_only_route_new;
        public DestDropHideBean dest_drop_hide_upper_route;
        public OptionalPaymentBean optional_payment;
        public OptionsBean optional_delivery_mode;
        public TotalCalcBean total_calc;
        public SelcListBean goods_name;
        public SelcListBean receipt_type_list;
        public PkgNameBean pkg_name;
        public TransportAddBean transport_remark;
        public TagsPreOrderBean tags_pre_order;

        /**
         * Exists only to add the inner co level the response nests.
         */
        public static class Co1Bean {
            public CoBean co;

            /**
             * One visibility entry per order-form field, named by that field's JSON key; a field
             * the response omits stays null.
             */
            public static class CoBean {
                public CoVisibleBean arr;
                public CoVisibleBean arr_point;
                public CoVisibleBean billing_date;
                public CoVisibleBean cashreturn;
                public CoVisibleBean cee_addr_info;
                public CoVisibleBean cee_mobile;
                public CoVisibleBean cee_name;
                public CoVisibleBean co_delivery;
                public CoVisibleBean co_delivery_f;
                public CoVisibleBean co_delivery_fee;
                public CoVisibleBean co_freight_f;
                public CoVisibleBean co_handling_f;
                public CoVisibleBean co_install_f;
                public CoVisibleBean co_insurance;
                public CoVisibleBean co_make_f;
                public CoVisibleBean co_misc_f;
                public CoVisibleBean co_pay_adv;
                public CoVisibleBean co_pay_adv_paid;
                public CoVisibleBean co_pickup_f;
                public CoVisibleBean co_pkg_f;
                public CoVisibleBean co_trans_f;
                public CoVisibleBean co_upstairs_f;
                public CoVisibleBean cor_addr_info;
                public CoVisibleBean cor_mobile;
                public CoVisibleBean cor_name;
                public CoVisibleBean declared_value;
                public CoVisibleBean discount;
                public CoVisibleBean goods_num;
                public CoVisibleBean name;
                public CoVisibleBean num;
                public CoVisibleBean pkg;
                public CoVisibleBean receipt_info;
                public CoVisibleBean remark;
                public CoVisibleBean route;
                public CoVisibleBean start;
                public CoVisibleBean unit_p;
                public CoVisibleBean volume;
                public CoVisibleBean weight;
            }
        }

        /**
         * checked is a String here, not a boolean, so it keeps whatever text the server sends
         * instead of a parsed flag.
         */
        public static class OrderNumBean {
            public String checked;
        }

        public static class ArrOnlyRouteBean {
            public boolean only_route;
        }

        public static class DestDropHideBean {
            public boolean isChecked;
        }

        public static class OptionalPaymentBean {
            public List<String> options;
        }

        /**
         * value is a list of strings here, unlike ValueBean's single string.
         */
        public static class TotalCalcBean {
            public List<String> value;
        }

        /**
         * A key with its display value, the entry type of SelcListBean.
         */
        public static class SelcValueBean {
            public String key;
            public String value;
        }

        /**
         * Used for both goods_name and receipt_type_list.
         */
        public static class SelcListBean {
            public List<SelcValueBean> selc_value;
        }

        public static class PkgNameBean {
            public List<SelcValueBean> selc_value;

            /**
             * Same shape as CoSettingBean.SelcValueBean but a separate type, so neither list can
             * be passed where the other is expected.
             */
            public static class SelcValueBean {
                public String key;
                public String value;
            }
        }

        public static class TransportAddBean {
            /**
             * ValueBean here resolves to the nested class below, with key and value, not to the
             * outer single-value ValueBean.
             */
            public List<ValueBean> selc_value;

            public static class ValueBean {
                public String key;
                public String value;
            }
        }

        public static class TagsPreOrderBean {
            /**
             * A second set of per-field entries that overlaps CoBean's keys and adds others such
             * as cee_area, cor_phone and pay_mode.
             */
            public TagsPre tags_pre;

            public static class TagsPre {
                public CoVisibleBean arr;
                public CoVisibleBean cashreturn;
                public CoVisibleBean cat;
                public CoVisibleBean cee_addr;
                public CoVisibleBean cee_area;
                public CoVisibleBean cee_com;
                public CoVisibleBean cee_mobile;
                public CoVisibleBean cee_name;
                public CoVisibleBean cee_phone;
                public CoVisibleBean co_delivery;
                public CoVisibleBean co_delivery_f;
                public CoVisibleBean co_delivery_fee;
                public CoVisibleBean co_freight_f;
                public CoVisibleBean co_insurance;
                public CoVisibleBean cor_addr;
                public CoVisibleBean cor_area;
                public CoVisibleBean cor_com;
                public CoVisibleBean cor_mobile;
                public CoVisibleBean cor_name;
                public CoVisibleBean cor_phone;
                public CoVisibleBean declared_value;
                public CoVisibleBean delivery_mode;
                public CoVisibleBean discount;
                public CoVisibleBean entrust_num;
                public CoVisibleBean goods_num;
                public CoVisibleBean mgr_id;
                public CoVisibleBean model;
                public CoVisibleBean name;
                public CoVisibleBean num;
                public CoVisibleBean pay_mode;
                public CoVisibleBean pickup;
                public CoVisibleBean pickup_f;
                public CoVisibleBean pkg;
                public CoVisibleBean rebate;
                public CoVisibleBean receipt_info;
                public CoVisibleBean remark;
                public CoVisibleBean route;
                public CoVisibleBean shaped;
                public CoVisibleBean sped;
                public CoVisibleBean start;
                public CoVisibleBean unit_p;
                public CoVisibleBean volume;
                public CoVisibleBean weight;
            }
        }
    }

    public static class OrderDataBean {
        /**
         * Each of these five wraps one string in the outer ValueBean.
         */
        public ValueBean order_num;
        public ValueBean billing_date;
        public ValueBean goods_num;
        public ValueBean mgr_id;
        public ValueBean order_creator_name;
        public StartInfoBean start_info;
        public BaseEnumBean base_enum;

        /**
         * Reached as order_data.start_info.value.show_val.
         */
        public static class StartInfoBean {
            public ShowValBean value;

            public static class ShowValBean {
                public String show_val;
            }
        }

        /**
         * Reached as order_data.base_enum.start_point.id.
         */
        public static class BaseEnumBean {
            public StartPointBean start_point;

            public static class StartPointBean {
                public String id;
            }
        }
    }

    public static class FinanceSettingBean {
        public FnFormulaBean fn_formula;
    }

    public static class FnFormulaBean {
    }

    public static class CutPaymentSetBean {
        public ValueBean default_price_pattern;
    }

    /**
     * Four string values read directly, with no nested holder.
     */
    public static class PsnSettingBean {
        public String deliveryWayPsnDef;
        public String goodsNumPsnDef;
        public String receiptNumPsnDef;
        public String transportTypePsnDef;
    }
}
