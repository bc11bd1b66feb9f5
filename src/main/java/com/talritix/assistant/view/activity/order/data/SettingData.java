/*
 * Turns a JSON settings response into one object that holds order-form defaults and the option
 * lists those defaults are picked from. objectFromData parses the text once and reads the default
 * values from setting.co_def_val. It builds the delivery-mode list from ext and the payment list
 * from setting by mapping known codes to labelled KeyValue pairs, copies the remaining ext lists
 * through Gson, and then adds two fixed lists that no JSON field supplies. Each getter pairs a
 * stored default key with its list, returning the matching entry or null. All parsing shares the
 * one static Gson that the constructor creates.
 */
package com.talritix.assistant.view.activity.order.data;

import com.talritix.assistant.model.entity.common.KeyValue;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Each String field holds a selected default key and each KeyValue list holds the candidates it is
 * matched against. A plain constructor leaves every list null; objectFromData is the path that
 * fills them.
 */
@SuppressWarnings("ALL")
public class SettingData {

    /**
     * Static and shared by all instances. It is assigned only in the constructor, so it stays null
     * until the first SettingData is built, and each new instance replaces it with a fresh Gson.
     */
    private static Gson mGson;

    /**
     * These defaults are read from setting.co_def_val. Each keeps its initial value when its key
     * is absent or the guard for that key fails, and the matching getter below resolves it against
     * its list.
     */
    public String deliveryWay      = "";
    public String receiptType      = "";
    public String unitPrice        = "";
    public String payMode          = "";
    public String serviceType      = "";
    public String transportType    = "";
    public String gNameDef         = "";
    public String goodsNum         = "";
    public String pkgNameDef       = "";
    public String receiptNum       = "";
    public String uPrice           = "";
    public String vipDelivery      = "";
    public String declareValue     = "";
    public String transMode     = "";

    /**
     * Built from co_def_val.start.__meta.value only when that value is a JSON object; otherwise it
     * stays null.
     */
    public EditAddressInfo startAddressInfo;
    /**
     * Built from co_def_val.dest_point.__meta.value only when that value is a JSON object;
     * otherwise it stays null.
     */
    public SettingPointInfo pointInfo;

    /**
     * True only when co_def_val.cor_cee_upon_last.__meta.checked reads as the text "true". A JSON
     * boolean true also qualifies, because getAsString turns it into "true". In every other case
     * it stays false.
     */
    public boolean corCeeUponLast;

    /**
     * Set by initLocationData rather than read from JSON; getUnitPrice pairs it with unitPrice.
     */
    public ArrayList<KeyValue> priceUniteList;//计价单位
    /**
     * Built from the ext.optional_delivery_mode codes. Only recognised codes get an entry, in the
     * order the server lists them.
     */
    public ArrayList<KeyValue> deliveryMode;//送货方式
    /**
     * This list and the next three come from ext.<name>.__meta.selc_value when that node is a JSON
     * array, and stay null otherwise.
     */
    public ArrayList<KeyValue> receiptTypeList;//票据类型
    public ArrayList<KeyValue> transportModeList;//运费方式
    /**
     * Built from the setting.optional_payment codes, and not from ext like its neighbours.
     */
    public ArrayList<KeyValue> payModeList;//费用方式
    public ArrayList<KeyValue> goodsNameList;//商品名称
    public ArrayList<KeyValue> pkgNameList;//包装
    /**
     * This list and vipDeliveryData are read from arrays placed directly on ext, with no __meta
     * level.
     */
    public ArrayList<KeyValue> serviceModeList;//服务
    public ArrayList<KeyValue> vipDeliveryData;

    /**
     * Set by initLocationData with constant entries; getTransMode pairs it with transMode.
     */
    public ArrayList<KeyValue> transModeList;//外转

    /**
     * Sets the shared static Gson. objectFromData depends on this running before it parses
     * anything.
     */
    public SettingData() {
        mGson = new Gson();
    }

