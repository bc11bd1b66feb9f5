/*
 * Turns a JSON document of waybill settings into a tree of plain public-field classes, using the
 * shared Gson instance from GsonUtil.getGson(). The top-level objectFromData parses the whole
 * document. Each nested class has its own objectFromData that parses only a JSON fragment shaped
 * like that class, so one settings entry can be read without the rest. Each parse builds a fresh
 * tree and shares no state, and callers read or change the fields directly afterwards. addMeta and
 * addValue work in the other direction: each wraps one value in a new one-key org.json object.
 * Many entries repeat one layout: switch_set, often with can_op and can_switch, plus a value,
 * selc_value, text or show/hidden payload.
 */
package com.talritix.assistant.model.entity.waybill;

import android.util.Log;

import assistant.common.utility.gson.GsonUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运单设置
 */
public class WaybillSettingBean {

    /**
     * Gson fills this field and the ones below from JSON keys named like the fields, such as
     * arr_hide_info. Gson's default is to leave a field unset when its key is absent. All of these
     * fields except receipt_num have no initializer, so they can be null after a parse and need a
     * null check before use.
     */
    public ArrHideInfoBean arr_hide_info;
    /**
     * The JSON nests the entry under co, and Co1Bean nests the per-column map under a second co. A
     * column setting is therefore reached as co.co.remark, for example, not as co.remark.
     */
    public Co1Bean co;
    public CoTypeBean co_type;
    public CommissionBean commission;
    /**
     * Same layout as commission (calc_rule, checked, min, rate as strings, plus switch_set), but a
     * separate type, so an instance of one can't be assigned to the other.
     */
    public DecimalPriceBean decimal_price;
    public DeclareValueBean declare_value;
    public Delivery0InstallBean delivery_0_install;
    public DeliveryNeedBean delivery_need;
    public DeliveryWayBean delivery_way;
    public DoorPickNeedBean door_pick_need;
    public FeeInfoBean fee_info;
    public GoodsInfoBean goods_info;
    /**
     * The selectable goods names arrive in selc_value as key/name pairs (SelcValueBean), not in a
     * value field.
     */
    public GoodsNameBean goods_name;
    public GoodsNumBean goods_num;
    public ModifyInTransBean modify_in_trans;
    public ModifyOrderBean modify_order;
    public NumBean num;
    public OptionalPaymentBean optional_payment;
    /**
     * This is the top-level OrderNumBean. It is a different type from the OrderNumBean nested
     * under GoodsNumBean.SetRulesBean.OptionalBean.
     */
    public OrderNumBean order_num;
    public OrderSettingBean order_setting;
    public PaymentBean payment;
    public PkgNameBean pkg_name;
    public ShowTypeBean show_type;
    public StartBean start;
    public TotalCalcBean total_calc;
    public TransportInfoBean transport_info;
    /**
     * The JSON key is transport_mode_list, taken from the field name, even though the type is
     * TransportAddBean; renaming the field changes which key is read.
     */
    public TransportAddBean transport_mode_list;
    public TransportRemarkBean transport_remark;
    public UnitPriceBean unit_price;
    public WeightUnitBean weight_unit;
    /**
     * Gson creates this class through its no-argument constructor, so the initializer runs before
     * parsing. If the JSON lacks receipt_num, the field keeps this empty instance (flags false,
     * value null) instead of becoming null.
     */
    public ReceiptNumBean receipt_num = new ReceiptNumBean();

