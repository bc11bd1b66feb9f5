/*
 * Supplies fixed lookup tables for waybill options: delivery-mode keys and their Chinese labels,
 * payment-mode keys and labels, and fee keys and labels, plus builders that wrap payment and fee
 * pairs in PaymentMethod objects with isSelected set to "0". Delivery labels pass through
 * translateDeliveryTip, which swaps a label for the text in the session's deliveryModeTips map
 * when that map has the label as a key. All methods are static and build a new collection on each
 * call; the only shared state read is the AppSession singleton.
 */
package com.talritix.assistant.config;

import com.talritix.assistant.model.entity.waybill.PaymentMethod;
import com.talritix.assistant.util.AppSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WaybillOptionTables {

    public static HashMap<String, String> deliveryModeLabels() {
        // Keys here match deliveryModeKeys and the cases in translateDeliveryModes, so a new mode
        // needs an entry in all three places.
        HashMap<String, String> i18n = new HashMap<>();
        // Each label goes through translateDeliveryTip twice: the inner call swaps the label for
        // its configured tip, and the outer call looks that result up again. If tips map A to B
        // and B to C, the entry gets C, while translateDeliveryModes gives B; with no tips, or a
        // tip whose text is not itself a key, both give the same text.
        i18n.put("self_pick", translateDeliveryTip(translateDeliveryTip("自提")));
        i18n.put("pure_delivery", translateDeliveryTip(translateDeliveryTip("送货")));
        i18n.put("delivery_door", translateDeliveryTip(translateDeliveryTip("送货上门")));
        i18n.put("delivery_floor", translateDeliveryTip(translateDeliveryTip("送货上楼(有电梯)")));
        i18n.put("delivery_floor_no", translateDeliveryTip(translateDeliveryTip("送货上楼(无电梯)")));
        i18n.put("delivery_handle", translateDeliveryTip(translateDeliveryTip("送货卸货")));
        i18n.put("delivery_set", translateDeliveryTip(translateDeliveryTip("送货安装")));
        i18n.put("delivery_warehouse", translateDeliveryTip(translateDeliveryTip("送货进仓")));
        i18n.put("delivery_not_up", translateDeliveryTip(translateDeliveryTip("送货不上楼")));
        i18n.put("direct_complete", translateDeliveryTip(translateDeliveryTip("整车直送")));
        i18n.put("direct_truck", translateDeliveryTip(translateDeliveryTip("大车直送")));
        i18n.put("without_arr", translateDeliveryTip(translateDeliveryTip("不经到货")));
        i18n.put("direct_delivery", translateDeliveryTip(translateDeliveryTip("大车送货")));
        return i18n;
    }

    public static ArrayList<String> payKeysToLabels(ArrayList<String> keys) {
        ArrayList<String> labels = new ArrayList<>();
        // Labels come out in input order, and keys with no case fall to default and are dropped,
        // so ["pay_arrival", "x", "pay_free"] yields two labels. A repeated key yields a repeated
        // label, and a null element makes the String switch throw NullPointerException.
        for (int index = 0; index < keys.size(); index++) {
            String key = keys.get(index);
            switch (key) {
                case "pay_billing":
                    labels.add("现付");
                    break;
                case "pay_arrival":
                    labels.add("到付");
                    break;
                case "pay_monthly":
                    labels.add("月结");
                    break;
                case "pay_receipt":
                    labels.add("回付");
                    break;
                case "pay_credit":
                    labels.add("货到打卡");
                    break;
                case "pay_owed":
                    labels.add("欠付");
                    break;
                case "pay_co_delivery":
                    labels.add("货款扣");
                    break;
                case "pay_free":
                    labels.add("免费");
                    break;
                case "pay_multi":
                    labels.add("多笔付");
                    break;
                default:
                    break;
            }
        }
        return labels;
    }

    public static HashMap<String, String> payModeLabelMap() {
        // Holds the same nine pairs as the switch in payKeysToLabels, so the two must be edited
        // together.
        HashMap<String, String> map = new HashMap<>();
        map.put("pay_billing", "现付");
        map.put("pay_arrival", "到付");
        map.put("pay_monthly", "月结");
        map.put("pay_receipt", "回付");
        map.put("pay_credit", "货到打卡");
        map.put("pay_owed", "欠付");
        map.put("pay_co_delivery", "货款扣");
        map.put("pay_free", "免费");
        map.put("pay_multi", "多笔付");
        return map;
    }

    public static ArrayList<PaymentMethod> buildPaymentMethods() {
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        // HashMap iteration order is unspecified, so the list is not in the order of the put calls
        // and can change if the keys or the map's capacity change.
        for (Map.Entry<String, String> entry : payModeLabelMap().entrySet()) {
            PaymentMethod method = new PaymentMethod();
            method.key = entry.getKey();
            method.name = entry.getValue();
            method.isSelected = "0";
            methods.add(method);
        }
        return methods;
    }

    /**
     * Returns a raw HashMap, so callers get Object keys and values and must cast them, as
     * buildFeeMethods does.
     */
    public static HashMap feeLabelMap() {
        HashMap i18n = new HashMap<>();
        i18n.put("co_freight_f", "运费");
        i18n.put("co_delivery_f", "送货费");
        i18n.put("co_pickup_f", "提货费");
        i18n.put("co_handling_f", "装卸费");
        i18n.put("co_upstairs_f", "上楼费");
        i18n.put("co_insurance", "保价费");
        i18n.put("co_trans_f", "中转费");
        i18n.put("co_pkg_f", "包装费");
        i18n.put("co_misc_f", "其它费");
        i18n.put("co_storage_f", "代收货款手续费");
        i18n.put("co_in_wh_f", "进仓费");
        // co_delivery_f was already put above with the same text, so this put only replaces equal
        // text and the map ends with 11 entries, not 12.
        i18n.put("co_delivery_f", "送货费");
        return i18n;
    }

    public static ArrayList<PaymentMethod> buildFeeMethods() {
        ArrayList<PaymentMethod> methods = new ArrayList<>();
        // The entry set is cast to a raw Set<Map.Entry> to loop over the raw map; the String casts
        // succeed because every key and value put in feeLabelMap is a String. Fees reuse
        // PaymentMethod, one unselected object per entry.
        for (Map.Entry entry : ((Set<Map.Entry>) feeLabelMap().entrySet())) {
            PaymentMethod method = new PaymentMethod();
            method.key = (String) entry.getKey();
            method.name = (String) entry.getValue();
            method.isSelected = "0";
            methods.add(method);
        }
        return methods;
    }

    public static ArrayList<String> deliveryModeKeys() {
        // Unlike the label map, this ArrayList keeps the 13 mode keys in a fixed order, so use it
        // when order matters and look labels up separately.
        ArrayList<String> modes = new ArrayList<>();
        modes.add("self_pick");
        modes.add("pure_delivery");
        modes.add("delivery_door");
        modes.add("delivery_floor");
        modes.add("delivery_floor_no");
        modes.add("delivery_handle");
        modes.add("delivery_set");
        modes.add("delivery_warehouse");
        modes.add("delivery_not_up");
        modes.add("direct_complete");
        modes.add("direct_truck");
        modes.add("without_arr");
        modes.add("direct_delivery");
        return modes;
    }

    // Returns the configured replacement text for a delivery mode label, or the label itself.
    public static String translateDeliveryTip(String mode) {
        // The lookup key is the Chinese label, not a mode key, since every caller here passes the
        // label. The session is read on each call with nothing cached, so a changed
        // deliveryModeTips takes effect on the next call. A null map means no overrides, and
        // getGlobalInfo must not return null.
        if (AppSession.getInstance().getGlobalInfo().deliveryModeTips != null && AppSession.getInstance().getGlobalInfo().deliveryModeTips.containsKey(mode)) {
            return AppSession.getInstance().getGlobalInfo().deliveryModeTips.get(mode);
        }
        // Falls back to the input text, e.g. "自提" with no tip for it comes back as "自提".
        return mode;
    }

    public static ArrayList<String> translateDeliveryModes(ArrayList<String> modes) {
        ArrayList<String> selectedModes = new ArrayList<>();
        // The same rules as payKeysToLabels apply here: unknown keys are dropped, input order is
        // kept, and a null element throws. Each label is translated only once, and an empty list
        // gives an empty result.
        for (int index = 0; index < modes.size(); index++) {
            String key = modes.get(index);
            switch (key) {
                case "self_pick":
                    selectedModes.add(translateDeliveryTip("自提"));
                    break;
                case "pure_delivery":
                    selectedModes.add(translateDeliveryTip("送货"));
                    break;
                case "delivery_door":
                    selectedModes.add(translateDeliveryTip("送货上门"));
                    break;
                case "delivery_floor":
                    selectedModes.add(translateDeliveryTip("送货上楼(有电梯)"));
                    break;
                case "delivery_floor_no":
                    selectedModes.add(translateDeliveryTip("送货上楼(无电梯)"));
                    break;
                case "delivery_handle":
                    selectedModes.add(translateDeliveryTip("送货卸货"));
                    break;
                case "delivery_set":
                    selectedModes.add(translateDeliveryTip("送货安装"));
                    break;
                case "delivery_warehouse":
                    selectedModes.add(translateDeliveryTip("送货进仓"));
                    break;
                case "delivery_not_up":
                    selectedModes.add(translateDeliveryTip("送货不上楼"));
                    break;
                case "direct_complete":
                    selectedModes.add(translateDeliveryTip("整车直送"));
                    break;
                case "direct_truck":
                    selectedModes.add(translateDeliveryTip("大车直送"));
                    break;
                case "without_arr":
                    selectedModes.add(translateDeliveryTip("不经到货"));
                    break;
                case "direct_delivery":
                    selectedModes.add(translateDeliveryTip("大车送货"));
                    break;
                default:
                    break;
            }
        }
        return selectedModes;
    }
}