    /**
     * Fills the two lists that the JSON does not supply with constant code/label pairs. It assigns
     * new lists, so anything already in priceUniteList or transModeList is replaced. For example,
     * a transMode of "2" later resolves through getTransMode to the third entry added here.
     */
    private static void initLocationData(SettingData data) {
        data.priceUniteList = new ArrayList<>();
        data.priceUniteList.add(new KeyValue("per_num","按件数"));
        data.priceUniteList.add(new KeyValue("per_v","按体积"));
        data.priceUniteList.add(new KeyValue("per_w","按重量"));

        data.transModeList = new ArrayList<>();
        data.transModeList.add(new KeyValue("3", "无需外转"));
        data.transModeList.add(new KeyValue("1", "发站外转"));
        data.transModeList.add(new KeyValue("2", "到站外转"));
    }

    /**
     * Parses the response text into a SettingData; the root must be an object carrying "setting"
     * and "ext" objects. Creating the instance first is what sets mGson, which the parse on the
     * next line needs. None of the readers touches priceUniteList or transModeList, so
     * initLocationData can run last without losing anything.
     */
    public static SettingData objectFromData(String json) {
        SettingData data = new SettingData();
        // The whole text is parsed once into a tree, and each reader walks that tree from the
        // root.
        JsonElement jsonElement = mGson.fromJson(json, JsonElement.class);

        parseJsonCoDefVal(data, jsonElement);
        parseJsonOptionalDeliveryMode(data, jsonElement);
        parseJsonOptionalPayment(data, jsonElement);
        parseJsonExt(data, jsonElement);

        initLocationData(data);

        return data;
    }