    /**
     * Gson returns null for a null or empty string and ignores keys that match no field. It throws
     * an unchecked JsonSyntaxException on malformed JSON or a type mismatch, which this method
     * does not catch.
     */
    public static WaybillSettingBean objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, WaybillSettingBean.class);
    }

    /**
     * Reads none of this instance's fields and builds a new object on every call. The result is
     * {"__meta": value}, or an empty object when put fails or removes the key.
     */
    public JSONObject addMeta(Object value) {

        JSONObject dic = new JSONObject();

        try {
            // With Android's org.json, a null value removes the key, so addMeta(null) returns {}.
            // A non-finite number such as Double.NaN makes put throw JSONException, which the
            // catch below turns into an empty result.
            dic.put("__meta", value);

        } catch (JSONException e) {
            // The failure is only logged under the tag "Model". The caller still receives the
            // object, without the key, and gets no exception.
            Log.e("Model", e.toString());
        }

        return dic;
    }


    /**
     * Same steps as addMeta, but under the key "value". For example, addValue("1") gives
     * {"value":"1"}, and addMeta(addValue(3)) gives {"__meta":{"value":3}}.
     */
    public JSONObject addValue(Object value) {
        JSONObject dic = new JSONObject();

        try {
            // Follows the same put rules as addMeta: a null value leaves the object empty, and NaN
            // or an infinite number throws and is logged below.
            dic.put("value", value);

        } catch (JSONException e) {
            Log.e("Model", e.toString());
        }

        return dic;
    }

    /**
     * Carries a single text string. FeeInfoBean, TransportInfoBean, GoodsInfoBean and several
     * later classes have the same one-field layout but are separate types.
     */
    public static class ArrHideInfoBean {
        public String text;

        /**
         * Parses a fragment such as {"text":"a"}. Passing the whole settings document yields text
         * null unless that document has a top-level text key, because Gson ignores the keys it
         * does not match.
         */
        public static ArrHideInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ArrHideInfoBean.class);
        }
    }

    /**
     * Both fields are primitive booleans, so a missing key reads as false. An absent flag and an
     * explicit false cannot be told apart after parsing.
     */
    public static class ModifyInTransBean {
        public boolean checked;
        public boolean switch_set;

        public static ModifyInTransBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ModifyInTransBean.class);
        }
    }

    public static class ModifyOrderBean {
        public String text;

        public static ModifyOrderBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ModifyOrderBean.class);
        }
    }

    /**
     * checked, min and rate are Strings here. With Gson's built-in String adapter, a JSON number
     * such as 0.05 is read as "0.05" and a JSON true as "true", so callers must parse them before
     * any arithmetic.
     */
    public static class CommissionBean {
        public String calc_rule;
        public String checked;
        public String min;
        public String rate;
        public boolean switch_set;

        public static CommissionBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, CommissionBean.class);
        }
    }

    /**
     * Same fields as CommissionBean; callers that compare calc_rule or rate must convert these
     * strings themselves.
     */
    public static class DecimalPriceBean {
        public String calc_rule;
        public String checked;
        public String min;
        public String rate;
        public boolean switch_set;

        public static DecimalPriceBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DecimalPriceBean.class);
        }
    }

    /**
     * Gson's String adapter converts each element of value, so a JSON array such as [1,2] becomes
     * the list "1","2".
     */
    public static class GetUnitBean {
        public boolean switch_set;
        public List<String> value;

        public static GetUnitBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, GetUnitBean.class);
        }
    }

    /**
     * The flags can_op, can_switch and switch_set appear together in many entries here. They are
     * all primitive, so each defaults to false when its key is missing.
     */
    public static class TotalCalcBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean switch_set;
        public List<String> value;

        public static TotalCalcBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TotalCalcBean.class);
        }
    }

    public static class FeeInfoBean {
        public String text;

        public static FeeInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, FeeInfoBean.class);
        }
    }

    /**
     * This and the three Delivery0 classes below each hold a checked and a switch_set flag and
     * have no value payload.
     */
    public static class Delivery0InstallBean {
        public boolean checked;
        public boolean switch_set;

        public static Delivery0InstallBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, Delivery0InstallBean.class);
        }

    }

    /**
     * Same two flags as Delivery0InstallBean, parsed from its own fragment.
     */
    public static class Delivery0UpstairsBean {
        public boolean checked;
        public boolean switch_set;

        public static Delivery0UpstairsBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, Delivery0UpstairsBean.class);
        }

    }

    /**
     * Same two-flag layout as the other Delivery0 classes.
     */
    public static class Delivery0LoadBean {
        public boolean checked;
        public boolean switch_set;

        public static Delivery0LoadBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, Delivery0LoadBean.class);
        }

    }

    /**
     * Same two-flag layout as the other Delivery0 classes.
     */
    public static class Delivery0DeliveryBean {
        public boolean checked;
        public boolean switch_set;

        public static Delivery0DeliveryBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, Delivery0DeliveryBean.class);
        }

    }

    /**
     * value is a list of key/name pairs (SelcValueBean). lock is an extra flag that
     * TransportAddBean does not have.
     */
    public static class TransportRemarkBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean lock;
        public boolean switch_set;
        public List<SelcValueBean> value;

        public static TransportRemarkBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TransportRemarkBean.class);
        }


    }

    /**
     * Filled from the transport_mode_list key of the settings document. Its value list uses the
     * same key/name pairs as TransportRemarkBean.
     */
    public static class TransportAddBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean switch_set;
        public List<SelcValueBean> value;

        public static TransportAddBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TransportAddBean.class);
        }


    }

    /**
     * value is List<?>, so Gson picks element types itself: strings stay strings, numbers become
     * Double (1 becomes 1.0), and objects become maps. Callers must cast each element.
     */
    public static class DoorPickNeedBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean switch_set;
        public List<?> value;

        public static DoorPickNeedBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DoorPickNeedBean.class);
        }


    }

    /**
     * Unlike DoorPickNeedBean, value is typed as strings, so numeric array entries are converted
     * to text.
     */
    public static class DeliveryNeedBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean switch_set;
        public List<String> value;

        public static DeliveryNeedBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DeliveryNeedBean.class);
        }

    }

    public static class TransportInfoBean {
        public String text;

        public static TransportInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TransportInfoBean.class);
        }
    }

    /**
     * selc_value is List<?> here, while PkgNameBean and GoodsNameBean type it as SelcValueBean.
     * Elements of this one arrive as Gson maps, not as key/name objects.
     */
    public static class GoodsCatBean {
        public boolean lock;
        public List<?> selc_value;
        public boolean switch_set;

        public static GoodsCatBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, GoodsCatBean.class);
        }


    }

    /**
     * Options arrive in selc_value as key/name pairs, guarded by the can_op, can_switch and lock
     * flags.
     */
    public static class PkgNameBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean lock;
        public List<SelcValueBean> selc_value;
        public boolean switch_set;

        public static PkgNameBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, PkgNameBean.class);
        }

    }

    /**
     * One selectable option: key and name are both strings. Nothing checks that keys are unique,
     * so a list read from JSON keeps any duplicate keys.
     */
    public static class SelcValueBean {
        public String key;
        public String name;

        public static SelcValueBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, SelcValueBean.class);
        }
    }

    /**
     * Same layout as PkgNameBean, read from the goods_name key.
     */
    public static class GoodsNameBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean lock;
        public List<SelcValueBean> selc_value;
        public boolean switch_set;

        public static GoodsNameBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, GoodsNameBean.class);
        }

    }

    public static class GoodsInfoBean {
        public String text;

        public static GoodsInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, GoodsInfoBean.class);
        }
    }

    /**
     * The list field's name repeats the entry name with _val added, so the JSON must use the key
     * cee_sug_show_val.
     */
    public static class CeeSugShowBean {
        public List<String> cee_sug_show_val;
        public boolean switch_set;

        public static CeeSugShowBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, CeeSugShowBean.class);
        }
    }

    /**
     * Same pattern as CeeSugShowBean, with the list under cor_sug_show_val.
     */
    public static class CorSugShowBean {
        public List<String> cor_sug_show_val;
        public boolean switch_set;

        public static CorSugShowBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, CorSugShowBean.class);
        }
    }

    /**
     * A single text string, parsed only through its own objectFromData.
     */
    public static class CustomerInfoBean {
        public String text;

        public static CustomerInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, CustomerInfoBean.class);
        }
    }

    /**
     * The JSON key for the boolean must be spelled no_moify exactly as the field is. checked is a
     * String here, not a boolean.
     */
    public static class GoodsNumBean {
        public String checked;
        public boolean no_moify;
        public SetRulesBean set_rules;
        public boolean switch_set;

        public static GoodsNumBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, GoodsNumBean.class);
        }

        /**
         * optional holds the named rule parts. selected is List<?>, so its elements come back as
         * Gson's generic strings, Doubles or maps.
         */
        public static class SetRulesBean {
            public OptionalBean optional;
            public List<?> selected;

            public static SetRulesBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, SetRulesBean.class);
            }

            /**
             * Holds both Y and y. JSON keys are case-sensitive, so "Y" and "y" fill the two fields
             * independently, and either can be null while the other is set.
             */
            public static class OptionalBean {
                public YBean Y;
                public CustomBean custom;
                public DBean d;
                public MBean m;
                /**
                 * Inside this class, NumBean and OrderNumBean resolve to the nested classes
                 * declared below, not to WaybillSettingBean.NumBean or the top-level OrderNumBean,
                 * because the inner declarations shadow the outer ones.
                 */
                public NumBean num;
                public NumLastBean num_last;
                public OrderNumBean order_num;
                public PointCodeBean point_code;
                public SerialBean serial;
                /**
                 * Shares the YBean type with Y above, so both fields read the same key/value
                 * shape.
                 */
                public YBean y;

                public static OptionalBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, OptionalBean.class);
                }

                /**
                 * This and the following nested classes are each a key/value pair of strings. They
                 * are separate types with the same shape, so changing one doesn't change the
                 * others.
                 */
                public static class CustomBean {
                    public String key;
                    public String value;

                    public static CustomBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, CustomBean.class);
                    }
                }

                /**
                 * Same key/value pair, read from the serial key of optional.
                 */
                public static class SerialBean {
                    public String key;
                    public String value;

                    public static SerialBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, SerialBean.class);
                    }
                }

                /**
                 * Same key/value pair, read from the d key.
                 */
                public static class DBean {
                    public String key;
                    public String value;

                    public static DBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, DBean.class);
                    }
                }

                /**
                 * Same key/value pair, read from the m key.
                 */
                public static class MBean {
                    public String key;
                    public String value;

                    public static MBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, MBean.class);
                    }
                }

                /**
                 * Same key/value pair, used by both the Y and y fields above.
                 */
                public static class YBean {
                    public String key;
                    public String value;

                    public static YBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, YBean.class);
                    }
                }

                /**
                 * Same key/value pair, read from the point_code key.
                 */
                public static class PointCodeBean {
                    public String key;
                    public String value;

                    public static PointCodeBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, PointCodeBean.class);
                    }
                }

                /**
                 * This shadowed NumBean has only key and value, unlike the top-level NumBean with
                 * its can_op/can_switch flags.
                 */
                public static class NumBean {
                    public String key;
                    public String value;

                    public static NumBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, NumBean.class);
                    }
                }

                /**
                 * Same key/value pair, read from the num_last key.
                 */
                public static class NumLastBean {
                    public String key;
                    public String value;

                    public static NumLastBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, NumLastBean.class);
                    }
                }

                /**
                 * This shadowed OrderNumBean has only key and value, unlike the top-level
                 * OrderNumBean's flags and nested optional.
                 */
                public static class OrderNumBean {
                    public String key;
                    public String value;

                    public static OrderNumBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, OrderNumBean.class);
                    }
                }
            }
        }
    }

    /**
     * auto_by and checked are Strings, while auto_no_moify and cus_no_modify are booleans that
     * default to false. The JSON keys must match these spellings exactly.
     */
    public static class OrderNumBean {
        public String auto_by;
        public boolean auto_no_moify;
        public String checked;
        public boolean cus_no_modify;
        /**
         * Resolves to OrderNumBean.OptionalBean declared below, whose parts carry title and
         * otherAttrs. It is not GoodsNumBean's key/value OptionalBean.
         */
        public OptionalBean optional;
        public boolean switch_set;

        public static OrderNumBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, OrderNumBean.class);
        }

        /**
         * Parses a fragment with m and y entries, each holding key, title, value and otherAttrs.
         */
        public static class SelectedBean {
            public MBean m;
            public YBean y;

            public static SelectedBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, SelectedBean.class);
            }

            /**
             * A fragment such as {"otherAttrs":{"otherProps":{"children":"a"}}} leaves
             * otherAttrs.otherProps.children equal to "a". Any missing level along that path reads
             * as null.
             */
            public static class MBean {
                public String key;
                public OtherAttrsBean otherAttrs;
                public String title;
                public String value;

                public static MBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, MBean.class);
                }

                /**
                 * Each part declares its own OtherAttrsBean, so these classes share a shape but
                 * not a type. Changing this one leaves the others untouched.
                 */
                public static class OtherAttrsBean {
                    public String classname;
                    public OtherPropsBean otherProps;
                    public String type;

                    public static OtherAttrsBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, OtherAttrsBean.class);
                    }

                    /**
                     * children is a single String here, so a JSON array or object under that key
                     * fails the parse.
                     */
                    public static class OtherPropsBean {
                        public String children;

                        public static OtherPropsBean objectFromData(String str) {
                            return GsonUtil.getGson().fromJson(str, OtherPropsBean.class);
                        }
                    }
                }
            }

            /**
             * Mirrors MBean, filled from the y key of a SelectedBean fragment.
             */
            public static class YBean {
                public String key;
                public OtherAttrsBean otherAttrs;
                public String title;
                public String value;

                public static YBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, YBean.class);
                }

                public static class OtherAttrsBean {
                    public String classname;
                    public OtherPropsBean otherProps;
                    public String type;

                    public static OtherAttrsBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, OtherAttrsBean.class);
                    }

                    public static class OtherPropsBean {
                        public String children;

                        public static OtherPropsBean objectFromData(String str) {
                            return GsonUtil.getGson().fromJson(str, OtherPropsBean.class);
                        }
                    }
                }
            }
        }

        /**
         * Has only the uppercase Y key, unlike GoodsNumBean's options. arr_point_code,
         * co_point_code, rcv_stn and seq are parts that appear only here.
         */
        public static class OptionalBean {
            public YBean Y;
            public ArrPointCodeBean arr_point_code;
            public CoPointCodeBean co_point_code;
            public CustomBean custom;
            public DBean d;
            public RcvStnBean rcv_stn;
            public SeqBean seq;

            public static OptionalBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, OptionalBean.class);
            }

            /**
             * Adds a type string and an otherAttrs that carries both labelProps and otherProps.
             * Its otherProps holds defaultValue rather than children.
             */
            public static class CustomBean {
                public String key;
                public OtherAttrsBean otherAttrs;
                public String title;
                public String type;
                public String value;

                public static CustomBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, CustomBean.class);
                }

                /**
                 * labelProps.children and otherProps.defaultValue are separate strings; either one
                 * is null when its object or key is missing.
                 */
                public static class OtherAttrsBean {
                    public String classname;
                    public LabelPropsBean labelProps;
                    public OtherPropsBean otherProps;
                    public String type;

                    public static OtherAttrsBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, OtherAttrsBean.class);
                    }

                    /**
                     * defaultValue is a String, so a numeric default in JSON becomes its text
                     * form.
                     */
                    public static class OtherPropsBean {
                        public String defaultValue;

                        public static OtherPropsBean objectFromData(String str) {
                            return GsonUtil.getGson().fromJson(str, OtherPropsBean.class);
                        }
                    }

                    /**
                     * children is a single String, so a JSON array or object under that key fails
                     * the parse.
                     */
                    public static class LabelPropsBean {
                        public String children;

                        public static LabelPropsBean objectFromData(String str) {
                            return GsonUtil.getGson().fromJson(str, LabelPropsBean.class);
                        }
                    }
                }
            }

            /**
             * Same layout as CustomBean: type, labelProps and otherProps.defaultValue, in its own
             * nested types.
             */
            public static class SeqBean {
                public String key;
                public OtherAttrsBean otherAttrs;
                public String title;
                public String type;
                public String value;

                public static SeqBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, SeqBean.class);
                }

                /**
                 * Its own copy of the labelProps/otherProps layout, separate from CustomBean's.
                 */
                public static class OtherAttrsBean {
                    public String classname;
                    public LabelPropsBean labelProps;
                    public OtherPropsBean otherProps;
                    public String type;

                    public static OtherAttrsBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, OtherAttrsBean.class);
                    }

                    public static class OtherPropsBean {
                        public String defaultValue;

                        public static OtherPropsBean objectFromData(String str) {
                            return GsonUtil.getGson().fromJson(str, OtherPropsBean.class);
                        }
                    }

                    public static class LabelPropsBean {
                        public String children;

                        public static LabelPropsBean objectFromData(String str) {
                            return GsonUtil.getGson().fromJson(str, LabelPropsBean.class);
                        }
                    }
                }
            }

            /**
             * Has no type field, and its otherProps carries children instead of defaultValue.
             */
            public static class DBean {
                public String key;
                public OtherAttrsBean otherAttrs;
                public String title;
                public String value;

                public static DBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, DBean.class);
                }

                public static class OtherAttrsBean {
                    public String classname;
                    public OtherPropsBean otherProps;
                    public String type;

                    public static OtherAttrsBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, OtherAttrsBean.class);
                    }

                    public static class OtherPropsBean {
                        public String children;

                        public static OtherPropsBean objectFromData(String str) {
                            return GsonUtil.getGson().fromJson(str, OtherPropsBean.class);
                        }
                    }
                }
            }

            /**
             * Filled from the uppercase Y key of OrderNumBean.OptionalBean.
             */
            public static class YBean {
                public String key;
                public OtherAttrsBean otherAttrs;
                public String title;
                public String value;

                public static YBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, YBean.class);
                }

                public static class OtherAttrsBean {
                    public String classname;
                    public OtherPropsBean otherProps;
                    public String type;

                    public static OtherAttrsBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, OtherAttrsBean.class);
                    }

                    public static class OtherPropsBean {
                        public String children;

                        public static OtherPropsBean objectFromData(String str) {
                            return GsonUtil.getGson().fromJson(str, OtherPropsBean.class);
                        }
                    }
                }
            }

            /**
             * Same title/value/otherAttrs layout as DBean, read from arr_point_code.
             */
            public static class ArrPointCodeBean {
                public String key;
                public OtherAttrsBean otherAttrs;
                public String title;
                public String value;

                public static ArrPointCodeBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, ArrPointCodeBean.class);
                }

                public static class OtherAttrsBean {
                    public String classname;
                    public OtherPropsBean otherProps;
                    public String type;

                    public static OtherAttrsBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, OtherAttrsBean.class);
                    }

                    public static class OtherPropsBean {
                        public String children;

                        public static OtherPropsBean objectFromData(String str) {
                            return GsonUtil.getGson().fromJson(str, OtherPropsBean.class);
                        }
                    }
                }
            }

            /**
             * Same layout, read from rcv_stn.
             */
            public static class RcvStnBean {
                public String key;
                public OtherAttrsBean otherAttrs;
                public String title;
                public String value;

                public static RcvStnBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, RcvStnBean.class);
                }

                public static class OtherAttrsBean {
                    public String classname;
                    public OtherPropsBean otherProps;
                    public String type;

                    public static OtherAttrsBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, OtherAttrsBean.class);
                    }

                    public static class OtherPropsBean {
                        public String children;

                        public static OtherPropsBean objectFromData(String str) {
                            return GsonUtil.getGson().fromJson(str, OtherPropsBean.class);
                        }
                    }
                }
            }

            /**
             * Same layout, read from co_point_code.
             */
            public static class CoPointCodeBean {
                public String key;
                public OtherAttrsBean otherAttrs;
                public String title;
                public String value;

                public static CoPointCodeBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, CoPointCodeBean.class);
                }

                public static class OtherAttrsBean {
                    public String classname;
                    public OtherPropsBean otherProps;
                    public String type;

                    public static OtherAttrsBean objectFromData(String str) {
                        return GsonUtil.getGson().fromJson(str, OtherAttrsBean.class);
                    }

                    public static class OtherPropsBean {
                        public String children;

                        public static OtherPropsBean objectFromData(String str) {
                            return GsonUtil.getGson().fromJson(str, OtherPropsBean.class);
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds two primitive flags that read false when absent. MgrUponLastBean and
     * PaymentUponLastBean differ only in which fragment they parse.
     */
    public static class MgrUponLastBean {
        public boolean checked;
        public boolean switch_set;

        public static MgrUponLastBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, MgrUponLastBean.class);
        }
    }

    public static class PaymentUponLastBean {
        public boolean checked;
        public boolean switch_set;

        public static PaymentUponLastBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, PaymentUponLastBean.class);
        }
    }

    /**
     * money is a String, so a numeric amount such as 100 becomes "100" and needs parsing before
     * use.
     */
    public static class DeclareRemarkBean {
        public String money;
        public boolean switch_set;
        public String text;

        public static DeclareRemarkBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DeclareRemarkBean.class);
        }
    }

    /**
     * value is a String under the usual can_op, can_switch and switch_set flags.
     */
    public static class DeclareValueBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean switch_set;
        public String value;

        public static DeclareValueBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DeclareValueBean.class);
        }
    }

    /**
     * The copy count is kept as a String. A JSON number becomes its text, so "2" must be parsed
     * before use as a count.
     */
    public static class PrintCopiesBean {
        public boolean switch_set;
        public String value;

        public static PrintCopiesBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, PrintCopiesBean.class);
        }
    }

    public static class TransportTypeBean {
        public boolean switch_set;
        public String value;

        public static TransportTypeBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TransportTypeBean.class);
        }
    }

    /**
     * Same flag-plus-string layout as DeclareValueBean, read from the payment key.
     */
    public static class PaymentBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean switch_set;
        public String value;

        public static PaymentBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, PaymentBean.class);
        }
    }

    public static class UnitPriceBean {
        public boolean switch_set;
        public String value;

        public static UnitPriceBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, UnitPriceBean.class);
        }

    }

    public static class WeightUnitBean {
        public boolean switch_set;
        public String value;

        public static WeightUnitBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, WeightUnitBean.class);
        }

    }

    public static class ReturnPayNumBean {
        public boolean switch_set;
        public String value;

        public static ReturnPayNumBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ReturnPayNumBean.class);
        }


    }

    /**
     * The class that the receipt_num field pre-creates. That empty instance has all flags false
     * and value null until JSON fills it.
     */
    public static class ReceiptNumBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean switch_set;
        public String value;

        public static ReceiptNumBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ReceiptNumBean.class);
        }

    }

    public static class ReceiptTypeBean {
        public boolean switch_set;
        public String value;

        public static ReceiptTypeBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ReceiptTypeBean.class);
        }

    }

    /**
     * Same flag-plus-string layout, read from the delivery_way key.
     */
    public static class DeliveryWayBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean switch_set;
        public String value;

        public static DeliveryWayBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DeliveryWayBean.class);
        }

    }

    /**
     * The top-level NumBean, with the three flags and a String value, used by the num field. It is
     * distinct from the two-field NumBean nested under GoodsNumBean.
     */
    public static class NumBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean switch_set;
        public String value;

        public static NumBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, NumBean.class);
        }
    }

    /**
     * All six parts (adcode, city, district, poi, province, show_val) are Strings. show_val is
     * kept separately and is not built from the other five.
     */
    public static class ValueBean {
        public String adcode;
        public String city;
        public String district;
        public String poi;
        public String province;
        public String show_val;

        public static ValueBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ValueBean.class);
        }
    }

    /**
     * Only the three flags, with no payload, so the entry's meaning rests on the flags alone.
     */
    public static class StartBean {
        public boolean can_op;
        public boolean can_switch;
        public boolean switch_set;

        public static StartBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, StartBean.class);
        }
    }

    public static class CoDefValBean {
        public String text;

        public static CoDefValBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, CoDefValBean.class);
        }
    }

    /**
     * volume and weight are both Strings. A ratio between them has to be computed by the caller
     * after parsing each one.
     */
    public static class WeightToVolumeBean {
        public boolean switch_set;
        public String volume;
        public String weight;

        public static WeightToVolumeBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, WeightToVolumeBean.class);
        }
    }

    /**
     * value is a list of strings; numeric array entries become text.
     */
    public static class NoticeToReleaseBean {
        public boolean switch_set;
        public List<String> value;

        public static NoticeToReleaseBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, NoticeToReleaseBean.class);
        }
    }

    /**
     * A switch_set flag with one String value.
     */
    public static class WhenOrderRepeatBean {
        public boolean switch_set;
        public String value;

        public static WhenOrderRepeatBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, WhenOrderRepeatBean.class);
        }
    }

    /**
     * Combines the checked flag with a String value.
     */
    public static class InDaysBean {
        public boolean checked;
        public boolean switch_set;
        public String value;

        public static InDaysBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, InDaysBean.class);
        }
    }

    /**
     * This and the following single-flag classes pair one named flag with switch_set. Both are
     * primitive, so a missing key reads as false.
     */
    public static class TransInInfoBean {
        public boolean switch_set;
        public boolean trans_on;

        public static TransInInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TransInInfoBean.class);
        }
    }

    public static class GoodsSerialEnableBean {
        public boolean serial_on;
        public boolean switch_set;

        public static GoodsSerialEnableBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, GoodsSerialEnableBean.class);
        }
    }

    public static class PersonPhoneCheckBean {
        public boolean phoneCheck;
        public boolean switch_set;

        public static PersonPhoneCheckBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, PersonPhoneCheckBean.class);
        }

    }

    public static class MapChooseEnableBean {
        public boolean map_on;
        public boolean switch_set;

        public static MapChooseEnableBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, MapChooseEnableBean.class);
        }
    }

    /**
     * The JSON key is isIn, taken from the field name, not "in". SendMustInBean below reads the
     * same key.
     */
    public static class ReceiveMustInBean {
        public boolean isIn;
        public boolean switch_set;

        public static ReceiveMustInBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ReceiveMustInBean.class);
        }
    }

    public static class SendMustInBean {
        public boolean isIn;
        public boolean switch_set;

        public static SendMustInBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, SendMustInBean.class);
        }

    }

    public static class GeneralUnSupportBean {
        public boolean switch_set;
        public boolean un_support;

        public static GeneralUnSupportBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, GeneralUnSupportBean.class);
        }
    }

    /**
     * The key must be spelled enalbed, as the field is; a JSON key "enabled" would be ignored and
     * the flag would stay false.
     */
    public static class EntrustCheckEnableBean {
        public boolean enalbed;
        public boolean switch_set;

        public static EntrustCheckEnableBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, EntrustCheckEnableBean.class);
        }

    }

    /**
     * Reads the keys noedit and switch_set.
     */
    public static class StartNoedtBean {
        public boolean noedit;
        public boolean switch_set;

        public static StartNoedtBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, StartNoedtBean.class);
        }
    }

    public static class CoFeatureBean {
        public String text;

        public static CoFeatureBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, CoFeatureBean.class);
        }
    }

    /**
     * hidden is List<?>, so its elements come back as generic values, while show is typed as
     * strings.
     */
    public static class InfoTabsBean {
        public List<?> hidden;
        public List<String> show;
        public boolean switch_set;

        public static InfoTabsBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, InfoTabsBean.class);
        }
    }

    /**
     * Same show/hidden layout as InfoTabsBean.
     */
    public static class TabPokeBean {
        public List<?> hidden;
        public List<String> show;
        public boolean switch_set;

        public static TabPokeBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TabPokeBean.class);
        }
    }

    public static class OinfoShowBean {
        public String text;

        public static OinfoShowBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, OinfoShowBean.class);
        }
    }

    /**
     * The typing is reversed from InfoTabsBean: hidden holds strings and show is List<?> with
     * generic elements.
     */
    public static class TransferFeeBean {
        public List<String> hidden;
        public List<?> show;
        public boolean switch_set;

        public static TransferFeeBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TransferFeeBean.class);
        }


    }

    /**
     * Both lists are typed as strings here, and OutgoFeeBean below does the same.
     */
    public static class StdFeeBean {
        public List<String> hidden;
        public List<String> show;
        public boolean switch_set;

        public static StdFeeBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, StdFeeBean.class);
        }
    }

    public static class OutgoFeeBean {
        public List<String> hidden;
        public List<String> show;
        public boolean switch_set;

        public static OutgoFeeBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, OutgoFeeBean.class);
        }
    }

    /**
     * Uses an options list of strings rather than the value field that most other entries use.
     */
    public static class OptionalPaymentBean {
        public boolean can_op;
        public boolean can_switch;
        public List<String> options;
        public boolean switch_set;

        public static OptionalPaymentBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, OptionalPaymentBean.class);
        }
    }

    /**
     * position is a String. ShowTypeBean further down has the same position/switch_set layout.
     */
    public static class CashOwnBrokerBean {
        public String position;
        public boolean switch_set;

        public static CashOwnBrokerBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, CashOwnBrokerBean.class);
        }

    }

    public static class DeliveryPosBean {
        public boolean switch_set;
        public String value;

        public static DeliveryPosBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DeliveryPosBean.class);
        }
    }

    /**
     * Each print item is its own class with check and show flags. A missing item object leaves its
     * field null, not an object with false flags.
     */
    public static class PrintOptionBean {
        public EnvelopBean envelop;
        public OrderBean order;
        public PickOrderBean pick_order;
        public RebateCertBean rebate_cert;
        public boolean switch_set;
        public TagBean tag;
        public TagMulitBean tag_mulit;
        public TransOrderBean trans_order;

        public static PrintOptionBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, PrintOptionBean.class);
        }

        /**
         * Filled from the key tag_mulit, as the field is spelled.
         */
        public static class TagMulitBean {
            public boolean check;
            public boolean show;


            public static TagMulitBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, TagMulitBean.class);
            }
        }

        public static class TransOrderBean {
            public boolean check;
            public boolean show;


            public static TransOrderBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, TransOrderBean.class);
            }
        }

        public static class PickOrderBean {
            public boolean check;
            public boolean show;


            public static PickOrderBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, PickOrderBean.class);
            }
        }

        public static class RebateCertBean {
            public boolean check;
            public boolean show;


            public static RebateCertBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, RebateCertBean.class);
            }
        }

        public static class EnvelopBean {
            public boolean check;
            public boolean show;


            public static EnvelopBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, EnvelopBean.class);
            }
        }

        public static class TagBean {
            public boolean check;
            public boolean show;


            public static TagBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, TagBean.class);
            }
        }

        public static class OrderBean {
            public boolean check;
            public boolean show;


            public static OrderBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, OrderBean.class);
            }
        }
    }

    /**
     * Each column is a CoVisibleBean read from the key of the same name. Columns missing from the
     * JSON stay null, because none of these fields has an initializer.
     */
    public static class TagsPreOrderBean {
        public CoVisibleBean arr;
        public CoVisibleBean cee_mobile;
        public CoVisibleBean cee_name;
        public CoVisibleBean co_freight_f;
        public CoVisibleBean cor_mobile;
        public CoVisibleBean cor_name;
        public CoVisibleBean goods_num;
        public CoVisibleBean name;
        public CoVisibleBean num;
        public CoVisibleBean order_num;
        public CoVisibleBean remark;
        public boolean switch_set;
        public CoVisibleBean volume;
        public CoVisibleBean weight;

        public static TagsPreOrderBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TagsPreOrderBean.class);
        }
    }

    /**
     * Same per-column layout as TagsPreOrderBean, but over a different set of column keys.
     */
    public static class EmptyPreOrderBean {
        public CoVisibleBean cee_addr;
        public CoVisibleBean cor_area;
        public CoVisibleBean cor_mobile;
        public CoVisibleBean cor_name;
        public CoVisibleBean mgr_id;
        public CoVisibleBean name;
        public CoVisibleBean order_n;
        public CoVisibleBean order_num_range;
        public boolean switch_set;

        public static EmptyPreOrderBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, EmptyPreOrderBean.class);
        }

    }

    /**
     * Its inner co field holds the per-column CoBean, which is why the top-level path is co.co.
     */
    public static class Co1Bean {
        public boolean can_op;
        public boolean can_switch;
        public CoBean co;
        public boolean switch_set;

        public static Co1Bean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, Co1Bean.class);
        }

        /**
         * One CoVisibleBean per column key. Only the last three fields are pre-created; the others
         * are null when their key is absent.
         */
        public static class CoBean {
            public CoVisibleBean arr;
            public CoVisibleBean arr_point;
            public CoVisibleBean billing_date;
            public CoVisibleBean cashreturn;
            public CoVisibleBean cat;
            public CoVisibleBean co_delivery;
            public CoVisibleBean co_delivery_adv;
            public CoVisibleBean co_delivery_f;
            public CoVisibleBean co_delivery_fee;
            public CoVisibleBean co_freight_f;
            public CoVisibleBean co_handling_f;
            public CoVisibleBean co_in_wh_f;
            public CoVisibleBean co_install_f;
            public CoVisibleBean co_insurance;
            public CoVisibleBean co_misc_f;
            public CoVisibleBean co_pay_adv;
            public CoVisibleBean co_pickup_f;
            public CoVisibleBean co_pkg_f;
            public CoVisibleBean co_storage_f;
            public CoVisibleBean co_trans_f;
            public CoVisibleBean co_upstairs_f;
            public CoVisibleBean cor_cee_addr;
            public CoVisibleBean cor_cee_area;
            public CoVisibleBean cor_cee_com;
            public CoVisibleBean cor_cee_id_num;
            public CoVisibleBean cor_cee_mobile;
            public CoVisibleBean cor_cee_name;
            public CoVisibleBean cor_cee_phone;
            public CoVisibleBean declared_value;
            public CoVisibleBean delivery_mode;
            public CoVisibleBean discount;
            public CoVisibleBean entrust_num;
            public CoVisibleBean goods_num;
            public CoVisibleBean invoice;
            public CoVisibleBean mgr_id;
            public CoVisibleBean model;
            public CoVisibleBean name;
            public CoVisibleBean num;
            public CoVisibleBean order_creator_name;
            public CoVisibleBean pay_arrival;
            public CoVisibleBean pay_billing;
            public CoVisibleBean pay_co_delivery;
            public CoVisibleBean pay_credit;
            public CoVisibleBean pay_mode;
            public CoVisibleBean pay_monthly;
            public CoVisibleBean pay_owed;
            public CoVisibleBean pay_receipt;
            public CoVisibleBean pick_dist;
            public CoVisibleBean pickup;
            public CoVisibleBean pkg;
            public CoVisibleBean rcv_stn;
            public CoVisibleBean rebate;
            public CoVisibleBean receipt_cat;
            public CoVisibleBean receipt_info;
            public CoVisibleBean receipt_n;
            public CoVisibleBean receipt_num;
            public CoVisibleBean remark;
            public CoVisibleBean route;
            public CoVisibleBean shaped;
            public CoVisibleBean shud_arr_date;
            public CoVisibleBean sped;
            public CoVisibleBean start;
            public CoVisibleBean trsp_mode;
            public CoVisibleBean unit_p;
            public CoVisibleBean unit_p_unit;
            public CoVisibleBean volume;
            public CoVisibleBean weight;
            public CoVisibleBean xpcd_arr_date;
            /**
             * These three initializers run when Gson builds CoBean through its default
             * constructor, so missing cor_id_num, co_pay_adv_paid or notice_delivery keys leave
             * empty objects rather than null.
             */
            public CoVisibleBean cor_id_num = new CoVisibleBean();
            public CoVisibleBean co_pay_adv_paid = new CoVisibleBean();
            public CoVisibleBean notice_delivery = new CoVisibleBean();

            public static CoBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, CoBean.class);
            }
        }
    }

    public static class ShowTypeBean {
        public String position;
        public boolean switch_set;


        public static ShowTypeBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ShowTypeBean.class);
        }
    }

    /**
     * co_def_type groups the default-type choices; a missing co_def_type key leaves it null.
     */
    public static class CoTypeBean {
        public CoDefTypeBean co_def_type;
        public boolean switch_set;

        public static CoTypeBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, CoTypeBean.class);
        }

        /**
         * radioDef is a String. The four nested entries each carry only a show flag that defaults
         * to false.
         */
        public static class CoDefTypeBean {
            public CreateOrderBean create_order;
            public PreOrderEmptyBean pre_order_empty;
            public PreOrderTagsBean pre_order_tags;
            public String radioDef;
            public UpdatePreBean update_pre;

            public static CoDefTypeBean objectFromData(String str) {
                return GsonUtil.getGson().fromJson(str, CoDefTypeBean.class);
            }

            public static class UpdatePreBean {
                public boolean show;

                public static UpdatePreBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, UpdatePreBean.class);
                }
            }

            public static class PreOrderTagsBean {
                public boolean show;

                public static PreOrderTagsBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, PreOrderTagsBean.class);
                }
            }

            public static class PreOrderEmptyBean {
                public boolean show;

                public static PreOrderEmptyBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, PreOrderEmptyBean.class);
                }
            }

            public static class CreateOrderBean {
                public boolean show;

                public static CreateOrderBean objectFromData(String str) {
                    return GsonUtil.getGson().fromJson(str, CreateOrderBean.class);
                }
            }
        }
    }

    /**
     * Carries is_switch as well as switch_set. Both are primitive and read false when absent.
     */
    public static class OrderSettingBean {
        public boolean is_switch;
        public boolean switch_set;

        public static OrderSettingBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, OrderSettingBean.class);
        }
    }
}
