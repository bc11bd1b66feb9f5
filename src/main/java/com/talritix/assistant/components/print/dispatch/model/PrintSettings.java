/*
 * Models print settings: several print templates, plain text settings, per-field switch maps,
 * print lists and barcode configs. Each nested type converts itself to and from org.json text
 * through PreferenceStore.JsonModel. fromJSON reads the plain layout that toJSON writes, where
 * text settings and lists sit under a "value" key, and it refills defaults for some field maps.
 * toMetaJSONObject(true) instead wraps every entry as {"__meta": {..., "can_switch": true,
 * "switch_set": false}}. toSettingJSON splits that meta form into a personal or group payload
 * based on orgType, while "ext" feeds printConfig, which filters the label template items.
 */
package com.talritix.assistant.components.print.dispatch.model;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.PreferenceStore;

/**
 * Fields are public and changed directly. fromJSON replaces the template objects, but it reuses
 * termSheetConfig, labelExpressTpl and labelOnePieceTpl, so their values survive a parse whose
 * input lacks those keys.
 */
public class PrintSettings implements PreferenceStore.JsonModel {


    /**
     * Holds a primary value plus a list of item entries, each with its own value and is_custom
     * flag. Serialization is one level deep: the items go into a "multiValue" array.
     */
    public static class Template implements PreferenceStore.JsonModel {
        public String value = "";
        /**
         * Defaults to "0" when constructed, but fromJSON sets it to "" when the key is absent, so
         * a parsed template and a fresh one can differ.
         */
        public String isCustom = "0";
        /**
         * Has the same gap as isCustom: "0" on construction, but "" after parsing input without
         * "print_copies".
         */
        public String printCopies = "0";

        /**
         * After a successful fromJSON this list holds at least one entry. PrintSettings may later
         * remove entries from labelTemplate.items, which can leave it empty.
         */
        public List<Template> items = new ArrayList<>();


        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("value", value);
                json.put("is_custom", isCustom);
                json.put("print_copies", printCopies);

                // Only value and is_custom of each item are written here. An item's printCopies
                // and its own nested items are dropped, so they do not survive a round trip.
                JSONArray array = new JSONArray();
                for (int i = 0; i < items.size(); i++) {
                    try {
                        Template item = items.get(i);
                        JSONObject js = new JSONObject();
                        js.put("value", item.value);
                        js.put("is_custom", item.isCustom);
                        array.put(js);
                    } catch (Exception e) {
                        // skip items that cannot be serialized
                    }
                }
                // "multiValue" is written even when empty. A template with no items therefore
                // reads back with one item built from its top-level value.
                json.put("multiValue", array);
            } catch (JSONException e) {
                Log.e("Model0", e.toString());
            }