    /**
     * Reads one default per known key under setting.co_def_val, in most cases from that key's
     * __meta.value, and writes it to the matching field. Keys that are not present leave their
     * field unchanged. Scalars are taken with getAsString, so a numeric value such as 3 is stored
     * as "3".
     */
    private static void parseJsonCoDefVal(SettingData data, JsonElement jsonElement) {
        JsonObject setting = jsonElement.getAsJsonObject().getAsJsonObject("setting").getAsJsonObject();
        JsonElement co_def_val = setting.getAsJsonObject("co_def_val");

        // start holds an address object. The value is written back out with toString and parsed
        // into EditAddressInfo; any value that is not an object leaves startAddressInfo null.
        if(co_def_val.getAsJsonObject().has("start")) {
            JsonElement __meta = co_def_val.getAsJsonObject().getAsJsonObject("start").getAsJsonObject().getAsJsonObject("__meta");
            JsonElement value = __meta.getAsJsonObject().get("value");
            if (value != null && value.isJsonObject()) {
                String strStartAddress = value.toString();
                data.startAddressInfo = mGson.fromJson(strStartAddress, new TypeToken<EditAddressInfo>() {
                }.getType());
            }
        }
        // This key and most of the later ones also require __meta to contain "value" before
        // reading it.
        if(co_def_val.getAsJsonObject().has("delivery_way")) {
            JsonElement meta = co_def_val.getAsJsonObject().getAsJsonObject("delivery_way").getAsJsonObject().getAsJsonObject("__meta");
            if((meta != null) && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                data.deliveryWay = meta.getAsJsonObject().get("value").getAsString();
            }
        }
        // Unlike delivery_way, the receipt_type, unit_price and transport_type branches read value
        // without first checking has("value").
        if(co_def_val.getAsJsonObject().has("receipt_type")) {
            JsonElement __meta = co_def_val.getAsJsonObject().getAsJsonObject("receipt_type").getAsJsonObject().getAsJsonObject("__meta");
            if((__meta != null) && __meta.isJsonObject()) {
                data.receiptType = __meta.getAsJsonObject().get("value").getAsString();
            }
        }
        if(co_def_val.getAsJsonObject().has("unit_price")) {
            JsonElement __meta = co_def_val.getAsJsonObject().getAsJsonObject("unit_price").getAsJsonObject().getAsJsonObject("__meta");
            if((__meta != null) && __meta.isJsonObject()) {
                data.unitPrice = __meta.getAsJsonObject().get("value").getAsString();
            }
        }
        // For payment, only a primitive value (a string, number or boolean) is taken. A JSON null
        // or an object leaves payMode unchanged.
        if(co_def_val.getAsJsonObject().has("payment")) {
            JsonElement __meta = co_def_val.getAsJsonObject().getAsJsonObject("payment").getAsJsonObject().getAsJsonObject("__meta");
            if((__meta != null) && __meta.isJsonObject()) {
                JsonElement value = __meta.getAsJsonObject().get("value");
                if(value.isJsonPrimitive()) {
                    data.payMode = value.getAsString();
                }
            }
        }
        if(co_def_val.getAsJsonObject().has("service_type")) {
            JsonElement __meta = co_def_val.getAsJsonObject().getAsJsonObject("service_type").getAsJsonObject().getAsJsonObject("__meta");
            // A value that is a JSON null is skipped here, so serviceType keeps its initial value.
            if((__meta != null) && __meta.isJsonObject() && !(__meta.getAsJsonObject().get("value") instanceof JsonNull)) {
                data.serviceType = __meta.getAsJsonObject().get("value").getAsString();
            }
        }

        if(co_def_val.getAsJsonObject().has("transport_type")) {
            JsonElement __meta = co_def_val.getAsJsonObject().getAsJsonObject("transport_type").getAsJsonObject().getAsJsonObject("__meta");
            if((__meta != null) && __meta.isJsonObject()) {
                data.transportType = __meta.getAsJsonObject().get("value").getAsString();
            }
        }

        // dest_point is deserialised straight from the tree element into SettingPointInfo, without
        // the string round trip used for start.
        if(co_def_val.getAsJsonObject().has("dest_point")) {
            JsonElement __meta = co_def_val.getAsJsonObject().getAsJsonObject("dest_point").getAsJsonObject().getAsJsonObject("__meta");
            if((__meta != null) && __meta.isJsonObject()) {
                JsonElement value = __meta.getAsJsonObject().get("value");
                if(value.isJsonObject()) {
                    data.pointInfo = mGson.fromJson(value, new TypeToken<SettingPointInfo>() {
                    }.getType());
                }

            }
        }

        if(co_def_val.getAsJsonObject().has("g_name_def")) {
            JsonElement meta = co_def_val.getAsJsonObject().getAsJsonObject("g_name_def").getAsJsonObject().getAsJsonObject("__meta");
            if((meta != null) && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                data.gNameDef = meta.getAsJsonObject().get("value").getAsString();
            }
        }

        if(co_def_val.getAsJsonObject().has("num")) {
            JsonElement meta = co_def_val.getAsJsonObject().getAsJsonObject("num").getAsJsonObject().getAsJsonObject("__meta");
            if((meta != null) && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                data.goodsNum = meta.getAsJsonObject().get("value").getAsString();
            }
        }

        if(co_def_val.getAsJsonObject().has("g_pkg_def")) {
            JsonElement meta = co_def_val.getAsJsonObject().getAsJsonObject("g_pkg_def").getAsJsonObject().getAsJsonObject("__meta");
            if((meta != null) && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                data.pkgNameDef = meta.getAsJsonObject().get("value").getAsString();
            }
        }

        if(co_def_val.getAsJsonObject().has("receipt_num")) {
            JsonElement meta = co_def_val.getAsJsonObject().getAsJsonObject("receipt_num").getAsJsonObject().getAsJsonObject("__meta");
            if((meta != null) && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                data.receiptNum = meta.getAsJsonObject().get("value").getAsString();
            }
        }

        if(co_def_val.getAsJsonObject().has("u_price")) {
            JsonElement meta = co_def_val.getAsJsonObject().getAsJsonObject("u_price").getAsJsonObject().getAsJsonObject("__meta");
            if((meta != null) && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                data.uPrice = meta.getAsJsonObject().get("value").getAsString();
            }
        }

        if(co_def_val.getAsJsonObject().has("vip_delivery")) {
            JsonElement meta = co_def_val.getAsJsonObject().getAsJsonObject("vip_delivery").getAsJsonObject().getAsJsonObject("__meta");
            if((meta != null) && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                data.vipDelivery = meta.getAsJsonObject().get("value").getAsString();
            }
        }

        if(co_def_val.getAsJsonObject().has("declare_value")) {
            JsonElement meta = co_def_val.getAsJsonObject().getAsJsonObject("declare_value").getAsJsonObject().getAsJsonObject("__meta");
            if((meta != null) && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                data.declareValue = meta.getAsJsonObject().get("value").getAsString();
            }
        }

        // This key reads "checked" rather than "value" and compares it case-sensitively with
        // "true", so "True" gives false.
        if(co_def_val.getAsJsonObject().has("cor_cee_upon_last")) {
            JsonElement meta = co_def_val.getAsJsonObject().getAsJsonObject("cor_cee_upon_last").getAsJsonObject().getAsJsonObject("__meta");
            if((meta != null) && meta.isJsonObject() && meta.getAsJsonObject().has("checked")) {
                String checked = meta.getAsJsonObject().get("checked").getAsString();
                data.corCeeUponLast = TextUtils.equals("true", checked);
            }
        }

        if(co_def_val.getAsJsonObject().has("trans_mode")) {
            JsonElement meta = co_def_val.getAsJsonObject().getAsJsonObject("trans_mode").getAsJsonObject().getAsJsonObject("__meta");
            if((meta != null) && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                data.transMode = meta.getAsJsonObject().get("value").getAsString();
            }
        }
    }

