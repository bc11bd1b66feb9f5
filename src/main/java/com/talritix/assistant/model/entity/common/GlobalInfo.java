/*
 * Builds the app-wide settings object from one JSON reply and announces it on RxBus with
 * EventGlobalInfoChange. fromJson fills the fields in a fixed order: the ext_info sub-objects
 * first, then permission, order type and ad data through Gson, then tables read from the nested
 * setting JSON, and last the scan settings, company info and URLs. One outer try wraps all these
 * steps, so a failure stops every step after it, and the values set at declaration remain for any
 * field not reached. hasCashier depends on the company_info step having run.
 */
package com.talritix.assistant.model.entity.common;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.event.EventGlobalInfoChange;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.rxbus.RxBus;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import app.util.JsonUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalInfo implements Serializable {

    public H5UriSet mH5UriSet = null;
    public AssistantAd.AdInfo mAdInfo = null;
    public ArrayList<String> permission = new ArrayList<>();
    public ArrayList<String> approvalPerm = new ArrayList<>();
    public String setting = "";
    public ArrayList<KeyValue> orderTp = new ArrayList<>();
    public String weightUnit = "KG";
    public LogoConfig logoConfig = new LogoConfig();
    public SwitchInfo switchInfo = new SwitchInfo();
    /**
     * Declared as HashMap but built as a LinkedHashMap, so entries keep the order in which keys()
     * returned them.
     */
    public HashMap<String, TopSearchInfo> topSearchConfig = new LinkedHashMap<>();

    public boolean isPlatformGroupID = false;

    public String financeURL = "";

    public String cmm4cloudURL = "";

    public boolean batchTrackShowWaterMark = false;
    /**
     * Filled from setting's order_field_tb table; the LinkedHashMap keeps row order, and a later
     * row with the same key replaces the earlier value.
     */
    public HashMap<String, String> deliveryModeTips = new LinkedHashMap<>();

    /**
     * Null until fromJson reaches the company_info step, which is why hasCashier checks for null.
     */
    public CompanyInfo companyInfo;

    public String unloadScanFieldSettings;

    public String deliveryScanFieldSettings;

    public String signScanFieldSettings;

    public String sasEnvGroupSettings;

    /**
     * Filled by hand from ext_info.logo_config; hideCmm stays false when that object or its key is
     * absent.
     */
    public class LogoConfig implements Serializable {
        public boolean hideCmm = false;
    }

    public class H5UriSet implements Serializable {

        @SerializedName("scan_pay")
        public String scanPay;

        public H5UriSet() {
        }
    }

    /**
     * Filled by hand from ext_info.switch_info; each flag is false when that object or its key is
     * absent.
     */
    public class SwitchInfo implements Serializable {
        public boolean isJump;
        public boolean isSwitch;
        public boolean jumpAuth;
    }

    /**
     * Never returns null: the new GlobalInfo is created first and handed back even when parsing
     * fails partway.
     */
    public static GlobalInfo fromJson(String str) {
        GlobalInfo globalInfo = new GlobalInfo();
        try {
            JSONObject rootObject = JsonUtils.parseJsonObject(str);
            Gson gson = GsonUtil.getGson();
            try {
                // ext_info is read with optString and parsed again, so it works whether it is sent
                // as a JSON string or as an object. A missing key makes this constructor throw,
                // and the inner catch absorbs that, leaving logoConfig, switchInfo and
                // topSearchConfig at their defaults while the rest of the parse goes on.
                JSONObject extInfo = new JSONObject(rootObject.optString("ext_info"));
                JSONObject logoConfigObject = extInfo.optJSONObject("logo_config");
                if (logoConfigObject != null) {
                    globalInfo.logoConfig.hideCmm = logoConfigObject.optBoolean("hide_cmm");
                }
                JSONObject switchInfoObject = extInfo.optJSONObject("switch_info");
                if (switchInfoObject != null) {
                    globalInfo.switchInfo.isSwitch = switchInfoObject.optBoolean("is_switch");
                    globalInfo.switchInfo.isJump = switchInfoObject.optBoolean("is_jump");
                    globalInfo.switchInfo.jumpAuth = switchInfoObject.optBoolean("jump_auth");
                }
                JSONObject topSearchObject = extInfo.optJSONObject("top_search_config");
                if (topSearchObject != null) {
                    Iterator<String> keys = topSearchObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Each entry has its own catch, so a value that Gson cannot turn into a
                        // TopSearchInfo is dropped without losing the other entries.
                        try {
                            globalInfo.topSearchConfig.put(key, gson.fromJson(topSearchObject.optString(key), TopSearchInfo.class));
                        } catch (Exception ignored) {
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // The TypeTokens keep the generic element types; without them, orderTp would hold
            // Gson's generic maps instead of KeyValue objects.
            Type permissionType = new TypeToken<ArrayList<String>>() {
            }.getType();
            Type approvalPermType = new TypeToken<ArrayList<String>>() {
            }.getType();
            Type orderTpType = new TypeToken<ArrayList<KeyValue>>() {
            }.getType();
            // optString returns "" for a missing key, and Gson turns that into null, so any of
            // these five fields can end up null.
            globalInfo.permission = gson.fromJson(rootObject.optString("permission"), permissionType);
            globalInfo.approvalPerm = gson.fromJson(rootObject.optString("approval_perm"), approvalPermType);
            globalInfo.orderTp = gson.fromJson(rootObject.optString("order_tp"), orderTpType);
            globalInfo.mAdInfo = gson.fromJson(rootObject.optString("ad_info"), AssistantAd.AdInfo.class);
            globalInfo.mH5UriSet = gson.fromJson(rootObject.optString("h5_uri_set"), H5UriSet.class);
            // Only permission gets an empty-list fallback; approvalPerm, orderTp, mAdInfo and
            // mH5UriSet can still be null after this.
            if (globalInfo.permission == null) {
                globalInfo.permission = new ArrayList<>();
            }
            // setting is kept as the raw JSON string and parsed three separate times below: for
            // order_field_tb, weight_unit and upload_img_watermark.
            globalInfo.setting = rootObject.optString("setting");
            // When setting is non-empty but not a JSON object, getAsJsonObject throws, and the
            // outer catch ends the whole parse here.
            if (!TextUtils.isEmpty(globalInfo.setting)) {
                // Map the key of each order field's first system field to its custom field
                JsonElement orderFieldTb = GsonUtil.getGson().fromJson(globalInfo.setting, JsonElement.class).getAsJsonObject().get("order_field_tb");
                // For a setting of
                // {"order_field_tb":{"tableData":[{"sys_field":[{"key":"k1"}],"custom_field":"c1"}]}},
                // the loop puts k1 mapped to c1 into deliveryModeTips; rows whose sys_field is
                // missing, empty or not an array are passed over.
                if (orderFieldTb != null && orderFieldTb.isJsonObject()) {
                    JsonElement tableData = orderFieldTb.getAsJsonObject().get("tableData");
                    if (tableData != null && tableData.isJsonArray()) {
                        JsonArray tableArray = tableData.getAsJsonArray();
                        if (tableArray != null) {
                            for (int i = 0; i < tableArray.size(); i++) {
                                JsonElement row = tableArray.get(i);
                                if (row != null && row.isJsonObject()) {
                                    JsonElement sysField = row.getAsJsonObject().get("sys_field");
                                    if (sysField != null && sysField.isJsonArray()) {
                                        JsonArray sysFieldArray = sysField.getAsJsonArray();
                                        if (sysFieldArray != null && sysFieldArray.size() > 0) {
                                            JsonElement firstSysField = sysFieldArray.get(0);
                                            if (firstSysField != null && firstSysField.isJsonObject()) {
                                                JsonElement keyElement = firstSysField.getAsJsonObject().get("key");
                                                JsonElement customField = row.getAsJsonObject().get("custom_field");
                                                // getAsString throws if the key or custom_field is
                                                // an object, an array or a JSON null key, and that
                                                // also ends the parse through the outer catch.
                                                if (keyElement != null && customField != null && !customField.isJsonNull()) {
                                                    // A row with a key but no custom_field is skipped.
                                                    globalInfo.deliveryModeTips.put(keyElement.getAsString(), customField.getAsString());
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // These four are kept as raw strings for other code to parse; a missing key gives ""
            // rather than null.
            globalInfo.unloadScanFieldSettings = rootObject.optString("unload_scan_field_settings");
            globalInfo.deliveryScanFieldSettings = rootObject.optString("delivery_scan_field_settings");
            globalInfo.signScanFieldSettings = rootObject.optString("sign_scan_field_settings");
            globalInfo.sasEnvGroupSettings = rootObject.optString("sas_env_group");
            try {
                // Falls back to the declared "KG" when setting is empty or has no weight_unit
                // object, because the constructor or the null from optJSONObject throws and the
                // catch leaves weightUnit unchanged. A weight_unit object without a value key also
                // yields "KG".
                globalInfo.weightUnit = new JSONObject(globalInfo.setting).optJSONObject("weight_unit").optString("value", "KG");
            } catch (Exception ignored) {
            }
            // Reset before the scan, so that only a "batch_track" entry in
            // upload_img_watermark.value turns the flag on.
            globalInfo.batchTrackShowWaterMark = false;
            if (!TextUtils.isEmpty(globalInfo.setting)) {
                JSONObject watermarkObject = new JSONObject(globalInfo.setting).optJSONObject("upload_img_watermark");
                if (watermarkObject != null) {
                    JSONArray watermarkValues = watermarkObject.optJSONArray("value");
                    if (watermarkValues != null) {
                        for (int i = 0; i < watermarkValues.length(); i++) {
                            // Checks every element of the array, so a value list such as
                            // ["order_track","batch_track"] still sets the flag.
                            if ("batch_track".equals(watermarkValues.get(i))) {
                                globalInfo.batchTrackShowWaterMark = true;
                            } else if (!"order_track".equals(watermarkValues.get(i))) {
                                "upload_receipt".equals(watermarkValues.get(i));
                            }
                        }
                    }
                }
            }
            // Gson builds CompanyInfo through its no-arg constructor, so an absent has_cashier
            // keeps its "" default.
            globalInfo.companyInfo = (CompanyInfo) gson.fromJson(rootObject.optString("company_info"), new TypeToken<CompanyInfo>() {
            }.getType());
            // A missing company_info gives "", which Gson parses to null; the fallback makes
            // hasCashier() false instead of leaving companyInfo null.
            if (globalInfo.companyInfo == null) {
                globalInfo.companyInfo = new CompanyInfo();
            }
            globalInfo.financeURL = rootObject.optString("finance_url");
            globalInfo.cmm4cloudURL = rootObject.optString("cmm4cloud_url");
            globalInfo.isPlatformGroupID = rootObject.optBoolean("platform_group_id", false);
            // Subscribers hear of a change only after a full parse; an object returned after an
            // earlier failure is never announced.
            RxBus.getDefault().post(new EventGlobalInfoChange());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return globalInfo;
    }

    /**
     * False when fromJson stopped before the company_info step, because companyInfo is still null
     * at that point.
     */
    public boolean hasCashier() {
        return this.companyInfo != null && this.companyInfo.hasCashier();
    }
}