            return json;
        }


        @Override
        public void fromJSON(String infoStr) {
            try {
                // If infoStr is not a JSON object, the constructor throws before any field is
                // assigned, so the template keeps its previous state.
                JSONObject json = new JSONObject(infoStr);
                value = json.optString("value", "");
                isCustom = json.optString("is_custom", "");
                printCopies = json.optString("print_copies", "");
                // Clearing first keeps items from an earlier fromJSON call from mixing with the
                // new ones.
                items.clear();

                if (json.has("multiValue")) {
                    JSONArray array = json.optJSONArray("multiValue");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                // A non-object element gives null here, so the next line throws.
                                // The catch below turns that into a dropped entry instead of
                                // aborting the parse.
                                JSONObject js = array.optJSONObject(i);
                                Template item = new Template();
                                item.value = js.optString("value", "");
                                // Items default is_custom to "0" when absent, unlike the top-level
                                // isCustom above, which defaults to "".
                                item.isCustom = js.optString("is_custom", "0");
                                items.add(item);
                            } catch (Exception e) {
                                // skip malformed entries
                            }
                        }
                    }
                }

                // Falls back to the top-level value when no usable "multiValue" entry was read.
                // For example, {"value":"7","is_custom":"1"} yields items = [{value "7", isCustom
                // "1"}]. Here isCustom defaults to "" rather than the "0" used for array entries.
                if (items.isEmpty()) {
                    Template item = new Template();
                    item.value = json.optString("value", "");
                    item.isCustom = json.optString("is_custom", "");
                    items.add(item);
                }
            } catch (JSONException e) {
                Log.d("Model4", e.toString() + '\t' + infoStr);
            }

        }

        @Override
        public String toJSON() {
            return toJSONObject().toString();
        }
    }


    /**
     * Serialized as a termSheet string plus a "termPrintConfigList" array of PrintItem objects.
     */
    public static class TermSheetConfig implements PreferenceStore.JsonModel {
        public String termSheet = "";            // 解释文件单号
        public ArrayList<PrintItem> termPrintConfigs = new ArrayList<>();  //解释文件打印配置

        /**
         * Each PrintItem is written as a nested object, which fromJSON below reads back through
         * its JSON text.
         */
        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();

            try {
                json.put("termSheet", termSheet);

                JSONArray termPrintConfigList = new JSONArray();
                for (int i = 0; i < termPrintConfigs.size(); i++) {
                    termPrintConfigList.put(termPrintConfigs.get(i).toJSONObject());
                }
                json.put("termPrintConfigList", termPrintConfigList);
            } catch (JSONException e) {
                Log.e("Model13", e.toString());
            }

            return json;
        }

        @Override
        public void fromJSON(String infoStr) {
            try {
                JSONObject json = new JSONObject(infoStr);

                termSheet = json.optString("termSheet", "");

                // Cleared before reading so a repeated parse replaces the list rather than
                // appending to it.
                termPrintConfigs.clear();

                // Each element is handed on as text: for an object, optString gives its JSON,
                // which PrintItem.fromJSON re-parses. An element that is not an object fails that
                // parse but is still added, as an item with empty text and check.
                JSONArray array = json.optJSONArray("termPrintConfigList");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        PrintItem item = new PrintItem();
                        item.fromJSON(array.optString(i));

                        termPrintConfigs.add(item);
                    }
                }
            } catch (JSONException e) {
                Log.e("Model12", e.toString());
            }
        }

        @Override
        public String toJSON() {
            return toJSONObject().toString();
        }
    }

    /**
     * Three strings written as they are under text, barcode and qrcode. fromJSON sets any absent
     * key to "".
     */
    public static class BarcodeConfig implements PreferenceStore.JsonModel {
        public String text = "";
        public String barcode = "";
        public String qrcode = "";

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();

            try {
                json.put("text", text);
                json.put("barcode", barcode);
                json.put("qrcode", qrcode);
            } catch (JSONException e) {
                Log.e("Model11", e.toString());
            }

            return json;
        }

        @Override
        public void fromJSON(String infoStr) {
            try {
                JSONObject json = new JSONObject(infoStr);

                text = json.optString("text", "");
                barcode = json.optString("barcode", "");
                qrcode = json.optString("qrcode", "");
            } catch (JSONException e) {
                Log.e("Model10", e.toString());
            }
        }

        @Override
        public String toJSON() {
            return toJSONObject().toString();
        }
    }

    /**
     * Each template field is replaced by a new Template on every fromJSON. A key missing from the
     * input therefore resets that template to its defaults rather than keeping the old one.
     */
    public Template orderTemplate = new Template();
    public Template labelTemplate = new Template();
    public Template deliveryTemplate = new Template();
    public Template loadingManifestTemplate = new Template();
    public Template reservationDpTemplate = new Template();

    public String companyName = "";  // 公司名称
    public String orgUseStartDepartment = "";  // 部门
    public String pointAddrWithRemark = "";  // 网点地址带备注


    /**
     * Holds a single field. As with the other nested models, a parse failure only logs and leaves
     * printRemark unchanged.
     */
    public static class LabelExpressTpl implements PreferenceStore.JsonModel {
        public String printRemark = "";

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("printRemark", printRemark);
            } catch (JSONException e) {
                Log.e("LabelExpressTpl", e.toString());
            }
            return json;
        }

        @Override
        public void fromJSON(String infoStr) {
            try {
                JSONObject json = new JSONObject(infoStr);
                printRemark = json.optString("printRemark", "");
            } catch (JSONException e) {
                Log.e("LabelExpressTpl", e.toString());
            }
        }

        @Override
        public String toJSON() {
            return toJSONObject().toString();
        }
    }

    /**
     * Reused across fromJSON calls and refreshed only when the input has "labelExpressTpl".
     */
    public LabelExpressTpl labelExpressTpl = new LabelExpressTpl();

    public static class LabelCommonTpl implements PreferenceStore.JsonModel {
        public String arrPoint = "";

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("arrPoint", arrPoint);
            } catch (JSONException e) {
                Log.e("LabelCommonTpl", e.toString());
            }
            return json;
        }

        @Override
        public void fromJSON(String infoStr) {
            try {
                JSONObject json = new JSONObject(infoStr);
                arrPoint = json.optString("arrPoint", "");
            } catch (JSONException e) {
                Log.e("LabelCommonTpl", e.toString());
            }
        }

        @Override
        public String toJSON() {
            return toJSONObject().toString();
        }
    }
    /**
     * Also reused across parses; it is read from and written to the key "labelOnePieceTpl".
     */
    public LabelCommonTpl labelOnePieceTpl = new LabelCommonTpl();



    /**
     * Reused across parses; its own fromJSON clears termPrintConfigs, so only its list is rebuilt
     * when the key is present.
     */
    public TermSheetConfig termSheetConfig = new TermSheetConfig();


    /**
     * Per-field switches: check, bold and emphatic flags held as strings. Used as the values of
     * orderFieldConfigs and deliveryFieldConfigs, keyed by field name.
     */
    public static class FieldConfig implements PreferenceStore.JsonModel {
        public String check = "0";
        public String isBold = "0";
        public String isEmphatic = "0";

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("check", check);
                json.put("isBold", isBold);
                json.put("isEmphatic", isEmphatic);
            } catch (JSONException e) {
                Log.e("Model9", e.toString());
            }
            return json;
        }

        @Override
        public void fromJSON(String infoStr) {
            try {
                JSONObject json = new JSONObject(infoStr);
                // Absent keys become "" here, while the no-arg constructor leaves "0". A parsed {}
                // therefore differs from new FieldConfig().
                check = json.optString("check", "");
                isBold = json.optString("isBold", "");
                isEmphatic = json.optString("isEmphatic", "");
            } catch (JSONException e) {
                Log.d("Model8", e.toString() + '\t' + infoStr);
            }
        }

        @Override
        public String toJSON() {
            return toJSONObject().toString();
        }

        /**
         * The no-arg form keeps all three flags at "0". PrintSettings.fromJSON uses it for the
         * order fields it fills in by default.
         */
        public FieldConfig() {

        }

        public FieldConfig(String check, String isBold, String isEmphatic) {
            this.check = check;
            this.isBold = isBold;
            this.isEmphatic = isEmphatic;
        }
    }

    /**
     * Keyed by field name. After a non-empty parse it holds at least isConsignorID, isCoMakeF,
     * isCashReturn and isDiscount.
     */
    public Map<String, FieldConfig> orderFieldConfigs = new HashMap<>();

    /**
     * Unlike the order map, no defaults are added, so it stays empty when the input has no valid
     * entries.
     */
    public Map<String, FieldConfig> deliveryFieldConfigs = new HashMap<>();  // 派件单

    // 装车清单
    public static class CheckConfig implements PreferenceStore.JsonModel {
        /**
         * A single check flag per loading-manifest field. It is "" when built with no argument or
         * parsed without the key.
         */
        public String check = "";

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("check", check);
            } catch (JSONException e) {
                Log.e("Model5", e.toString());
            }
            return json;
        }

        @Override
        public void fromJSON(String infoStr) {
            try {
                JSONObject json = new JSONObject(infoStr);
                check = json.optString("check", "");
            } catch (JSONException e) {
                Log.d("Model4", e.toString() + '\t' + infoStr);
            }
        }

        @Override
        public String toJSON() {
            return toJSONObject().toString();
        }

        public CheckConfig() {

        }

        public CheckConfig(String check) {
            this.check = check;
        }
    }

    /**
     * Filled with a fixed default set only when the input yields no valid entry. One valid entry
     * suppresses all defaults, and missing keys are not merged in.
     */
    public Map<String, CheckConfig> loadingManifestFieldConfigs = new HashMap<>();

    // 订单打印列表
    public static class PrintItem implements PreferenceStore.JsonModel {
        /**
         * Holds text and check strings; used for the order print list, the pick print list and the
         * term-sheet print configs.
         */
        public String text = "";
        public String check = "";

        public JSONObject toJSONObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("text", text);
                json.put("check", check);
            } catch (JSONException e) {
                Log.e("Model7", e.toString());
            }
            return json;
        }

        @Override
        public void fromJSON(String infoStr) {
            try {
                JSONObject json = new JSONObject(infoStr);
                text = json.optString("text", "");
                check = json.optString("check", "");
            } catch (JSONException e) {
                Log.e("Model6", e.toString());
            }
        }

        @Override
        public String toJSON() {
            return toJSONObject().toString();
        }
    }

    /**
     * Both lists are stored as {"value": [ ... ]} and rebuilt from scratch on each fromJSON.
     */
    public ArrayList<PrintItem> orderPrintList = new ArrayList<>();
    public ArrayList<PrintItem> pickPrintList = new ArrayList<>();
    /**
     * Uses the same {"value": [ ... ]} layout, stored under the key "barcodeConfig".
     */
    public ArrayList<BarcodeConfig> barcodeConfigs = new ArrayList<>();

    /**
     * Read from and written to the key "order_print_list_effect". Its value "company" decides in
     * toSettingJSON whether orderPrintList goes to the personal or the group payload.
     */
    public String orgType = "";  // 当前选择的等级


    /**
     * Replaced only when the input has "ext". toMetaJSONObject writes no "ext", so a
     * toJSON/fromJSON round trip keeps whatever printConfig already held.
     */
    public PrintConfig printConfig = new PrintConfig();


    /**
     * Returns true only when the text parses as a JSON object; arrays, numbers or plain strings
     * give false. The field-map loops use it to keep only entries whose value was an object.
     */
    private boolean isValidJson(String infoStr) {
        try {
            new JSONObject(infoStr);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    // Builds the settings payload: personal settings ("psn") or group settings ("group")
    public String toSettingJSON(boolean personal) {
        // The personal payload gets orderPrintList only when orgType is not "company", plus
        // order_print_list_effect, with type "psn". The group payload gets the full meta form
        // minus order_print_list_effect, and minus orderPrintList unless orgType is "company",
        // with type "group". So orderPrintList lands on exactly one side: the group side for
        // "company", the personal side for any other value.
        JSONObject json = new JSONObject();
        try {
            // The meta form is used here, so every value copied into setting_items already has the
            // __meta wrapper and switch flags.
            JSONObject meta = toMetaJSONObject(true);
            if (personal) {
                JSONObject items = new JSONObject();
                if (!TextUtils.equals(orgType, "company")) {
                    items.put("orderPrintList", meta.optJSONObject("orderPrintList"));
                }
                items.put("order_print_list_effect", meta.optJSONObject("order_print_list_effect"));
                json.put("setting_items", items);
                json.put("type", "psn");
            } else {
                if (!TextUtils.equals(orgType, "company")) {
                    meta.remove("orderPrintList");
                }
                meta.remove("order_print_list_effect");
                json.put("setting_items", meta);
                json.put("type", "group");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


    /**
     * Parses the plain layout that toJSON writes. The meta form wraps entries in "__meta", so its
     * text settings would read back as "". An empty string returns before anything is reset. Text
     * that is not a JSON object fails at the constructor and also leaves every field as it was.
     */
    @Override
    public void fromJSON(String infoStr) {
        try {
            if (TextUtils.isEmpty(infoStr)) {
                return;
            }

            JSONObject json = new JSONObject(infoStr);

            // Read before the label template, because the filter below depends on
            // printConfig.tplInfo.
            if (json.has("ext")) {
                printConfig = PrintConfig.parse(json.optString("ext"));
            }

            orderTemplate = new Template();
            if (json.has("orderTemplate")) {
                orderTemplate.fromJSON(json.optString("orderTemplate", ""));
            }

            labelTemplate = new Template();
            if (json.has("labelTemplate")) {
                labelTemplate.fromJSON(json.optString("labelTemplate", ""));

                // When tplInfo is non-empty but lacks an "app_tag" entry, tplInfo is null here and
                // the filtering below is skipped, leaving the parsed label items as they are.
                if (printConfig != null && printConfig.tplInfo.size() > 0) {
                    PrintConfig.TplInfo tplInfo = printConfig.tplInfo.get("app_tag");

                    // Keeps only label items whose non-empty value equals a tplId in the "app_tag"
                    // list. For example, items "a", "b", "" with tplIds ["b"] end as just "b". The
                    // list can end empty, because Template's single-item fallback has already run.
                    for (int i = 0; tplInfo != null && i < labelTemplate.items.size(); i++) {
                        boolean appTag = false;
                        String value = labelTemplate.items.get(i).value;

                        for (int j = 0; j < tplInfo.list.size(); j++) {
                            if (!TextUtils.isEmpty(value) && TextUtils.equals(tplInfo.list.get(j).tplId, value)) {
                                appTag = true;
                            }
                        }

                        if (!appTag) {
                            // Stepping i back after a removal makes the next pass look at the
                            // element that shifted into this slot. Without it, the entry after
                            // each removed one would be skipped.
                            labelTemplate.items.remove(i);
                            i--;
                        }
                    }
                }
            }


            deliveryTemplate = new Template();
            if (json.has("deliveryTemplate")) {
                deliveryTemplate.fromJSON(json.optString("deliveryTemplate", ""));
            }

            loadingManifestTemplate = new Template();  // 装车清单打印模板
            if (json.has("loadingManifestTemplate")) {
                loadingManifestTemplate.fromJSON(json.optString("loadingManifestTemplate", ""));
            }

            companyName = "";  // 公司名称
            // Text settings are stored as {"value": ...} objects, the shape wrapValue produces. A
            // present key without "value" leaves the field "".
            if (json.has("companyName") && json.optJSONObject("companyName").has("value")) {
                companyName = json.optJSONObject("companyName").optString("value", "");
            }

            orgType = "";  // 当前选择的等级
            // orgType comes from "order_print_list_effect", the same key toMetaJSONObject writes
            // it under.
            if (json.has("order_print_list_effect") && json.optJSONObject("order_print_list_effect").has("value")) {
                orgType = json.optJSONObject("order_print_list_effect").optString("value", "");
            }

            pointAddrWithRemark ="";
            if(json.has("pointAddrWithRemark") && json.optJSONObject("pointAddrWithRemark").has("value")){
                pointAddrWithRemark = json.optJSONObject("pointAddrWithRemark").optString("value","");
            }

            reservationDpTemplate = new Template();
            if (json.has("reservationDpTemplate")) {
                reservationDpTemplate.fromJSON(json.optString("reservationDpTemplate", ""));
            }

            orgUseStartDepartment = "";  // 部门
            if (json.has("orgUseStartDepartment") && json.optJSONObject("orgUseStartDepartment").has("value")) {
                orgUseStartDepartment = json.optJSONObject("orgUseStartDepartment").optString("value", "");
            }

            // Unlike the templates, these three nested models are not replaced first, so absent
            // keys leave their earlier values in place.
            if (json.has("termSheetConfig")) {
                termSheetConfig.fromJSON(json.optString("termSheetConfig", ""));
            }
            if (json.has("labelExpressTpl")) {
                labelExpressTpl.fromJSON(json.optString("labelExpressTpl", ""));
            }
            if (json.has("labelOnePieceTpl")) {
                labelOnePieceTpl.fromJSON(json.optString("labelOnePieceTpl", ""));
            }

            orderFieldConfigs.clear();
            if (json.has("orderFieldConfig")) {
                JSONObject array = json.optJSONObject("orderFieldConfig");
                if (array != null) {
                    for (Iterator<String> it = array.keys(); it.hasNext(); ) {
                        String key = it.next();
                        // optString yields the entry's JSON text when it is an object. The config
                        // is parsed before the check, but isValidJson stores only entries whose
                        // value was an object, so numbers or strings are dropped.
                        final String value = array.optString(key);
                        FieldConfig config = new FieldConfig();
                        config.fromJSON(value);
                        if (isValidJson(value)) {
                            orderFieldConfigs.put(key, config);
                        }
                    }
                }
            }

            // Any of these four keys still missing gets a FieldConfig with all flags "0". Lookups
            // for them then find an entry even when the input map was empty or absent.
            if (!orderFieldConfigs.containsKey("isConsignorID")) {
                orderFieldConfigs.put("isConsignorID", new FieldConfig());
            }

            if (!orderFieldConfigs.containsKey("isCoMakeF")) {
                orderFieldConfigs.put("isCoMakeF", new FieldConfig());
            }

            if (!orderFieldConfigs.containsKey("isCashReturn")) {
                orderFieldConfigs.put("isCashReturn", new FieldConfig());
            }

            if (!orderFieldConfigs.containsKey("isDiscount")) {
                orderFieldConfigs.put("isDiscount", new FieldConfig());
            }

            // Applies the same object-only filter as the order map, with no defaults added
            // afterwards.
            deliveryFieldConfigs.clear();
            if (json.has("deliveryFieldConfig")) {
                JSONObject array = json.optJSONObject("deliveryFieldConfig");
                if (array != null) {
                    for (Iterator<String> it = array.keys(); it.hasNext(); ) {
                        String key = it.next();
                        final String value = array.optString(key);
                        FieldConfig config = new FieldConfig();
                        config.fromJSON(value);
                        if (isValidJson(value)) {
                            deliveryFieldConfigs.put(key, config);
                        }
                    }
                }
            }

            loadingManifestFieldConfigs.clear();
            if (json.has("loadingManifestFieldConfig")) {
                JSONObject array = json.optJSONObject("loadingManifestFieldConfig");
                if (array != null) {
                    for (Iterator<String> it = array.keys(); it.hasNext(); ) {
                        String key = it.next();
                        final String value = array.optString(key);
                        CheckConfig config = new CheckConfig();
                        config.fromJSON(value);
                        if (isValidJson(value)) {
                            loadingManifestFieldConfigs.put(key, config);
                        }
                    }
                }
            }

            // Runs only when no valid entry was read above. Each listed key then gets check "1" or
            // "0".
            if (loadingManifestFieldConfigs.isEmpty()) {
                loadingManifestFieldConfigs.put("bRouteText", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("bCarBatch", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("bTruckTime", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("bSrcCity", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("bTruckNum", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("bDriverName", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("bDriverPhone", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("bOrderCount", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("bTotalNum", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("bBillingF", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("bArrivalF", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("bReceiptF", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("bFuelCardF", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("bTransF", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("bCoDelivery", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("bPayCoDelivery", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("bPayArrival", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("bPayBilling", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("bPayMonthly", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("orderIndex", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("orderNum", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("start", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("arr", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("billingDate", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("corName", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("corPhone", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("ceeName", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("ceePhone", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("gName", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("gNum", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("gWeight", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("gVolume", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("deliveryModeCheck", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("actualPrice", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("coDelivery", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("cashReturn", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("discount", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("payBilling", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("payOwed", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("payArrival", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("payCredit", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("payCoDelivery", new CheckConfig("0"));
                loadingManifestFieldConfigs.put("receiptNum", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("loadNum", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("loadWeight", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("loadVolume", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("remark", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("batchRemark", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("driverSign", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("documentSign", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("loadMgrSign", new CheckConfig("1"));
                loadingManifestFieldConfigs.put("printerSign", new CheckConfig("1"));
            }

            orderPrintList.clear();
            // Each element's text goes through PrintItem.fromJSON. An element that is not an
            // object still adds an item with empty text and check.
            if (json.has("orderPrintList") && json.optJSONObject("orderPrintList").has("value")) {
                JSONArray array = json.optJSONObject("orderPrintList").optJSONArray("value");

                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        PrintItem item = new PrintItem();
                        item.fromJSON(array.optString(i));

                        orderPrintList.add(item);
                    }
                }
            }

            pickPrintList.clear();
            if (json.has("pickPrintList") && json.optJSONObject("pickPrintList").has("value")) {
                JSONArray array = json.optJSONObject("pickPrintList").optJSONArray("value");

                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        PrintItem item = new PrintItem();
                        item.fromJSON(array.optString(i));

                        pickPrintList.add(item);
                    }
                }
            }

            barcodeConfigs.clear();
            // Barcode entries follow the same rule: a non-object element becomes a BarcodeConfig
            // with all three strings empty.
            if (json.has("barcodeConfig") && json.optJSONObject("barcodeConfig").has("value")) {
                JSONArray array = json.optJSONObject("barcodeConfig").optJSONArray("value");
                if (array != null) {
                    for (int i = 0; i < array.length(); i ++) {
                        BarcodeConfig item = new BarcodeConfig();
                        item.fromJSON(array.optString(i));

                        barcodeConfigs.add(item);
                    }
                }
            }

        } catch (JSONException e) {
            Log.e("Model0", e.toString());
        }
    }

    @Override
    public String toJSON() {
        // Produces the plain form, the one that fromJSON reads back.
        return toJSONObject().toString();
    }

    public JSONObject toJSONObject() {
        return toMetaJSONObject(false);
    }


    /**
     * With hasMeta false, each entry is written in the layout fromJSON expects. With hasMeta true,
     * each entry passes through addSwitchFlags and then wrapMeta, so companyName "X" becomes
     * {"__meta": {"value": "X", "can_switch": true, "switch_set": false}}. Null scalar or model
     * fields are left out. Lists and maps are always written, even when empty, and null elements
     * or map values are skipped.
     */
    public JSONObject toMetaJSONObject(boolean hasMeta) {
        JSONObject json = new JSONObject();

        try {
            if (orderTemplate != null) {
                json.put("orderTemplate", hasMeta ? wrapMeta(addSwitchFlags(orderTemplate.toJSONObject())) : orderTemplate.toJSONObject());
            }

            if (labelTemplate != null) {
                json.put("labelTemplate",  hasMeta ? wrapMeta(addSwitchFlags(labelTemplate.toJSONObject())) : labelTemplate.toJSONObject());
            }

            if (deliveryTemplate != null) {
                json.put("deliveryTemplate",  hasMeta ? wrapMeta(addSwitchFlags(deliveryTemplate.toJSONObject())) : deliveryTemplate.toJSONObject());
            }

            if (loadingManifestTemplate != null) {
                json.put("loadingManifestTemplate", hasMeta ? wrapMeta( addSwitchFlags(loadingManifestTemplate.toJSONObject())) : loadingManifestTemplate.toJSONObject());
            }

            if (companyName != null) {
                json.put("companyName",  hasMeta ? wrapMeta( addSwitchFlags(wrapValue(companyName))) : wrapValue(companyName));
            }

            if (orgType != null) {
                json.put("order_print_list_effect", hasMeta ? wrapMeta( addSwitchFlags(wrapValue(orgType))) : wrapValue(orgType));
            }

            if(pointAddrWithRemark!= null){
                json.put("pointAddrWithRemark",hasMeta ? wrapMeta( addSwitchFlags(wrapValue(pointAddrWithRemark))) : wrapValue(pointAddrWithRemark));
            }

            if (reservationDpTemplate != null) {
                json.put("reservationDpTemplate", hasMeta ? wrapMeta(addSwitchFlags(reservationDpTemplate.toJSONObject())) : reservationDpTemplate.toJSONObject());
            }

            if (orgUseStartDepartment != null) {
                json.put("orgUseStartDepartment",  hasMeta ? wrapMeta( addSwitchFlags(wrapValue(orgUseStartDepartment))) : wrapValue(orgUseStartDepartment));
            }

            if (termSheetConfig != null) {
                json.put("termSheetConfig",  hasMeta ? wrapMeta( addSwitchFlags(termSheetConfig.toJSONObject())) : termSheetConfig.toJSONObject());
            }

            if (labelExpressTpl != null) {
                json.put("labelExpressTpl",  hasMeta ? wrapMeta( addSwitchFlags(labelExpressTpl.toJSONObject())) : labelExpressTpl.toJSONObject());
            }

            if (labelOnePieceTpl != null) {
                json.put("labelOnePieceTpl",  hasMeta ? wrapMeta( addSwitchFlags(labelOnePieceTpl.toJSONObject())) : labelOnePieceTpl.toJSONObject());
            }

            JSONArray orderPrintListArray = new JSONArray();
            for (int i = 0; i < orderPrintList.size(); i++) {
                if (orderPrintList.get(i) != null) {
                    orderPrintListArray.put(orderPrintList.get(i).toJSONObject());
                }
            }
            // Written even when empty, so the meta form always has an orderPrintList for
            // toSettingJSON to copy or remove.
            json.put("orderPrintList",  hasMeta ? wrapMeta( addSwitchFlags(wrapValue(orderPrintListArray))) :wrapValue(orderPrintListArray));


            JSONObject orderFieldConfigsJson = new JSONObject();
            for (Map.Entry<String, FieldConfig> entry : orderFieldConfigs.entrySet()) {
                if (entry.getValue() != null) {
                    orderFieldConfigsJson.put(entry.getKey(), entry.getValue().toJSONObject());
                }
            }
            json.put("orderFieldConfig",  hasMeta ? wrapMeta(addSwitchFlags(orderFieldConfigsJson))  : orderFieldConfigsJson);

            JSONObject deliveryFieldsConfigsJson = new JSONObject();
            for (Map.Entry<String, FieldConfig> entry : deliveryFieldConfigs.entrySet()) {
                if (entry.getValue() != null) {
                    deliveryFieldsConfigsJson.put(entry.getKey(), entry.getValue().toJSONObject());
                }
            }
            json.put("deliveryFieldConfig",  hasMeta ? wrapMeta(addSwitchFlags(deliveryFieldsConfigsJson))  : deliveryFieldsConfigsJson);


            JSONObject loadingManifestFieldConfigsJson = new JSONObject();
            for (Map.Entry<String, CheckConfig> entry : loadingManifestFieldConfigs.entrySet()) {
                if (entry.getValue() != null) {
                    loadingManifestFieldConfigsJson.put(entry.getKey(), entry.getValue().toJSONObject());
                }
            }
            json.put("loadingManifestFieldConfig", hasMeta ? wrapMeta(addSwitchFlags(loadingManifestFieldConfigsJson)) : loadingManifestFieldConfigsJson);

            JSONArray pickPrintListArray = new JSONArray();
            for (int i = 0; i < pickPrintList.size(); i++) {
                if (pickPrintList.get(i) != null) {
                    pickPrintListArray.put(pickPrintList.get(i).toJSONObject());
                }
            }
            json.put("pickPrintList",  hasMeta ? wrapMeta( addSwitchFlags(wrapValue(pickPrintListArray))) :wrapValue(pickPrintListArray));

            JSONArray arrayBarcodeConfigJson = new JSONArray();
            for (int i = 0; i < barcodeConfigs.size(); i ++)  {
                if (barcodeConfigs.get(i) != null) {
                    arrayBarcodeConfigJson.put(barcodeConfigs.get(i).toJSONObject());
                }
            }
            json.put("barcodeConfig",  hasMeta ? wrapMeta( addSwitchFlags(wrapValue(arrayBarcodeConfigJson))) : wrapValue(arrayBarcodeConfigJson));

        } catch (JSONException e) {
            Log.e("Model1", e.toString());
        }

        return json;
    }


    /**
     * Wraps any value as {"value": value}, the shape fromJSON reads for text settings and lists.
     */
    public static JSONObject wrapValue(Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", value);
        } catch (JSONException e) {
            Log.e("Model3", e.toString());
        }
        return json;
    }

    /**
     * Puts the value under "__meta". In toMetaJSONObject the argument already carries the switch
     * flags from addSwitchFlags.
     */
    public static JSONObject wrapMeta(Object value) {
        JSONObject json = new JSONObject();
        try {
            json.put("__meta", value);
        } catch (JSONException e) {
            Log.e("Model2", e.toString());
        }
        return json;
    }

    /**
     * Adds can_switch true and switch_set false to the given object and returns that same object;
     * null passes through unchanged. Because it changes its argument, toMetaJSONObject always
     * hands it a newly built object rather than a shared one.
     */
    public static JSONObject addSwitchFlags(JSONObject json) {
        if (json != null) {
            try {
                json.put("can_switch", true);
                json.put("switch_set", false);
            } catch (JSONException e) {
                Log.e("PrintSettings", e.toString());
            }
        }

        return json;
    }
}