    /**
     * Copies six option lists out of the ext object with Gson. The first four sit at
     * ext.<name>.__meta.selc_value, while service_type_data and vip_delivery_data are arrays
     * placed directly on ext. Each list is assigned only when its node is a JSON array; otherwise
     * the field stays null and its getter returns null.
     */
    private static void parseJsonExt(SettingData data, JsonElement jsonElement) {
        JsonElement ext = jsonElement.getAsJsonObject().getAsJsonObject("ext");
        if(ext.isJsonObject()) {
            JsonElement __meta = ext.getAsJsonObject().getAsJsonObject("receipt_type_list").getAsJsonObject("__meta");
            JsonElement selc_value = __meta.getAsJsonObject().get("selc_value");
            if(selc_value.isJsonArray()) {
                // The array is turned back into text and re-parsed as an ArrayList of KeyValue,
                // with Gson mapping each element onto a KeyValue.
                String strList = selc_value.toString();
                data.receiptTypeList = mGson.fromJson(strList, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }

            selc_value = ext.getAsJsonObject().getAsJsonObject("transport_mode_list").getAsJsonObject("__meta").get("selc_value");
            if(selc_value.isJsonArray()) {
                String strList = selc_value.toString();
                data.transportModeList = mGson.fromJson(strList, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }

            selc_value = ext.getAsJsonObject().getAsJsonObject("goods_name").getAsJsonObject("__meta").get("selc_value");
            if(selc_value.isJsonArray()) {
                String strList = selc_value.toString();
                data.goodsNameList = mGson.fromJson(strList, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }

            selc_value = ext.getAsJsonObject().getAsJsonObject("pkg_name").getAsJsonObject("__meta").get("selc_value");
            if(selc_value.isJsonArray()) {
                String strList = selc_value.toString();
                data.pkgNameList = mGson.fromJson(strList, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }

            selc_value = ext.getAsJsonObject().get("service_type_data");
            if(selc_value.isJsonArray()) {
                String strList = selc_value.toString();
                data.serviceModeList = mGson.fromJson(strList, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }

            selc_value = ext.getAsJsonObject().get("vip_delivery_data");
            if(selc_value.isJsonArray()) {
                String strList = selc_value.toString();
                data.vipDeliveryData = mGson.fromJson(strList, new TypeToken<ArrayList<KeyValue>>() {
                }.getType());
            }

        }

    }

    /**
     * Builds deliveryMode from ext.optional_delivery_mode.__meta.options, an array of code
     * strings. Each of the nine recognised codes becomes a KeyValue that pairs the code with its
     * display label. Unrecognised codes are dropped without error, and duplicate codes give
     * duplicate entries. For example, options ["pure_delivery","unknown","self_pick"] yields two
     * entries, pure_delivery and then self_pick. If options is not an array, deliveryMode stays
     * null.
     */
    private static void parseJsonOptionalDeliveryMode(SettingData data, JsonElement jsonElement) {
        JsonElement optionsElement = jsonElement.getAsJsonObject().getAsJsonObject("ext").getAsJsonObject()
                .getAsJsonObject("optional_delivery_mode").getAsJsonObject()
                .getAsJsonObject("__meta").getAsJsonObject().get("options");
        if(optionsElement.isJsonArray()) {
            ArrayList<String> options = mGson.fromJson(optionsElement.toString()
                    , new TypeToken<ArrayList<String>>() {
                    }.getType());

            // The list is created before the loop, so an array with no recognised codes gives an
            // empty list rather than null; getDeliveryWay then finds no match.
            data.deliveryMode = new ArrayList<>();
            for (String option : options) {
                if(options.contains(option)) {
                    // getDeliveryWay compares deliveryWay with these keys, so each key must stay
                    // identical to the code string the server sends.
                    switch (option) {
                        case "self_pick":
                            data.deliveryMode.add(new KeyValue("self_pick", "自提"));
                            break;
                        case "pure_delivery":
                            data.deliveryMode.add(new KeyValue("pure_delivery", "送货"));
                            break;
                        case "delivery_door":
                            data.deliveryMode.add(new KeyValue("delivery_door", "送货上门"));
                            break;
                        case "delivery_floor":
                            data.deliveryMode.add(new KeyValue("delivery_floor", "送货上楼(有电梯)"));
                            break;
                        case "delivery_floor_no":
                            data.deliveryMode.add(new KeyValue("delivery_floor_no", "送货上楼(无电梯)"));
                            break;
                        case "delivery_handle":
                            data.deliveryMode.add(new KeyValue("delivery_handle", "送货卸货"));
                            break;
                        case "delivery_set":
                            data.deliveryMode.add(new KeyValue("delivery_set", "送货安装"));
                            break;
                        case "direct_complete":
                            data.deliveryMode.add(new KeyValue("direct_complete", "整车直送"));
                            break;
                        case "direct_truck":
                            data.deliveryMode.add(new KeyValue("direct_truck", "大车直送"));
                            break;
                    }
                }
            }
        }
    }

    /**
     * Applies the same code-to-label mapping as the delivery modes, to
     * setting.optional_payment.__meta.options. Nine payment codes are recognised, and the result,
     * in server order, backs getPayMode. payModeList stays null when optional_payment is not an
     * object or its options value is not an array.
     */
    private static void parseJsonOptionalPayment(SettingData data, JsonElement jsonElement) {
        JsonElement option = jsonElement.getAsJsonObject().getAsJsonObject("setting").getAsJsonObject()
                .getAsJsonObject("optional_payment");
        if(option.isJsonObject()) {
            JsonElement options = option.getAsJsonObject().getAsJsonObject("__meta").get("options");
            if(options.isJsonArray()) {
                // The list is created before any code is checked, so an array with no recognised
                // codes gives an empty list.
                data.payModeList = new ArrayList<>();
                ArrayList<String> payments;
                // Here Gson reads directly from the tree element instead of from its string form.
                payments = mGson.fromJson(options, new TypeToken<ArrayList<String>>() {
                }.getType());

                for (String payment : payments) {
                    if (payments.contains(payment)) {
                        switch (payment) {
                            case "pay_billing":
                                data.payModeList.add(new KeyValue("pay_billing", "现付"));
                                break;
                            case "pay_arrival":
                                data.payModeList.add(new KeyValue("pay_arrival", "到付"));
                                break;
                            case "pay_owed":
                                data.payModeList.add(new KeyValue("pay_owed", "欠付"));
                                break;
                            case "pay_monthly":
                                data.payModeList.add(new KeyValue("pay_monthly", "月结"));
                                break;
                            case "pay_receipt":
                                data.payModeList.add(new KeyValue("pay_receipt", "回付"));
                                break;
                            case "pay_credit":
                                data.payModeList.add(new KeyValue("pay_credit", "货到打卡"));
                                break;
                            case "pay_co_delivery":
                                data.payModeList.add(new KeyValue("pay_co_delivery", "货款扣"));
                                break;
                            case "pay_free":
                                data.payModeList.add(new KeyValue("pay_free", "免费"));
                                break;
                            case "pay_multi":
                                data.payModeList.add(new KeyValue("pay_multi", "多笔付"));
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first deliveryMode entry whose key equals deliveryWay, or null when the list was
     * never built or nothing matches. For example, with deliveryWay "self_pick" and self_pick
     * among the server options, the result is the self_pick pair; if the server omitted self_pick,
     * the result is null even though a default was set.
     */
    public KeyValue getDeliveryWay() {
        if(deliveryMode == null) {
            return null;
        }
        for (KeyValue keyValue : deliveryMode) {
            // TextUtils.equals compares with equals, so matching is exact and case-sensitive.
            if (TextUtils.equals(keyValue.key,deliveryWay)) {
                return keyValue;
            }
        }
        return null;
    }

    /**
     * Uses the same lookup for receiptType against the list copied from ext.receipt_type_list; it
     * returns null if that node was not an array.
     */
    public KeyValue getReceiptType() {
        if(receiptTypeList == null) {
            return null;
        }
        for (KeyValue keyValue : receiptTypeList) {
            if (TextUtils.equals(keyValue.key,receiptType)) {
                return keyValue;
            }
        }
        return null;
    }

    /**
     * Resolves unitPrice against the fixed list, so "per_w" yields the third entry and any code
     * outside the three gives null.
     */
    public KeyValue getUnitPrice() {
        if(priceUniteList == null) {
            return null;
        }
        for (KeyValue keyValue : priceUniteList) {
            if (TextUtils.equals(keyValue.key,unitPrice)) {
                return keyValue;
            }
        }
        return null;
    }

    /**
     * Matches payMode against the labelled payment list, so a default the server did not offer as
     * an option resolves to null.
     */
    public KeyValue getPayMode() {
        if(payModeList == null) {
            return null;
        }
        for (KeyValue keyValue : payModeList) {
            if (TextUtils.equals(keyValue.key,payMode)) {
                return keyValue;
            }
        }
        return null;
    }

    /**
     * Matches serviceType against the list read from ext.service_type_data.
     */
    public KeyValue getServiceType() {
        if(serviceModeList == null) {
            return null;
        }
        for (KeyValue keyValue : serviceModeList) {
            if (TextUtils.equals(keyValue.key,serviceType)) {
                return keyValue;
            }
        }
        return null;
    }

    /**
     * Matches transportType against the list from ext.transport_mode_list.
     */
    public KeyValue getTransportType() {
        if(transportModeList == null) {
            return null;
        }
        for (KeyValue keyValue : transportModeList) {
            if (TextUtils.equals(keyValue.key,transportType)) {
                return keyValue;
            }
        }
        return null;
    }

    /**
     * Matches gNameDef against the goods-name list from ext.goods_name.
     */
    public KeyValue getGoodsName() {
        if(goodsNameList == null) {
            return null;
        }
        for (KeyValue keyValue : goodsNameList) {
            if (TextUtils.equals(keyValue.key,gNameDef)) {
                return keyValue;
            }
        }
        return null;
    }

    /**
     * Matches pkgNameDef against the package list from ext.pkg_name.
     */
    public KeyValue getPkgName() {
        if(pkgNameList == null) {
            return null;
        }
        for (KeyValue keyValue : pkgNameList) {
            if (TextUtils.equals(keyValue.key,pkgNameDef)) {
                return keyValue;
            }
        }
        return null;
    }

    /**
     * Looks up vipDelivery in vipDeliveryData; it returns null when ext.vip_delivery_data was not
     * an array.
     */
    public KeyValue getDelivery() {
        if(vipDeliveryData == null) {
            return null;
        }
        for (KeyValue keyValue : vipDeliveryData) {
            if (TextUtils.equals(keyValue.key,vipDelivery)) {
                return keyValue;
            }
        }
        return null;
    }

    /**
     * Resolves transMode against the fixed list, so "3", "1" and "2" map to its first, second and
     * third entries.
     */
    public KeyValue getTransMode() {
        if(transModeList == null) {
            return null;
        }
        for (KeyValue keyValue : transModeList) {
            if (TextUtils.equals(keyValue.key,transMode)) {
                return keyValue;
            }
        }
        return null;
    }
}
