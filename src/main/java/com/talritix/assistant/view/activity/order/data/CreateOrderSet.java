/*
 * Turns the JSON settings payload for the order-creation screen into one flat CreateOrderSet whose
 * public fields the screen reads directly. objectFromData parses the text once with the shared
 * Gson. It then hands the same tree to a chain of static parsers, each reading one top-level
 * section: order_data, co_setting, basic_setting, psn_setting, enum, ext, product_list,
 * finance_setting, cut_payment_set and co_setting.co.co. Last, it builds the fixed option tables.
 * Company-wide defaults land in the *Public fields and personal ones in the *PsnDef fields, and
 * the instance getters combine these with the parsed maps and lists when called.
 */
package com.talritix.assistant.view.activity.order.data;

import com.talritix.assistant.model.entity.common.KeyValue;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.config.WaybillOptionTables;
import com.talritix.assistant.util.AppSession;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.util.NumberParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from parsing, the class only does lookups over what the parsers stored. Fields the payload
 * never reaches keep Java defaults (null, false) or the initializers at the end of the field list,
 * so anything reading them must handle null lists and strings.
 */
public class CreateOrderSet {
    /**
     * Shared by all the static parsers and passed into the KeyValue and CreateOrderSetAddress
     * factories, so every section is read with the Gson configuration that GsonUtil supplies;
     * parseJsonProductList asks GsonUtil.getGson() again instead of using this field.
     */
    public static Gson mGson = GsonUtil.getGson();
    /**
     * The Operate fields hold per-input settings for the form. parseJsonCoSettingCoCo fills most
     * of them from co_setting.co.co, and parseJsonCoSetting fills the goodSug* ones from
     * good_sug.sug_list. Both go through getOperate, which substitutes an empty Operate when a key
     * is absent, so these fields are null only when their section was skipped or the key maps to
     * JSON null.
     */
    public Operate CoPickupDate;
    public CreateOrderSetAddress arrAddress;
    public Operate arrOperate;
    public Operate arrPointOperate;
    public String autoBy;
    public ArrayList<KeyValue> bankCardList;
    public Operate bankCardNumOperate;
    public Operate billDateOperate;
    public KeyValue billingDate;
    public Operate cardHolderOperate;
    public Operate cashreturn;
    public Operate cashreturnName;
    public Operate cashreturnPaid;
    public Operate cashreturnPhone;
    public Operate cat;
    public Operate ceeAddrInfo;
    public CreateOrderSetAddress ceeAddrInfoDef;
    public boolean ceeAddrLock;
    public KeyValue ceeAddrRemarkDef;
    public Operate ceeArea;
    public Operate ceeCno;
    public Operate ceeCom;
    /**
     * The cor*Def and cee*Def KeyValue fields are prefilled input values that parseJsonOrderData
     * takes from same-named entries of order_data; cor*AddrInfoDef and cee*AddrInfoDef are the
     * matching address objects, left null when the value is null or not an object.
     */
    public KeyValue ceeComDef;
    public Operate ceeIdNum;
    public KeyValue ceeIdNumDef;
    public KeyValue ceeIndustry;
    public Operate ceeIndut;
    public Operate ceeMobile;
    public KeyValue ceeMobileDef;
    public Operate ceeName;
    public KeyValue ceeNameDef;
    public Operate ceePhone;
    public KeyValue ceePhoneDef;
    public Operate ceePickDist;
    /**
     * Raw string from co_setting.order_num.checked, stored unparsed; unlike orderNumberModify,
     * which is read from the same entry, it is never compared against "true" here.
     */
    public String checkCanCreateOrder;
    public Operate coDelivery;
    public Operate coDeliveryAdv;
    public Operate coDeliveryF;
    public Operate coDeliveryFee;
    public KeyValue coDeliveryForNetOrder;
    public Operate coDeliveryFreight;
    public ArrayList<KeyValue> coDeliveryMode;
    public Operate coDeliveryModeOperate;
    public Operate coDeliveryReleaseDays;
    public KeyValue coFreight;
    public Operate coFreightF;
    public KeyValue coFreightFForNetOrder;
    public Operate coHandlingF;
    public Operate coInWhF;
    public Operate coInstallF;
    public Operate coInsurance;
    public KeyValue coInsuranceForNetOrder;
    public Operate coMakeF;
    public KeyValue coMakeFDef;
    public KeyValue coMakeFModify;
    public String coMakeFPsnDef;
    public Operate coMiscF;
    public Operate coPayAdv;
    public Operate coPayAdvPaid;
    public KeyValue coPayModeForNetOrder;
    public Operate coPickupF;
    public Operate coPkgF;
    public Operate coReceiptF;
    public Operate coStoragF;
    public Operate coTransF;
    public Operate coUpstairsF;
    public String companyCode;
    public String companyId;
    public String companyShortName;
    public Operate contactPhoneOperate;
    public Operate corAddrInfo;
    public CreateOrderSetAddress corAddrInfoDef;
    public boolean corAddrLock;
    public KeyValue corAddrRemarkDef;
    public Operate corArea;
    public boolean corCeeUponLastPsnDef;
    public Operate corCnoOperate;
    public Operate corCom;
    public KeyValue corComDef;
    public Operate corIdNum;
    public KeyValue corIdNumDef;
    public KeyValue corIndustry;
    public Operate corIndut;
    public Operate corMobile;
    public ArrayList<KeyValue> corMobileBlackListSelcValue;
    public KeyValue corMobileDef;
    public Operate corName;
    public ArrayList<KeyValue> corNameBlackListSelcValue;
    public KeyValue corNameDef;
    public boolean corOnlyIn;
    public Operate corPhone;
    public KeyValue corPhoneDef;
    public Operate corPickDist;
    /**
     * The radioDef key from co_setting.order_tp.order_def_tp. parseJsonCoSetting keeps the
     * matching entry in createOrderTpList even when its show flag is off, so
     * getCreateOrderTpDef(createOrderTpDef) finds it whenever that key is one of the four present
     * in order_def_tp.
     */
    public String createOrderTpDef;
    public ArrayList<KeyValue> createOrderTpList;
    public KeyValue creatorName;
    public String decimalPriceCalcRule;
    public String decimalPriceChecked;
    public String decimalPriceMin;
    public String decimalPriceRate;
    /**
     * Each *PsnDef / *Public pair splits one default into a personal value, read from
     * psn_setting.setting.co_def_val.<key>.__meta.value, and a company value, read from
     * co_setting.<key>.value. getPayMode shows the intended precedence, with the personal value
     * first and the company value as fallback.
     */
    public String declareValuePsnDef;
    public String declareValuePublic;
    public Operate declaredValue;
    public String defaultPricePattern;
    public ArrayList<String> deliveryNeed;
    public String deliveryWayPsnDef;
    public String deliveryWayPublic;
    public Operate discount;
    public Operate discountName;
    public Operate discountPhone;
    public ArrayList<String> doorPickNeed;
    public Operate entrustNumOperate;
    public Operate expectedReleaseTime;
    public ArrayList<FormulaDt> formulaDtList;
    public String gNameDefPublic;
    public String gPkgDefPublic;
    public String getUnit;
    /**
     * Private, so it is read only inside this class, by goodRelateCanRequest; it is filled from
     * co_setting.good_relate.value when that is an array.
     */
    private ArrayList<String> goodRelate;
    public Operate goodSugCat;
    public Operate goodSugGName;
    public Operate goodSugModel;
    public Operate goodSugNum;
    public Operate goodSugPkg;
    public Operate goodSugPkgService;
    public Operate goodSugSpecial;
    public Operate goodSugSped;
    public Operate goodSugSubtotalPrice;
    public Operate goodSugUnitP;
    public Operate goodSugVolume;
    public Operate goodSugWeight;
    public Operate goodSugWeightPerNum;
    public ArrayList<KeyValue> goodsCatList;
    public boolean goodsCatLock;
    public ArrayList<CreateOrderForNetOrderGood> goodsForNetOrder;
    public ArrayList<KeyValue> goodsInfoPriceUnite;
    public ArrayList<KeyValue> goodsNameList;
    public boolean goodsNameLock;
    public String goodsNamePsnDef;
    public String goodsNum;
    public Operate goodsNumOperate;
    public String goodsNumPsnDef;
    public KeyValue goodsNumber;
    public boolean goodsNumberMode;
    public ArrayList<KeyValue> goodsNumberRules;
    public String goodsPkgPsnDef;
    public String goodsSeqNum;
    public ArrayList<KeyValue> goodsSpecialList;
    public boolean goodsSpecialLock;
    public Operate high;
    public Operate innerRemark;
    public Operate length;
    public String lowPayment;
    /**
     * Pay-mode key-to-label map deserialized from order_data.pay_mode_set; getPayModeList converts
     * it into KeyValue pairs on each call instead of caching the result.
     */
    private Map<String, String> mapPayModeSet;
    public String maxDecimal;
    public String maxDelivery;
    public Operate memberCode;
    public Operate mgrId;
    public boolean mgrLockOpr;
    public Operate model;
    public Operate name;
    public Operate noticeDelivery;
    public Operate num;
    public String numDefPublic;
    public Operate openBankOperate;
    public KeyValue orderNumber;
    public boolean payAdvAutoCheckCanSwitch;
    public boolean payAdvAutoCheckChecked;
    public boolean payAdvAutoCheckSwitchSet;
    public Operate payArrival;
    public Operate payBilling;
    public Operate payBillingPaid;
    public Operate payCoDelivery;
    public Operate payCredit;
    public KeyValue payMode;
    /**
     * Overwritten with a fresh list by every getPayModeList call, so it only reflects
     * mapPayModeSet as of the most recent call.
     */
    private ArrayList<KeyValue> payModeList;
    public String payModePsnDef;
    public Operate payMonthly;
    public Operate payOwed;
    public Operate payReceipt;
    public String paymentForGoodsMode;
    public String paymentForGoodsModeCalcRule;
    public ArrayList<DaysRateData> paymentForGoodsModeDaysRates;
    public String paymentForGoodsModeMin;
    public ArrayList<KeyValue> paymentForGoodsModePointRates;
    public String paymentForGoodsModeRate;
    public String paymentForGoodsModeTransMode1;
    public String paymentForGoodsModeTransMode2;
    public String paymentForGoodsModeTransMode3;
    public String paymentLow;
    public String paymentMax;
    public String paymentPublic;
    public Operate pickup;
    public Operate pkg;
    public ArrayList<KeyValue> pkgNameList;
    public boolean pkgNameLock;
    public Operate pkgService;
    public String poi;
    public String printCopiesPsnDef;
    public String printCopiesPublic;
    public Operate productLineOperate;
    public ArrayList<KeyValue> productList;
    public Operate productTypeOperate;
    public ArrayList<KeyTip> promp;
    public Operate rcvStnOperate;
    public Operate rebate;
    public Operate rebateName;
    public Operate rebatePaid;
    public Operate rebatePhone;
    public Operate receiptInfo;
    public KeyValue receiptNForNetOrder;
    public Operate receiptNum;
    public String receiptNumPsnDef;
    public String receiptNumPublic;
    public Operate receiptRequire;
    public String receiptTypePsnDef;
    public String receiptTypePublic;
    public String relateArrPoint;
    public Operate remark;
    public KeyValue remarkForNetOrder;
    public Operate routeOperate;
    public ArrayList<KeyValue> serviceModeList;
    public Operate serviceTypeOperate;
    public String serviceTypePsnDef;
    public String serviceTypePublic;
    public SettingPointInfo settingPointInfoPsnDef;
    public SettingPointInfo settingPointInfoPublic;
    public Operate shudArrDate;
    public Operate special;
    public Operate sped;
    public CreateOrderSetAddress startAddress;
    public Operate startOperate;
    public String startPointId;
    public Operate subtotalPrice;
    public Operate taxInc;
    public ArrayList<String> totalCalc;
    public ArrayList<KeyValue> transModeList;
    public Operate transModeOperate;
    public String transModePsnDef;
    public String transModePublic;
    public ArrayList<KeyValue> transportDeliveryModeList;
    /**
     * Allowed delivery-mode keys from co_setting.optional_delivery_mode.options. This stays null
     * when options is absent, and getTransportModeList then returns an empty list.
     */
    public ArrayList<String> transportDeliveryModeListFromPc;
    /**
     * Filled from co_setting.transport_mode_list.selc_value. Despite the similar name,
     * getTransportModeList does not return this field; it filters transportDeliveryModeList
     * instead.
     */
    public ArrayList<KeyValue> transportModeList;
    public ArrayList<KeyValue> transportMrgId;
    public ArrayList<KeyValue> transportReceiptMode;
    public ArrayList<KeyValue> transportReceiptRequire;
    public ArrayList<KeyValue> transportRemark;
    public ArrayList<KeyValue> transportTruckLengthList;
    public ArrayList<KeyValue> transportTruckTypeList;
    public String transportTypePsnDef;
    public String transportTypePublic;
    public KeyValue trasportCreator;
    public Operate trayCount;
    public Operate trspMode;
    public KeyValue trspModeForNetOrder;
    public Operate truckLength;
    public Operate truckType;
    public String uPricePsnDef;
    public String uPricePublic;
    public Operate unitP;
    public String unitPrice;
    public String unitPricePsnDef;
    public String unitPricePublic;
    public String userNo;
    public String vipDeliveryPsnDef;
    public String vipDeliveryPublic;
    public Operate volume;
    public Operate volumeUnitPrice;
    public Operate volume_per_num;
    public Operate weight;
    public Operate weightPerNum;
    /**
     * Raw value from co_setting.weight_unit.value, exposed through getWeightUnit, which maps "T"
     * to 吨 and anything else to 千克. initLocationData reads it to label the per_w price unit, so it
     * must be set before that call.
     */
    private String weightUnit;
    public Operate weightUnitPrice;
    public Operate width;
    public Operate xpcdArrDate;
    /**
     * The boolean flags from here to goodsNumberModify start false, and parseJsonCoSetting sets
     * each one only from an exact string comparison with "true". A JSON boolean true prints as
     * "true" and counts; "True" or "1" do not.
     */
    public boolean orderNumberModify = false;
    public boolean startAddressModify = false;
    public boolean startAddressDistrict = false;
    public boolean arrOnlyRouteNew = false;
    public boolean destDropHideUpperRoute = false;
    public boolean payArrivalWhenCashOrDiscountOrRebate = false;
    public boolean payArrivalWhenPayAdv = false;
    public boolean delivery0Delivery = false;
    public boolean delivery0Load = false;
    public boolean delivery0Upstairs = false;
    public boolean delivery0Install = false;
    public boolean trTypeLengthEnable = false;
    public boolean goodsNumberModify = false;
    /**
     * Holds only non-empty strings from co_setting.general_unsup.select; parseJsonCoSetting clears
     * it before refilling it.
     */
    public List<String> generalUnsup = new ArrayList();
    /**
     * Both stay empty strings unless co_setting.insurance0declare_value is an object carrying
     * fee_name or ratio.
     */
    public String insurance0DeclareValueFeeName = "";
    public String insurance0DeclareValueRatio = "";
    public ArrayList<String> corRelateF = new ArrayList<>();
    public ArrayList<String> ceeSugRelate = new ArrayList<>();
    /**
     * Upper limits parsed by NumberParser from co_setting.goods_length_max, goods_height_max and
     * goods_width_max (each its .value); 0.0 remains when the entry is not an object.
     */
    public double goodsLengthMax = 0.0d;
    public double goodsHeightMax = 0.0d;
    public double goodsWidthMax = 0.0d;
    public List<String> mNoticeToRelease = new ArrayList();
    public String mBasicSettingMemberCodeChecked = "";
    public String coInsurancePublic = "";
    public String productTypePublic = "";
    public String coInsurancePsnDef = "";
    public String productTypePsnDef = "";
    /**
     * Read with getAsBoolean from co_setting.num_no_change_freight.checked. Gson accepts either a
     * JSON boolean or a string there, and the string goes through Boolean.parseBoolean, so "TRUE"
     * also counts.
     */
    public boolean numNoChangeFreight = false;

    /**
     * Reads an optional sub-object as an Operate by serializing it back to text and parsing that
     * with Gson. An absent key yields a new, empty Operate rather than null. A key mapped to JSON
     * null prints as "null", and Gson returns null for that text. jsonElement itself must be a
     * JSON object or getAsJsonObject throws IllegalStateException.
     */
    private static Operate getOperate(JsonElement jsonElement, String key) {
        return jsonElement.getAsJsonObject().has(key) ? mGson.fromJson(jsonElement.getAsJsonObject().get(key).toString(), Operate.class) : new Operate();
    }

    /**
     * Reads jsonObject.key.field as a string, returning "" for any failure: the key is missing,
     * its value is not an object, the field is missing, or the field is an array or JSON null. For
     * example, with no decimal_price entry, all four decimalPrice* fields become "".
     */
    private static String getStringValue(JsonObject jsonObject, String key, String field) {
        try {
            return jsonObject.get(key).getAsJsonObject().get(field).getAsString();
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Builds the fixed option tables that the payload does not supply. Keys are the wire values
     * and the second element is the display label. Delivery labels go through
     * WaybillOptionTables.translateDeliveryTip, while the other tables use the literal text. Each
     * list is replaced with a new one, so calling this again does not duplicate entries.
     */
    private static void initLocationData(CreateOrderSet createOrderSet) {
        createOrderSet.transportDeliveryModeList = new ArrayList<>();
        // The insertion order here is the order getTransportModeList returns, because it filters
        // this list rather than the PC-side key list.
        createOrderSet.transportDeliveryModeList.add(new KeyValue("self_pick", WaybillOptionTables.translateDeliveryTip("自提")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("pure_delivery", WaybillOptionTables.translateDeliveryTip("送货")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("delivery_door", WaybillOptionTables.translateDeliveryTip("送货上门")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("delivery_floor", WaybillOptionTables.translateDeliveryTip("送货上楼(有电梯)")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("delivery_floor_no", WaybillOptionTables.translateDeliveryTip("送货上楼(无电梯)")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("delivery_handle", WaybillOptionTables.translateDeliveryTip("送货卸货")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("delivery_set", WaybillOptionTables.translateDeliveryTip("送货安装")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("delivery_warehouse", WaybillOptionTables.translateDeliveryTip("送货进仓")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("delivery_not_up", WaybillOptionTables.translateDeliveryTip("送货不上楼")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("direct_complete", WaybillOptionTables.translateDeliveryTip("整车直送")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("direct_truck", WaybillOptionTables.translateDeliveryTip("大车直送")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("without_arr", WaybillOptionTables.translateDeliveryTip("不经到货")));
        createOrderSet.transportDeliveryModeList.add(new KeyValue("direct_delivery", WaybillOptionTables.translateDeliveryTip("大车送货")));
        createOrderSet.transportReceiptMode = new ArrayList<>();
        // Receipt-mode labels are fixed literals, without the translation step that the delivery
        // labels get.
        createOrderSet.transportReceiptMode.add(new KeyValue("receipt", "回单"));
        createOrderSet.transportReceiptMode.add(new KeyValue("e_receipt", "电子回单"));
        createOrderSet.transportReceiptMode.add(new KeyValue("r_receipt", "回执"));
        createOrderSet.transportReceiptMode.add(new KeyValue("o_receipt", "原单"));
        createOrderSet.transportReceiptMode.add(new KeyValue("dock_receipt", "收条"));
        createOrderSet.transportReceiptMode.add(new KeyValue("envelop_receipt", "信封"));
        createOrderSet.goodsInfoPriceUnite = new ArrayList<>();
        // The per-piece and per-volume units are fixed; only the per_w label depends on the
        // configured weight unit.
        createOrderSet.goodsInfoPriceUnite.add(new KeyValue("per_num", "元/件"));
        createOrderSet.goodsInfoPriceUnite.add(new KeyValue("per_v", "元/方"));
        // For example, weight_unit.value "T" makes getWeightUnit return 吨, so per_w is labelled
        // 元/吨; an absent value, or "KG", falls back to 千克 and gives 元/千克.
        if (TextUtils.equals(createOrderSet.getWeightUnit(), "吨")) {
            createOrderSet.goodsInfoPriceUnite.add(new KeyValue("per_w", "元/吨"));
        } else {
            createOrderSet.goodsInfoPriceUnite.add(new KeyValue("per_w", "元/千克"));
        }
        createOrderSet.serviceModeList = new ArrayList<>();
        createOrderSet.serviceModeList.add(new KeyValue("door_door", "门到门"));
        createOrderSet.serviceModeList.add(new KeyValue("door_site", "门到站"));
        createOrderSet.serviceModeList.add(new KeyValue("site_door", "站到门"));
        createOrderSet.serviceModeList.add(new KeyValue("site_site", "站到站"));
        createOrderSet.transModeList = new ArrayList<>();
        // The keys are the strings "3", "1" and "2", not numbers, and "3" is inserted first so it
        // heads the list.
        createOrderSet.transModeList.add(new KeyValue("3", "无需外转"));
        createOrderSet.transModeList.add(new KeyValue("1", "发站外转"));
        createOrderSet.transModeList.add(new KeyValue("2", "到站外转"));
    }

    /**
     * Parses the settings payload in a fixed order and returns the filled object. Exceptions from
     * Gson or from missing required sections propagate to the caller, so a failed parse returns no
     * partly filled object. initLocationData has to run after parseJsonCoSetting because the per_w
     * label needs weightUnit. The other parsers write disjoint fields, except parseJsonCoSetting
     * and parseJsonPsnSetting, which fill the two halves of the Public/PsnDef pairs.
     */
    public static CreateOrderSet objectFromData(String json) {
        CreateOrderSet createOrderSet = new CreateOrderSet();
        // Malformed text makes Gson throw JsonSyntaxException here. Every parser after this
        // expects the root to be a JSON object, because each one begins with getAsJsonObject.
        JsonElement jsonElement = mGson.fromJson(json, JsonElement.class);
        parseJsonOrderData(createOrderSet, jsonElement);
        parseJsonCoSetting(createOrderSet, jsonElement);
        parseJsonBasicSetting(createOrderSet, jsonElement);
        parseJsonPsnSetting(createOrderSet, jsonElement);
        parseJsonEnum(createOrderSet, jsonElement);
        parseJsonExt(createOrderSet, jsonElement);
        parseJsonProductList(createOrderSet, jsonElement);
        parseJsonFinanceSetting(createOrderSet, jsonElement);
        parseJsonCutPaymentSet(createOrderSet, jsonElement);
        parseJsonCoSettingCoCo(createOrderSet, jsonElement);
        // Must stay after parseJsonCoSetting: initLocationData calls getWeightUnit, which reads
        // the weightUnit that parseJsonCoSetting stores.
        initLocationData(createOrderSet);
        return createOrderSet;
    }

    /**
     * basic_setting and its truck_type, truck_length and member_code entries must all be present,
     * because get returns null for an absent key and the isJsonObject calls would throw. An entry
     * with another shape is simply skipped.
     */
    private static void parseJsonBasicSetting(CreateOrderSet createOrderSet, JsonElement jsonElement) {
        JsonElement basicSetting = jsonElement.getAsJsonObject().get("basic_setting");
        JsonElement truckType = basicSetting.getAsJsonObject().get("truck_type");
        // The two truck lists are filled only when selc_value is an array of KeyValue objects;
        // otherwise the fields stay null.
        if (truckType.isJsonObject()) {
            JsonElement truckTypeValues = truckType.getAsJsonObject().get("selc_value");
            if (truckTypeValues.isJsonArray()) {
                createOrderSet.transportTruckTypeList = (ArrayList) mGson.fromJson(truckTypeValues.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
        }
        JsonElement truckLength = basicSetting.getAsJsonObject().get("truck_length");
        if (truckLength.isJsonObject()) {
            JsonElement truckLengthValues = truckLength.getAsJsonObject().get("selc_value");
            if (truckLengthValues.isJsonArray()) {
                createOrderSet.transportTruckLengthList = (ArrayList) mGson.fromJson(truckLengthValues.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
        }
        JsonElement memberCode = basicSetting.getAsJsonObject().get("member_code");
        if (memberCode.isJsonObject()) {
            // Stored as the raw checked string; when member_code is not an object, the ""
            // initializer remains.
            createOrderSet.mBasicSettingMemberCodeChecked = memberCode.getAsJsonObject().get("checked").getAsString();
        }
    }

    /**
     * Reads the company-level co_setting section: option lists, lock and mode flags, commission
     * rules and the *Public defaults. Entries checked with != null or has() are optional. The rest
     * are read unguarded and must be present, and an absent one throws NullPointerException out of
     * objectFromData. When an entry exists but is not an object, its fields keep their defaults.
     */
    private static void parseJsonCoSetting(CreateOrderSet createOrderSet, JsonElement jsonElement) {
        JsonElement coSetting = jsonElement.getAsJsonObject().get("co_setting");
        JsonElement payAdvAutoCheck = coSetting.getAsJsonObject().get("pay_adv_auto_check");
        // getAsBoolean accepts a JSON boolean or a string parsed with Boolean.parseBoolean. All
        // three keys must be present once pay_adv_auto_check is an object.
        if (payAdvAutoCheck != null && payAdvAutoCheck.isJsonObject()) {
            createOrderSet.payAdvAutoCheckCanSwitch = payAdvAutoCheck.getAsJsonObject().get("can_switch").getAsBoolean();
            createOrderSet.payAdvAutoCheckSwitchSet = payAdvAutoCheck.getAsJsonObject().get("switch_set").getAsBoolean();
            createOrderSet.payAdvAutoCheckChecked = payAdvAutoCheck.getAsJsonObject().get("checked").getAsBoolean();
        }
        // Both blacklist lists are fully null-guarded, so they stay null when the entry or its
        // selc_value array is missing.
        JsonElement corNameBlackList = coSetting.getAsJsonObject().get("cor_name_black_list");
        if (corNameBlackList != null && corNameBlackList.isJsonObject()) {
            JsonElement corNameBlackListValues = corNameBlackList.getAsJsonObject().get("selc_value");
            if (corNameBlackListValues != null && corNameBlackListValues.isJsonArray()) {
                createOrderSet.corNameBlackListSelcValue = (ArrayList) mGson.fromJson(corNameBlackListValues.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
        }
        JsonElement corMobileBlackList = coSetting.getAsJsonObject().get("cor_mobile_black_list");
        if (corMobileBlackList != null && corMobileBlackList.isJsonObject()) {
            JsonElement corMobileBlackListValues = corMobileBlackList.getAsJsonObject().get("selc_value");
            if (corMobileBlackListValues != null && corMobileBlackListValues.isJsonArray()) {
                createOrderSet.corMobileBlackListSelcValue = (ArrayList) mGson.fromJson(corMobileBlackListValues.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
        }
        // fee_name and ratio are each optional; the one that is missing keeps its "" initializer.
        JsonElement insuranceDeclareValue = coSetting.getAsJsonObject().get("insurance0declare_value");
        if (insuranceDeclareValue != null && insuranceDeclareValue.isJsonObject()) {
            if (insuranceDeclareValue.getAsJsonObject().get("fee_name") != null) {
                createOrderSet.insurance0DeclareValueFeeName = insuranceDeclareValue.getAsJsonObject().get("fee_name").getAsString();
            }
            if (insuranceDeclareValue.getAsJsonObject().get("ratio") != null) {
                createOrderSet.insurance0DeclareValueRatio = insuranceDeclareValue.getAsJsonObject().get("ratio").getAsString();
            }
        }
        // corRelateF and ceeSugRelate keep their empty-list initializers when the outer key or the
        // inner value key is absent.
        if (coSetting.getAsJsonObject().has("cor_relate_f")) {
            JsonElement corRelateF = coSetting.getAsJsonObject().get("cor_relate_f");
            if (corRelateF.getAsJsonObject().has("cor_relate_f_val")) {
                createOrderSet.corRelateF = (ArrayList) mGson.fromJson(corRelateF.getAsJsonObject().get("cor_relate_f_val").toString(), new TypeToken<ArrayList<String>>() {}.getType());
            }
        }
        if (coSetting.getAsJsonObject().has("cee_sug_relate")) {
            JsonElement ceeSugRelate = coSetting.getAsJsonObject().get("cee_sug_relate");
            if (ceeSugRelate.getAsJsonObject().has("relate_val")) {
                createOrderSet.ceeSugRelate = (ArrayList) mGson.fromJson(ceeSugRelate.getAsJsonObject().get("relate_val").toString(), new TypeToken<ArrayList<String>>() {}.getType());
            }
        }
        // From here on, entries such as order_num, goods_num, start_noedt and start_in_divi are
        // read without a null check. These are required keys: when one is missing, get returns
        // null and isJsonObject throws.
        JsonElement orderNum = coSetting.getAsJsonObject().get("order_num");
        if (orderNum.isJsonObject()) {
            createOrderSet.orderNumberModify = TextUtils.equals("true", orderNum.getAsJsonObject().get("no_modify").getAsString());
            createOrderSet.checkCanCreateOrder = orderNum.getAsJsonObject().get("checked").getAsString();
        }
        JsonElement goodsNum = coSetting.getAsJsonObject().get("goods_num");
        if (goodsNum.isJsonObject()) {
            // goodsNumberMode is true only when checked is exactly "manual"; any other value, such
            // as "auto", leaves it false.
            createOrderSet.goodsNumberMode = TextUtils.equals("manual", goodsNum.getAsJsonObject().get("checked").getAsString());
            // no_modify is optional and may be JSON null. Both cases are skipped so getAsString is
            // never called on JsonNull, which would throw UnsupportedOperationException.
            if (goodsNum.getAsJsonObject().get("no_modify") != null && !(goodsNum.getAsJsonObject().get("no_modify") instanceof JsonNull)) {
                createOrderSet.goodsNumberModify = TextUtils.equals("true", goodsNum.getAsJsonObject().get("no_modify").getAsString());
            }
            JsonElement goodsNumSelected = goodsNum.getAsJsonObject().get("selected");
            if (goodsNumSelected.isJsonArray()) {
                createOrderSet.goodsNumberRules = (ArrayList) mGson.fromJson(goodsNumSelected.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
            // autoBy stays null unless goods_num carries auto_by.
            if (goodsNum.getAsJsonObject().has("auto_by")) {
                createOrderSet.autoBy = goodsNum.getAsJsonObject().get("auto_by").getAsString();
            }
        }
        JsonElement startNoEdit = coSetting.getAsJsonObject().get("start_noedt");
        if (startNoEdit.isJsonObject()) {
            createOrderSet.startAddressModify = TextUtils.equals("true", startNoEdit.getAsJsonObject().get("noedit").getAsString());
        }
        JsonElement startInDivision = coSetting.getAsJsonObject().get("start_in_divi");
        if (startInDivision.isJsonObject()) {
            createOrderSet.startAddressDistrict = TextUtils.equals("true", startInDivision.getAsJsonObject().get("checked").getAsString());
        }
        JsonElement arrOnlyRouteNew = coSetting.getAsJsonObject().get("arr_only_route_new");
        if (arrOnlyRouteNew.isJsonObject()) {
            createOrderSet.arrOnlyRouteNew = TextUtils.equals("true", arrOnlyRouteNew.getAsJsonObject().get("only_route").getAsString());
        }
        JsonElement destDropHideUpperRoute = coSetting.getAsJsonObject().get("dest_drop_hide_upper_route");
        if (destDropHideUpperRoute.isJsonObject()) {
            createOrderSet.destDropHideUpperRoute = TextUtils.equals("true", destDropHideUpperRoute.getAsJsonObject().get("isChecked").getAsString());
        }
        JsonElement transportModeList = coSetting.getAsJsonObject().get("transport_mode_list");
        if (transportModeList.isJsonObject()) {
            JsonElement transportModeValues = transportModeList.getAsJsonObject().get("selc_value");
            if (transportModeValues.isJsonArray()) {
                createOrderSet.transportModeList = (ArrayList) mGson.fromJson(transportModeValues.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
        }
        JsonElement mgrLockOpr = coSetting.getAsJsonObject().get("mgr_lock_opr");
        if (mgrLockOpr.isJsonObject()) {
            createOrderSet.mgrLockOpr = TextUtils.equals("true", mgrLockOpr.getAsJsonObject().get("checked").getAsString());
        }
        JsonElement receiptRequireList = coSetting.getAsJsonObject().get("receipt_require_list");
        if (receiptRequireList.isJsonObject()) {
            JsonElement receiptRequireValues = receiptRequireList.getAsJsonObject().get("selc_value");
            if (receiptRequireValues.isJsonArray()) {
                createOrderSet.transportReceiptRequire = (ArrayList) mGson.fromJson(receiptRequireValues.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
        }
        JsonElement transportRemark = coSetting.getAsJsonObject().get("transport_remark");
        if (transportRemark.isJsonObject()) {
            JsonElement transportRemarkValues = transportRemark.getAsJsonObject().get("selc_value");
            if (transportRemarkValues != null && transportRemarkValues.isJsonArray()) {
                createOrderSet.transportRemark = (ArrayList) mGson.fromJson(transportRemarkValues.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
        }
        JsonElement goodsName = coSetting.getAsJsonObject().get("goods_name");
        if (goodsName.isJsonObject()) {
            if (goodsName.getAsJsonObject().has("lock")) {
                createOrderSet.goodsNameLock = TextUtils.equals(goodsName.getAsJsonObject().get("lock").getAsString(), "true");
            }
            JsonElement goodsNameValues = goodsName.getAsJsonObject().get("selc_value");
            if (goodsNameValues != null && goodsNameValues.isJsonArray()) {
                createOrderSet.goodsNameList = (ArrayList) mGson.fromJson(goodsNameValues.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
        }
        JsonElement pkgName = coSetting.getAsJsonObject().get("pkg_name");
        if (pkgName.isJsonObject()) {
            if (pkgName.getAsJsonObject().has("lock")) {
                createOrderSet.pkgNameLock = TextUtils.equals(pkgName.getAsJsonObject().get("lock").getAsString(), "true");
            }
            JsonElement pkgNameValues = pkgName.getAsJsonObject().get("selc_value");
            if (pkgNameValues != null && pkgNameValues.isJsonArray()) {
                createOrderSet.pkgNameList = (ArrayList) mGson.fromJson(pkgNameValues.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
        }
        JsonElement weightUnit = coSetting.getAsJsonObject().get("weight_unit");
        if (weightUnit.isJsonObject()) {
            createOrderSet.weightUnit = weightUnit.getAsJsonObject().get("value").getAsString();
        }
        JsonElement goodsCat = coSetting.getAsJsonObject().get("goods_cat");
        if (goodsCat.isJsonObject()) {
            JsonElement goodsCatLock = goodsCat.getAsJsonObject().get("lock");
            if (goodsCatLock != null) {
                createOrderSet.goodsCatLock = TextUtils.equals(goodsCatLock.getAsString(), "true");
            }
            JsonElement goodsCatValues = goodsCat.getAsJsonObject().get("selc_value");
            if (goodsCatValues != null && goodsCatValues.isJsonArray()) {
                createOrderSet.goodsCatList = (ArrayList) mGson.fromJson(goodsCatValues.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
        }
        JsonElement goodsSpecial = coSetting.getAsJsonObject().get("goods_special");
        if (goodsSpecial.isJsonObject()) {
            JsonElement goodsSpecialLock = goodsSpecial.getAsJsonObject().get("lock");
            if (goodsSpecialLock != null) {
                createOrderSet.goodsSpecialLock = TextUtils.equals(goodsSpecialLock.getAsString(), "true");
            }
            JsonElement goodsSpecialValues = goodsSpecial.getAsJsonObject().get("selc_value");
            if (goodsSpecialValues != null && goodsSpecialValues.isJsonArray()) {
                createOrderSet.goodsSpecialList = (ArrayList) mGson.fromJson(goodsSpecialValues.toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
            }
        }
        // Both "checked" and the key spelled "chencked" are consulted, and the second check runs
        // last. When both are present, "chencked" decides: checked "true" with chencked "false"
        // leaves corOnlyIn false.
        JsonElement corOnlyIn = coSetting.getAsJsonObject().get("cor_only_in");
        if (corOnlyIn.isJsonObject()) {
            if (corOnlyIn.getAsJsonObject().has("checked")) {
                createOrderSet.corOnlyIn = TextUtils.equals("true", corOnlyIn.getAsJsonObject().get("checked").getAsString());
            }
            if (corOnlyIn.getAsJsonObject().has("chencked")) {
                createOrderSet.corOnlyIn = TextUtils.equals("true", corOnlyIn.getAsJsonObject().get("chencked").getAsString());
            }
        }
        JsonElement corAddrLock = coSetting.getAsJsonObject().get("cor_addr_lock");
        if (corAddrLock.isJsonObject()) {
            createOrderSet.corAddrLock = TextUtils.equals("true", corAddrLock.getAsJsonObject().get("checked").getAsString());
        }
        JsonElement ceeAddrLock = coSetting.getAsJsonObject().get("cee_addr_lock");
        if (ceeAddrLock.isJsonObject()) {
            createOrderSet.ceeAddrLock = TextUtils.equals("true", ceeAddrLock.getAsJsonObject().get("checked").getAsString());
        }
        // Cleared before refilling so the list holds only this payload's entries.
        createOrderSet.generalUnsup.clear();
        JsonElement generalUnsup = coSetting.getAsJsonObject().get("general_unsup");
        if (generalUnsup.isJsonObject()) {
            // select must be an array; getAsJsonArray throws IllegalStateException for any other
            // shape. Blank strings are dropped in the loop below.
            JsonArray asJsonArray = generalUnsup.getAsJsonObject().get("select").getAsJsonArray();
            if (asJsonArray != null) {
                for (int i = 0; i < asJsonArray.size(); i++) {
                    String asString = asJsonArray.get(i).getAsString();
                    if (!TextUtils.isEmpty(asString)) {
                        createOrderSet.generalUnsup.add(asString);
                    }
                }
            }
        }
        // totalCalc stays null unless total_calc.value is an array of strings.
        JsonElement totalCalc = coSetting.getAsJsonObject().get("total_calc");
        if (totalCalc.isJsonObject()) {
            JsonElement totalCalcValue = totalCalc.getAsJsonObject().get("value");
            if (totalCalcValue.isJsonArray()) {
                createOrderSet.totalCalc = (ArrayList) mGson.fromJson(totalCalcValue.toString(), new TypeToken<ArrayList<String>>() {}.getType());
            }
        }
        // Each maximum needs its value member once the entry is an object; NumberParser converts
        // the string to a double.
        JsonElement goodsLengthMax = coSetting.getAsJsonObject().get("goods_length_max");
        if (goodsLengthMax.isJsonObject()) {
            createOrderSet.goodsLengthMax = NumberParser.parseDouble(goodsLengthMax.getAsJsonObject().get("value").getAsString());
        }
        JsonElement goodsHeightMax = coSetting.getAsJsonObject().get("goods_height_max");
        if (goodsHeightMax.isJsonObject()) {
            createOrderSet.goodsHeightMax = NumberParser.parseDouble(goodsHeightMax.getAsJsonObject().get("value").getAsString());
        }
        JsonElement goodsWidthMax = coSetting.getAsJsonObject().get("goods_width_max");
        if (goodsWidthMax.isJsonObject()) {
            createOrderSet.goodsWidthMax = NumberParser.parseDouble(goodsWidthMax.getAsJsonObject().get("value").getAsString());
        }
        // The checked string picks one of four commission modes, and rate is read whatever the
        // mode is. Each mode reads its own calc-rule and minimum keys into the shared
        // paymentForGoodsModeCalcRule and paymentForGoodsModeMin fields. Any other checked value
        // leaves those two null.
        JsonElement commission = coSetting.getAsJsonObject().get("commission");
        if (commission.isJsonObject()) {
            createOrderSet.paymentForGoodsMode = commission.getAsJsonObject().get("checked").getAsString();
            createOrderSet.paymentForGoodsModeRate = commission.getAsJsonObject().get("rate").getAsString();
            // In "unity" mode, calc_rule and min are required keys.
            if (TextUtils.equals("unity", createOrderSet.paymentForGoodsMode)) {
                createOrderSet.paymentForGoodsModeCalcRule = commission.getAsJsonObject().get("calc_rule").getAsString();
                createOrderSet.paymentForGoodsModeMin = commission.getAsJsonObject().get("min").getAsString();
            } else if (TextUtils.equals("point", createOrderSet.paymentForGoodsMode)) {
                createOrderSet.paymentForGoodsModeCalcRule = commission.getAsJsonObject().get("point_calc_rule").getAsString();
                createOrderSet.paymentForGoodsModeMin = commission.getAsJsonObject().get("point_min").getAsString();
                JsonElement pointRateDialog = commission.getAsJsonObject().get("point_rate_btn_dialog");
                if (pointRateDialog.isJsonObject()) {
                    createOrderSet.paymentForGoodsModePointRates = new ArrayList<>();
                    // Each member of the dialog object becomes one KeyValue of name and string
                    // value, so {"a":"0.5"} yields KeyValue("a","0.5"), listed in the object's own
                    // member order.
                    for (Map.Entry<String, JsonElement> entry : pointRateDialog.getAsJsonObject().entrySet()) {
                        KeyValue value = new KeyValue(entry.getKey(), entry.getValue().getAsString());
                        createOrderSet.paymentForGoodsModePointRates.add(value);
                    }
                }
            } else if (TextUtils.equals("days", createOrderSet.paymentForGoodsMode)) {
                JsonElement daysRateDialog = commission.getAsJsonObject().get("days_rate_btn_dialog");
                if (daysRateDialog.isJsonArray()) {
                    createOrderSet.paymentForGoodsModeDaysRates = (ArrayList) mGson.fromJson(daysRateDialog.toString(), new TypeToken<ArrayList<DaysRateData>>() {}.getType());
                }
                createOrderSet.paymentForGoodsModeCalcRule = commission.getAsJsonObject().get("days_calc_rule").getAsString();
                createOrderSet.paymentForGoodsModeMin = commission.getAsJsonObject().get("days_min").getAsString();
            } else if (TextUtils.equals("trans_mode", createOrderSet.paymentForGoodsMode)) {
                if (commission.getAsJsonObject().has("trans_mode_3")) {
                    createOrderSet.paymentForGoodsModeTransMode3 = commission.getAsJsonObject().get("trans_mode_3").getAsString();
                }
                if (commission.getAsJsonObject().has("trans_mode_1")) {
                    createOrderSet.paymentForGoodsModeTransMode1 = commission.getAsJsonObject().get("trans_mode_1").getAsString();
                }
                if (commission.getAsJsonObject().has("trans_mode_2")) {
                    createOrderSet.paymentForGoodsModeTransMode2 = commission.getAsJsonObject().get("trans_mode_2").getAsString();
                }
                if (commission.getAsJsonObject().has("trans_mode_calc_rule")) {
                    createOrderSet.paymentForGoodsModeCalcRule = commission.getAsJsonObject().get("trans_mode_calc_rule").getAsString();
                }
                if (commission.getAsJsonObject().has("trans_mode_min")) {
                    createOrderSet.paymentForGoodsModeMin = commission.getAsJsonObject().get("trans_mode_min").getAsString();
                }
            }
        }
        // paymentLow reads the same low_payment.money as lowPayment does later. Here the entry is
        // required and the value must be a string, while the later getStringValue call falls back
        // to "".
        JsonElement lowPayment = coSetting.getAsJsonObject().get("low_payment");
        if (lowPayment.isJsonObject()) {
            createOrderSet.paymentLow = lowPayment.getAsJsonObject().get("money").getAsString();
        }
        // paymentMax and maxDelivery both come from max_delivery.heightVal. This read is guarded,
        // and the later one defaults to "".
        JsonElement maxDelivery = coSetting.getAsJsonObject().get("max_delivery");
        if (maxDelivery != null && maxDelivery.isJsonObject()) {
            createOrderSet.paymentMax = maxDelivery.getAsJsonObject().get("heightVal").getAsString();
        }
        // goodsNum and numDefPublic both end up holding num.value.
        JsonElement num = coSetting.getAsJsonObject().get("num");
        if (num.isJsonObject()) {
            createOrderSet.goodsNum = num.getAsJsonObject().get("value").getAsString();
        }
        // The list is created before the check, so it is empty rather than null when order_tp is
        // not an object.
        JsonElement orderTp = coSetting.getAsJsonObject().get("order_tp");
        createOrderSet.createOrderTpList = new ArrayList<>();
        if (orderTp.isJsonObject()) {
            JsonElement orderDefTp = orderTp.getAsJsonObject().get("order_def_tp");
            if (orderDefTp.isJsonObject()) {
                createOrderSet.createOrderTpDef = orderDefTp.getAsJsonObject().get("radioDef").getAsString();
                // An order type is listed when its key exists and either its show flag is exactly
                // "true" or it is the radioDef default. For example, radioDef "custom_ot_2" with
                // custom_ot_2.show "false" still adds custom_ot_2. The list order is always
                // def_ot, custom_ot_1, custom_ot_2, custom_ot_3, whatever the JSON order is.
                if (orderDefTp.getAsJsonObject().has("def_ot") && (TextUtils.equals(orderDefTp.getAsJsonObject().get("def_ot").getAsJsonObject().get("show").getAsString(), "true") || TextUtils.equals(createOrderSet.createOrderTpDef, "def_ot"))) {
                    // The label comes from AppSession's configured name for the type, and the
                    // fixed text is used only when that name is empty or null.
                    String defOtName = AppSession.getInstance().getOrderTypeValue("def_ot");
                    createOrderSet.createOrderTpList.add(new KeyValue("def_ot", TextUtils.isEmpty(defOtName) ? "默认开单" : defOtName));
                }
                if (orderDefTp.getAsJsonObject().has("custom_ot_1") && (TextUtils.equals(orderDefTp.getAsJsonObject().get("custom_ot_1").getAsJsonObject().get("show").getAsString(), "true") || TextUtils.equals(createOrderSet.createOrderTpDef, "custom_ot_1"))) {
                    String customOtName = AppSession.getInstance().getOrderTypeValue("custom_ot_1");
                    createOrderSet.createOrderTpList.add(new KeyValue("custom_ot_1", TextUtils.isEmpty(customOtName) ? "极速开单" : customOtName));
                }
                if (orderDefTp.getAsJsonObject().has("custom_ot_2") && (TextUtils.equals(orderDefTp.getAsJsonObject().get("custom_ot_2").getAsJsonObject().get("show").getAsString(), "true") || TextUtils.equals(createOrderSet.createOrderTpDef, "custom_ot_2"))) {
                    String customOtName = AppSession.getInstance().getOrderTypeValue("custom_ot_2");
                    createOrderSet.createOrderTpList.add(new KeyValue("custom_ot_2", TextUtils.isEmpty(customOtName) ? "三方开单" : customOtName));
                }
                if (orderDefTp.getAsJsonObject().has("custom_ot_3") && (TextUtils.equals(orderDefTp.getAsJsonObject().get("custom_ot_3").getAsJsonObject().get("show").getAsString(), "true") || TextUtils.equals(createOrderSet.createOrderTpDef, "custom_ot_3"))) {
                    String customOtName = AppSession.getInstance().getOrderTypeValue("custom_ot_3");
                    createOrderSet.createOrderTpList.add(new KeyValue("custom_ot_3", TextUtils.isEmpty(customOtName) ? "快运开单" : customOtName));
                }
            }
        }
        JsonElement optionalDeliveryMode = coSetting.getAsJsonObject().get("optional_delivery_mode");
        if (optionalDeliveryMode.isJsonObject()) {
            JsonElement deliveryModeOptions = optionalDeliveryMode.getAsJsonObject().get("options");
            // options is passed as a JsonElement. Gson returns null for a null element, so a
            // missing options leaves transportDeliveryModeListFromPc null.
            createOrderSet.transportDeliveryModeListFromPc = (ArrayList) mGson.fromJson(deliveryModeOptions, new TypeToken<ArrayList<String>>() {}.getType());
        }
        // The pay-arrival and delivery_0_* flags are fully guarded. Each stays false unless its
        // entry is an object with a non-null checked value equal to "true".
        JsonElement payArrivalWhenCashOrDiscountOrRebate = coSetting.getAsJsonObject().get("pay_arrival_when_cash_or_discount_or_rebate");
        if (payArrivalWhenCashOrDiscountOrRebate != null && payArrivalWhenCashOrDiscountOrRebate.isJsonObject() && payArrivalWhenCashOrDiscountOrRebate.getAsJsonObject() != null && payArrivalWhenCashOrDiscountOrRebate.getAsJsonObject().isJsonObject() && payArrivalWhenCashOrDiscountOrRebate.getAsJsonObject().get("checked") != null) {
            createOrderSet.payArrivalWhenCashOrDiscountOrRebate = TextUtils.equals(payArrivalWhenCashOrDiscountOrRebate.getAsJsonObject().get("checked").getAsString(), "true");
        }
        JsonElement payArrivalWhenPayAdv = coSetting.getAsJsonObject().get("pay_arrival_when_pay_adv");
        if (payArrivalWhenPayAdv != null && payArrivalWhenPayAdv.isJsonObject() && payArrivalWhenPayAdv.getAsJsonObject() != null && payArrivalWhenPayAdv.getAsJsonObject().isJsonObject() && payArrivalWhenPayAdv.getAsJsonObject().get("checked") != null) {
            createOrderSet.payArrivalWhenPayAdv = TextUtils.equals(payArrivalWhenPayAdv.getAsJsonObject().get("checked").getAsString(), "true");
        }
        JsonElement delivery0Delivery = coSetting.getAsJsonObject().get("delivery_0_delivery");
        if (delivery0Delivery != null && delivery0Delivery.isJsonObject() && delivery0Delivery.getAsJsonObject() != null && delivery0Delivery.getAsJsonObject().isJsonObject() && delivery0Delivery.getAsJsonObject().get("checked") != null) {
            createOrderSet.delivery0Delivery = TextUtils.equals(delivery0Delivery.getAsJsonObject().get("checked").getAsString(), "true");
        }
        JsonElement delivery0Load = coSetting.getAsJsonObject().get("delivery_0_load");
        if (delivery0Load != null && delivery0Load.isJsonObject() && delivery0Load.getAsJsonObject() != null && delivery0Load.getAsJsonObject().isJsonObject() && delivery0Load.getAsJsonObject().get("checked") != null) {
            createOrderSet.delivery0Load = TextUtils.equals(delivery0Load.getAsJsonObject().get("checked").getAsString(), "true");
        }
        JsonElement delivery0Upstairs = coSetting.getAsJsonObject().get("delivery_0_upstairs");
        if (delivery0Upstairs != null && delivery0Upstairs.isJsonObject() && delivery0Upstairs.getAsJsonObject() != null && delivery0Upstairs.getAsJsonObject().isJsonObject() && delivery0Upstairs.getAsJsonObject().get("checked") != null) {
            createOrderSet.delivery0Upstairs = TextUtils.equals(delivery0Upstairs.getAsJsonObject().get("checked").getAsString(), "true");
        }
        JsonElement delivery0Install = coSetting.getAsJsonObject().get("delivery_0_install");
        if (delivery0Install != null && delivery0Install.isJsonObject() && delivery0Install.getAsJsonObject() != null && delivery0Install.getAsJsonObject().isJsonObject() && delivery0Install.getAsJsonObject().get("checked") != null) {
            createOrderSet.delivery0Install = TextUtils.equals(delivery0Install.getAsJsonObject().get("checked").getAsString(), "true");
        }
        // deliveryNeed and doorPickNeed are guarded at the entry level, but once the entry is an
        // object its value member must be present.
        JsonElement deliveryNeed = coSetting.getAsJsonObject().get("delivery_need");
        if (deliveryNeed != null && deliveryNeed.isJsonObject()) {
            JsonElement deliveryNeedValue = deliveryNeed.getAsJsonObject().get("value");
            if (deliveryNeedValue.isJsonArray()) {
                createOrderSet.deliveryNeed = (ArrayList) mGson.fromJson(deliveryNeedValue.toString(), new TypeToken<ArrayList<String>>() {}.getType());
            }
        }
        JsonElement doorPickNeed = coSetting.getAsJsonObject().get("door_pick_need");
        if (doorPickNeed != null && doorPickNeed.isJsonObject()) {
            JsonElement doorPickNeedValue = doorPickNeed.getAsJsonObject().get("value");
            if (doorPickNeedValue.isJsonArray()) {
                createOrderSet.doorPickNeed = (ArrayList) mGson.fromJson(doorPickNeedValue.toString(), new TypeToken<ArrayList<String>>() {}.getType());
            }
        }
        // tr_type_length_enable is required, and so is its tr_type_length_check member once the
        // entry is an object.
        JsonElement trTypeLengthEnable = coSetting.getAsJsonObject().get("tr_type_length_enable");
        if (trTypeLengthEnable.isJsonObject()) {
            createOrderSet.trTypeLengthEnable = TextUtils.equals(trTypeLengthEnable.getAsJsonObject().get("tr_type_length_check").getAsString(), "true");
        }
        // unitPrice reads the same unit_price.value as unitPricePublic does below.
        JsonElement unitPrice = coSetting.getAsJsonObject().get("unit_price");
        if (unitPrice.isJsonObject()) {
            createOrderSet.unitPrice = unitPrice.getAsJsonObject().get("value").getAsString();
        }
        JsonElement goodRelate = coSetting.getAsJsonObject().get("good_relate");
        if (goodRelate.isJsonObject()) {
            JsonElement goodRelateValue = goodRelate.getAsJsonObject().get("value");
            if (goodRelateValue.isJsonArray()) {
                createOrderSet.goodRelate = (ArrayList) mGson.fromJson(goodRelateValue.toString(), new TypeToken<ArrayList<String>>() {}.getType());
            }
        }
        // sug_list must be a JSON object. Each sub-key is optional and becomes an empty Operate
        // when missing, but all thirteen goodSug* fields stay null when good_sug is not an object.
        JsonElement goodSug = coSetting.getAsJsonObject().get("good_sug");
        if (goodSug.isJsonObject()) {
            JsonElement sugList = goodSug.getAsJsonObject().get("sug_list");
            createOrderSet.goodSugGName = getOperate(sugList, "g_name");
            createOrderSet.goodSugSubtotalPrice = getOperate(sugList, "subtotal_price");
            createOrderSet.goodSugUnitP = getOperate(sugList, "unit_p");
            createOrderSet.goodSugNum = getOperate(sugList, "num");
            createOrderSet.goodSugWeightPerNum = getOperate(sugList, "weight_per_num");
            createOrderSet.goodSugWeight = getOperate(sugList, "weight");
            createOrderSet.goodSugVolume = getOperate(sugList, "volume");
            createOrderSet.goodSugPkg = getOperate(sugList, "pkg");
            createOrderSet.goodSugPkgService = getOperate(sugList, "pkg_service");
            createOrderSet.goodSugCat = getOperate(sugList, "cat");
            createOrderSet.goodSugSped = getOperate(sugList, "sped");
            createOrderSet.goodSugModel = getOperate(sugList, "model");
            createOrderSet.goodSugSpecial = getOperate(sugList, "special");
        }
        // co_make_f feeds four different fields. coMakeFDef comes from co_setting here,
        // coMakeFModify from order_data, coMakeF (an Operate) from co_setting.co.co, and
        // coMakeFPsnDef from the personal defaults.
        createOrderSet.coMakeFDef = KeyValue.objectFromData(mGson, coSetting.getAsJsonObject().getAsJsonObject("co_make_f"));
        // Most of this block chains get, getAsJsonObject and getAsString with no guard, so each
        // key must exist, hold an object, and have a string value. An absent key throws
        // NullPointerException, and a null value throws UnsupportedOperationException.
        // delivery_way and service_type are the tolerant exceptions.
        createOrderSet.gNameDefPublic = coSetting.getAsJsonObject().get("g_name_def").getAsJsonObject().get("value").getAsString();
        createOrderSet.gPkgDefPublic = coSetting.getAsJsonObject().get("g_pkg_def").getAsJsonObject().get("value").getAsString();
        createOrderSet.numDefPublic = coSetting.getAsJsonObject().get("num").getAsJsonObject().get("value").getAsString();
        JsonElement deliveryWayValue = coSetting.getAsJsonObject().get("delivery_way").getAsJsonObject().get("value");
        // A value that cannot be read as a string is ignored, leaving deliveryWayPublic null; the
        // delivery_way entry itself must still exist.
        try {
            createOrderSet.deliveryWayPublic = deliveryWayValue.getAsString();
        } catch (Exception unused) {
        }
        createOrderSet.receiptTypePublic = coSetting.getAsJsonObject().get("receipt_type").getAsJsonObject().get("value").getAsString();
        createOrderSet.receiptNumPublic = coSetting.getAsJsonObject().get("receipt_num").getAsJsonObject().get("value").getAsString();
        createOrderSet.uPricePublic = coSetting.getAsJsonObject().get("u_price").getAsJsonObject().get("value").getAsString();
        createOrderSet.unitPricePublic = coSetting.getAsJsonObject().get("unit_price").getAsJsonObject().get("value").getAsString();
        createOrderSet.paymentPublic = coSetting.getAsJsonObject().get("payment").getAsJsonObject().get("value").getAsString();
        // Read through getStringValue, so a missing or malformed service_type gives "" rather than
        // an exception.
        createOrderSet.serviceTypePublic = getStringValue(coSetting.getAsJsonObject(), "service_type", "value");
        createOrderSet.vipDeliveryPublic = coSetting.getAsJsonObject().get("vip_delivery").getAsJsonObject().get("value").getAsString();
        createOrderSet.transportTypePublic = coSetting.getAsJsonObject().get("transport_type").getAsJsonObject().get("value").getAsString();
        createOrderSet.declareValuePublic = coSetting.getAsJsonObject().get("declare_value").getAsJsonObject().get("value").getAsString();
        createOrderSet.transModePublic = coSetting.getAsJsonObject().get("trans_mode").getAsJsonObject().get("value").getAsString();
        createOrderSet.printCopiesPublic = coSetting.getAsJsonObject().get("print_copies").getAsJsonObject().get("value").getAsString();
        // getAsJsonObject(key) casts the member, which throws ClassCastException if dest_point
        // holds anything other than an object. settingPointInfoPublic is set only when its value
        // is also an object.
        if (coSetting.getAsJsonObject().has("dest_point")) {
            JsonElement destPoint = coSetting.getAsJsonObject().getAsJsonObject("dest_point");
            if (destPoint != null && destPoint.isJsonObject()) {
                JsonElement destPointValue = destPoint.getAsJsonObject().get("value");
                if (destPointValue.isJsonObject()) {
                    createOrderSet.settingPointInfoPublic = (SettingPointInfo) mGson.fromJson(destPointValue, new TypeToken<SettingPointInfo>() {}.getType());
                }
            }
        }
        // relate_arr_point, co_insurance and product_type are optional. Once present they must
        // hold an object with a string value, and otherwise relateArrPoint stays null and the
        // other two keep "".
        if (coSetting.getAsJsonObject().has("relate_arr_point")) {
            JsonElement relateArrPoint = coSetting.getAsJsonObject().getAsJsonObject("relate_arr_point");
            if (relateArrPoint != null && relateArrPoint.isJsonObject()) {
                createOrderSet.relateArrPoint = relateArrPoint.getAsJsonObject().get("value").getAsString();
            }
        }
        if (coSetting.getAsJsonObject().has("co_insurance")) {
            JsonElement coInsurance = coSetting.getAsJsonObject().getAsJsonObject("co_insurance");
            if (coInsurance != null && coInsurance.isJsonObject()) {
                createOrderSet.coInsurancePublic = coInsurance.getAsJsonObject().get("value").getAsString();
            }
        }
        if (coSetting.getAsJsonObject().has("product_type")) {
            JsonElement productType = coSetting.getAsJsonObject().getAsJsonObject("product_type");
            if (productType != null && productType.isJsonObject()) {
                createOrderSet.productTypePublic = productType.getAsJsonObject().get("value").getAsString();
            }
        }
        // num_no_change_freight and its checked member are required.
        createOrderSet.numNoChangeFreight = coSetting.getAsJsonObject().getAsJsonObject("num_no_change_freight").get("checked").getAsBoolean();
        // These reads go through getStringValue, so each field is "" whenever its entry or member
        // is missing or not readable as a string.
        createOrderSet.getUnit = getStringValue(coSetting.getAsJsonObject(), "get_unit", "value");
        createOrderSet.decimalPriceChecked = getStringValue(coSetting.getAsJsonObject(), "decimal_price", "checked");
        createOrderSet.decimalPriceRate = getStringValue(coSetting.getAsJsonObject(), "decimal_price", "rate");
        createOrderSet.decimalPriceCalcRule = getStringValue(coSetting.getAsJsonObject(), "decimal_price", "calc_rule");
        createOrderSet.decimalPriceMin = getStringValue(coSetting.getAsJsonObject(), "decimal_price", "min");
        createOrderSet.maxDecimal = getStringValue(coSetting.getAsJsonObject(), "max_decimal", "heightVal");
        createOrderSet.lowPayment = getStringValue(coSetting.getAsJsonObject(), "low_payment", "money");
        createOrderSet.maxDelivery = getStringValue(coSetting.getAsJsonObject(), "max_delivery", "heightVal");
        // Read only when the value member exists and is an array; otherwise the empty-list
        // initializer stays.
        JsonElement noticeToRelease = coSetting.getAsJsonObject().get("notice_to_release");
        if (noticeToRelease.isJsonObject() && noticeToRelease.getAsJsonObject().has("value")) {
            JsonElement noticeToReleaseValue = noticeToRelease.getAsJsonObject().get("value");
            if (noticeToReleaseValue.isJsonArray()) {
                createOrderSet.mNoticeToRelease = (List) mGson.fromJson(noticeToReleaseValue.toString(), new TypeToken<ArrayList<String>>() {}.getType());
            }
        }
    }

    /**
     * Reads the per-input Operate settings nested at co_setting.co.co. Every level of that path
     * must be an object; getAsJsonObject returns null for a missing level and the next call
     * throws. Inside it each key is optional, and getOperate substitutes an empty Operate for
     * missing ones.
     */
    private static void parseJsonCoSettingCoCo(CreateOrderSet createOrderSet, JsonElement jsonElement) {
        JsonObject co = jsonElement.getAsJsonObject().getAsJsonObject("co_setting").getAsJsonObject("co").getAsJsonObject("co");
        // The Operate keys here use the payload's snake_case names; a renamed key silently yields
        // an empty Operate instead of an error.
        createOrderSet.billDateOperate = getOperate(co, "billing_date");
        createOrderSet.startOperate = getOperate(co, "start");
        createOrderSet.arrOperate = getOperate(co, "arr");
        createOrderSet.arrPointOperate = getOperate(co, "arr_point");
        createOrderSet.routeOperate = getOperate(co, "route");
        createOrderSet.productLineOperate = getOperate(co, "product_line");
        createOrderSet.rcvStnOperate = getOperate(co, "rcv_stn");
        createOrderSet.transModeOperate = getOperate(co, "trans_mode");
        createOrderSet.productTypeOperate = getOperate(co, "product_type");
        createOrderSet.serviceTypeOperate = getOperate(co, "service_type");
        createOrderSet.goodsNumOperate = getOperate(co, "goods_num");
        createOrderSet.entrustNumOperate = getOperate(co, "entrust_num");
        createOrderSet.coDeliveryModeOperate = getOperate(co, "co_delivery_mode");
        createOrderSet.cardHolderOperate = getOperate(co, "card_holder");
        createOrderSet.contactPhoneOperate = getOperate(co, "contact_phone");
        createOrderSet.openBankOperate = getOperate(co, "open_bank");
        createOrderSet.bankCardNumOperate = getOperate(co, "bank_card_num");
        createOrderSet.corCnoOperate = getOperate(co, "cor_cno");
        createOrderSet.corIndut = getOperate(co, "cor_indut");
        createOrderSet.corCom = getOperate(co, "cor_com");
        createOrderSet.corName = getOperate(co, "cor_name");
        createOrderSet.corMobile = getOperate(co, "cor_mobile");
        createOrderSet.corPhone = getOperate(co, "cor_phone");
        createOrderSet.corIdNum = getOperate(co, "cor_id_num");
        createOrderSet.corAddrInfo = getOperate(co, "cor_addr_info");
        createOrderSet.corArea = getOperate(co, "cor_area");
        createOrderSet.corPickDist = getOperate(co, "cor_pick_dist");
        createOrderSet.ceeCno = getOperate(co, "cee_cno");
        createOrderSet.ceeIndut = getOperate(co, "cee_indut");
        createOrderSet.ceeCom = getOperate(co, "cee_com");
        createOrderSet.ceeName = getOperate(co, "cee_name");
        createOrderSet.ceeMobile = getOperate(co, "cee_mobile");
        createOrderSet.ceePhone = getOperate(co, "cee_phone");
        createOrderSet.ceeIdNum = getOperate(co, "cee_id_num");
        createOrderSet.ceeAddrInfo = getOperate(co, "cee_addr_info");
        createOrderSet.ceeArea = getOperate(co, "cee_area");
        createOrderSet.ceePickDist = getOperate(co, "cee_pick_dist");
        createOrderSet.name = getOperate(co, "name");
        createOrderSet.pkg = getOperate(co, "pkg");
        createOrderSet.pkgService = getOperate(co, "pkg_service");
        createOrderSet.num = getOperate(co, "num");
        createOrderSet.trayCount = getOperate(co, "tray_count");
        createOrderSet.weightPerNum = getOperate(co, "weight_per_num");
        createOrderSet.weight = getOperate(co, "weight");
        createOrderSet.weightUnitPrice = getOperate(co, "weight_unit_price");
        createOrderSet.volume = getOperate(co, "volume");
        createOrderSet.length = getOperate(co, "length");
        createOrderSet.width = getOperate(co, "width");
        createOrderSet.high = getOperate(co, "high");
        createOrderSet.volume_per_num = getOperate(co, "volume_per_num");
        createOrderSet.volumeUnitPrice = getOperate(co, "volume_unit_price");
        createOrderSet.unitP = getOperate(co, "unit_p");
        createOrderSet.subtotalPrice = getOperate(co, "subtotal_price");
        createOrderSet.cat = getOperate(co, "cat");
        createOrderSet.sped = getOperate(co, "sped");
        createOrderSet.model = getOperate(co, "model");
        createOrderSet.special = getOperate(co, "special");
        createOrderSet.coFreightF = getOperate(co, "co_freight_f");
        createOrderSet.taxInc = getOperate(co, "tax_inc");
        createOrderSet.rebate = getOperate(co, "rebate");
        createOrderSet.rebatePaid = getOperate(co, "rebate_paid");
        createOrderSet.rebateName = getOperate(co, "rebate_name");
        createOrderSet.rebatePhone = getOperate(co, "rebate_phone");
        createOrderSet.cashreturn = getOperate(co, "cashreturn");
        createOrderSet.cashreturnPaid = getOperate(co, "cashreturn_paid");
        createOrderSet.cashreturnName = getOperate(co, "cashreturn_name");
        createOrderSet.cashreturnPhone = getOperate(co, "cashreturn_phone");
        createOrderSet.discount = getOperate(co, "discount");
        createOrderSet.discountName = getOperate(co, "discount_name");
        createOrderSet.discountPhone = getOperate(co, "discount_phone");
        createOrderSet.coDeliveryF = getOperate(co, "co_delivery_f");
        createOrderSet.coPickupF = getOperate(co, "co_pickup_f");
        createOrderSet.coReceiptF = getOperate(co, "co_receipt_f");
        createOrderSet.coHandlingF = getOperate(co, "co_handling_f");
        createOrderSet.coUpstairsF = getOperate(co, "co_upstairs_f");
        createOrderSet.declaredValue = getOperate(co, "declared_value");
        createOrderSet.coInsurance = getOperate(co, "co_insurance");
        createOrderSet.coTransF = getOperate(co, "co_trans_f");
        createOrderSet.coPkgF = getOperate(co, "co_pkg_f");
        createOrderSet.coInWhF = getOperate(co, "co_in_wh_f");
        createOrderSet.coPayAdv = getOperate(co, "co_pay_adv");
        createOrderSet.coPayAdvPaid = getOperate(co, "co_pay_adv_paid");
        createOrderSet.coDeliveryAdv = getOperate(co, "co_delivery_adv");
        createOrderSet.coStoragF = getOperate(co, "co_storage_f");
        createOrderSet.coInstallF = getOperate(co, "co_install_f");
        createOrderSet.coMiscF = getOperate(co, "co_misc_f");
        createOrderSet.payBilling = getOperate(co, "pay_billing");
        createOrderSet.payBillingPaid = getOperate(co, "pay_billing_paid");
        createOrderSet.payArrival = getOperate(co, "pay_arrival");
        createOrderSet.payCoDelivery = getOperate(co, "pay_co_delivery");
        createOrderSet.payMonthly = getOperate(co, "pay_monthly");
        createOrderSet.payReceipt = getOperate(co, "pay_receipt");
        createOrderSet.payCredit = getOperate(co, "pay_credit");
        createOrderSet.payOwed = getOperate(co, "pay_owed");
        createOrderSet.coDelivery = getOperate(co, "co_delivery");
        createOrderSet.coDeliveryReleaseDays = getOperate(co, "co_delivery_release_days");
        createOrderSet.coDeliveryFee = getOperate(co, "co_delivery_fee");
        createOrderSet.coDeliveryFreight = getOperate(co, "co_delivery_freight");
        createOrderSet.memberCode = getOperate(co, "member_code");
        createOrderSet.xpcdArrDate = getOperate(co, "xpcd_arr_date");
        createOrderSet.shudArrDate = getOperate(co, "shud_arr_date");
        createOrderSet.truckType = getOperate(co, "truck_type");
        createOrderSet.truckLength = getOperate(co, "truck_length");
        createOrderSet.mgrId = getOperate(co, "mgr_id");
        createOrderSet.noticeDelivery = getOperate(co, "notice_delivery");
        createOrderSet.pickup = getOperate(co, "pickup");
        createOrderSet.CoPickupDate = getOperate(co, "co_pickup_date");
        createOrderSet.receiptInfo = getOperate(co, "receipt_info");
        createOrderSet.receiptNum = getOperate(co, "receipt_num");
        createOrderSet.expectedReleaseTime = getOperate(co, "expected_release_time");
        createOrderSet.receiptRequire = getOperate(co, "receipt_require");
        createOrderSet.trspMode = getOperate(co, "trsp_mode");
        createOrderSet.innerRemark = getOperate(co, "inner_remark");
        createOrderSet.remark = getOperate(co, "remark");
        createOrderSet.coMakeF = getOperate(co, "co_make_f");
    }

    /**
     * cut_payment_set and its default_price_pattern are required; the value is taken only when
     * default_price_pattern is an object.
     */
    private static void parseJsonCutPaymentSet(CreateOrderSet createOrderSet, JsonElement jsonElement) {
        JsonElement defaultPricePattern = jsonElement.getAsJsonObject().get("cut_payment_set").getAsJsonObject().get("default_price_pattern");
        if (defaultPricePattern.isJsonObject()) {
            createOrderSet.defaultPricePattern = defaultPricePattern.getAsJsonObject().get("value").getAsString();
        }
    }

    /**
     * Turns the enum.mgr_id object into a list in which each member name becomes the key and the
     * member's DataValue supplies name and telephone. The list is created first, so it is empty
     * rather than null when mgr_id is not an object; enum and mgr_id themselves must exist.
     */
    private static void parseJsonEnum(CreateOrderSet createOrderSet, JsonElement jsonElement) {
        JsonElement mgrId = jsonElement.getAsJsonObject().get("enum").getAsJsonObject().get("mgr_id");
        createOrderSet.transportMrgId = new ArrayList<>();
        if (mgrId.isJsonObject()) {
            // The raw Map/Set casts only reshape Gson's Map<String, DataValue> result, and list
            // order follows that map's iteration. For example, {"7":{"name":"A","telephone":"1"}}
            // gives one KeyValue("7","A","1").
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) mGson.fromJson(mgrId.toString(), new TypeToken<Map<String, DataValue>>() {}.getType())).entrySet()) {
                KeyValue value = new KeyValue((String) entry.getKey(), ((DataValue) entry.getValue()).name, ((DataValue) entry.getValue()).telephone);
                createOrderSet.transportMrgId.add(value);
            }
        }
    }

    /**
     * Reads the ext section: delivery modes, bank cards, company info, sequence number, prompts
     * and user number. ext and its co_delivery_mode, bank_card_list and co_company_info members
     * must exist. goods_seq_num must also be present and readable as a string, while promp and
     * user_no are optional.
     */
    private static void parseJsonExt(CreateOrderSet createOrderSet, JsonElement jsonElement) {
        JsonElement ext = jsonElement.getAsJsonObject().get("ext");
        createOrderSet.coDeliveryMode = new ArrayList<>();
        JsonElement coDeliveryMode = ext.getAsJsonObject().get("co_delivery_mode");
        // Each string becomes a KeyValue whose key and value are both that string, so ["A"] yields
        // KeyValue("A","A"). The list stays empty when the element is not an array.
        if (coDeliveryMode.isJsonArray()) {
            ArrayList deliveryModes = (ArrayList) mGson.fromJson(coDeliveryMode.toString(), new TypeToken<ArrayList<String>>() {}.getType());
            if (deliveryModes != null) {
                Iterator it = deliveryModes.iterator();
                while (it.hasNext()) {
                    String mode = (String) it.next();
                    createOrderSet.coDeliveryMode.add(new KeyValue(mode, mode));
                }
            }
        }
        createOrderSet.bankCardList = new ArrayList<>();
        // Bank cards use the same string-to-KeyValue pairing as the delivery modes, and the list
        // stays empty when bank_card_list is not an array.
        JsonElement bankCardList = ext.getAsJsonObject().get("bank_card_list");
        if (bankCardList.isJsonArray()) {
            ArrayList bankCards = (ArrayList) mGson.fromJson(bankCardList.toString(), new TypeToken<ArrayList<String>>() {}.getType());
            if (bankCards != null) {
                Iterator cardIterator = bankCards.iterator();
                while (cardIterator.hasNext()) {
                    String card = (String) cardIterator.next();
                    createOrderSet.bankCardList.add(new KeyValue(card, card));
                }
            }
        }
        JsonElement companyInfo = ext.getAsJsonObject().get("co_company_info");
        if (companyInfo.isJsonObject()) {
            if (companyInfo.getAsJsonObject().has("company_code")) {
                createOrderSet.companyCode = companyInfo.getAsJsonObject().get("company_code").getAsString();
            }
            if (companyInfo.getAsJsonObject().has("short_name")) {
                createOrderSet.companyShortName = companyInfo.getAsJsonObject().get("short_name").getAsString();
            }
            if (companyInfo.getAsJsonObject().has("id")) {
                createOrderSet.companyId = companyInfo.getAsJsonObject().get("id").getAsString();
            }
            // address holds JSON encoded as a string, so it is parsed again with org.json to pull
            // out poi. Malformed text or a missing poi raises JSONException, which is printed, and
            // poi stays null. An empty address string skips the parse.
            if (companyInfo.getAsJsonObject().has("address")) {
                String asString = companyInfo.getAsJsonObject().get("address").getAsString();
                if (!TextUtils.isEmpty(asString)) {
                    try {
                        // getString throws JSONException when the parsed address object has no poi
                        // member, and that lands in the catch below.
                        createOrderSet.poi = new JSONObject(asString).getString("poi");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // goods_seq_num is required and must be readable as a string.
        createOrderSet.goodsSeqNum = ext.getAsJsonObject().get("goods_seq_num").getAsString();
        JsonElement promp = ext.getAsJsonObject().get("promp");
        if (promp != null && promp.isJsonArray()) {
            createOrderSet.promp = (ArrayList) mGson.fromJson(promp.toString(), new TypeToken<ArrayList<KeyTip>>() {}.getType());
        }
        // user_no is optional, and a value that is not readable as a string, such as JSON null, is
        // ignored so userNo stays null.
        if (ext.getAsJsonObject().has("user_no")) {
            try {
                createOrderSet.userNo = ext.getAsJsonObject().get("user_no").getAsString();
            } catch (Exception unused) {
            }
        }
    }

    /**
     * formulaDtList is set only when finance_setting, fn_formula and formulaDt all have the
     * expected shape; finance_setting and fn_formula must still be present.
     */
    private static void parseJsonFinanceSetting(CreateOrderSet createOrderSet, JsonElement jsonElement) {
        JsonElement financeSetting = jsonElement.getAsJsonObject().get("finance_setting");
        if (financeSetting.isJsonObject()) {
            JsonElement fnFormula = financeSetting.getAsJsonObject().get("fn_formula");
            if (fnFormula.isJsonObject()) {
                JsonElement formulaDt = fnFormula.getAsJsonObject().get("formulaDt");
                if (formulaDt.isJsonArray()) {
                    createOrderSet.formulaDtList = (ArrayList) mGson.fromJson(formulaDt.toString(), new TypeToken<ArrayList<FormulaDt>>() {}.getType());
                }
            }
        }
    }

    /**
     * Reads order_data: the order and billing values, start and arrival addresses, creator, pay
     * modes, the cor/cee prefilled values and the net-order fields. order_data and several members
     * are required. Sections reached through getAsJsonObject(...).toString() throw
     * NullPointerException when missing, while those passed straight to KeyValue.objectFromData go
     * in as null.
     */
    private static void parseJsonOrderData(CreateOrderSet createOrderSet, JsonElement jsonElement) {
        JsonElement orderData = jsonElement.getAsJsonObject().getAsJsonObject("order_data");
        // order_num, billing_date, pay_mode, goods_num and order_creator_name are converted to
        // text before parsing, so they must exist as objects.
        createOrderSet.orderNumber = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("order_num").toString());
        createOrderSet.billingDate = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("billing_date").toString());
        JsonElement startInfo = orderData.getAsJsonObject().get("start_info");
        if (startInfo.isJsonObject()) {
            JsonElement startInfoValue = startInfo.getAsJsonObject().get("value");
            if (startInfoValue.isJsonObject()) {
                createOrderSet.startAddress = CreateOrderSetAddress.objectFromData(mGson, startInfoValue.getAsJsonObject().toString());
            }
        }
        JsonElement arrInfo = orderData.getAsJsonObject().get("arr_info");
        // arr_info is optional, unlike start_info, which must be present. Either address stays
        // null unless its value is an object.
        if (arrInfo != null && arrInfo.isJsonObject()) {
            JsonElement arrInfoValue = arrInfo.getAsJsonObject().get("value");
            if (arrInfoValue.isJsonObject()) {
                createOrderSet.arrAddress = CreateOrderSetAddress.objectFromData(mGson, arrInfoValue.getAsJsonObject().toString());
            }
        }
        // base_enum is required, and once start_point is an object, its id member is required too.
        JsonElement baseEnum = orderData.getAsJsonObject().get("base_enum");
        if (baseEnum.isJsonObject()) {
            JsonElement startPoint = baseEnum.getAsJsonObject().get("start_point");
            if (startPoint.isJsonObject()) {
                createOrderSet.startPointId = startPoint.getAsJsonObject().get("id").getAsString();
            }
        }
        // The creator pairs order_creator.value as the key with order_creator_name.value as the
        // label, and both must be present strings.
        createOrderSet.trasportCreator = new KeyValue(orderData.getAsJsonObject().getAsJsonObject("order_creator").get("value").getAsString(), orderData.getAsJsonObject().getAsJsonObject("order_creator_name").get("value").getAsString());
        createOrderSet.payMode = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("pay_mode").toString());
        JsonElement payModeSet = orderData.getAsJsonObject().get("pay_mode_set");
        if (payModeSet.isJsonObject()) {
            // The map stays null when pay_mode_set is not an object, and getPayModeList then
            // returns an empty list.
            createOrderSet.mapPayModeSet = (Map) mGson.fromJson(payModeSet.toString(), new TypeToken<Map<String, String>>() {}.getType());
        }
        createOrderSet.goodsNumber = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("goods_num").toString());
        createOrderSet.creatorName = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("order_creator_name").toString());
        // These objects are passed directly and are null when the key is absent; how a null
        // section is handled is left to KeyValue.objectFromData.
        createOrderSet.corComDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cor_com"));
        createOrderSet.corNameDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cor_name"));
        createOrderSet.corIndustry = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cor_industry"));
        createOrderSet.corMobileDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cor_mobile"));
        createOrderSet.corPhoneDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cor_phone"));
        createOrderSet.corIdNumDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cor_id_num"));
        createOrderSet.corAddrRemarkDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cor_addr_remark"));
        // cor_addr_info is optional. When present it must be an object, and its value is kept only
        // when it is a real object; JSON null prints as "null" and is rejected by the string
        // check.
        JsonElement corAddrInfo = orderData.getAsJsonObject().get("cor_addr_info");
        if (corAddrInfo != null) {
            JsonElement corAddrInfoValue = corAddrInfo.getAsJsonObject().get("value");
            // The address is handed on as JSON text, so CreateOrderSetAddress.objectFromData
            // parses a copy, not this tree.
            if (corAddrInfoValue != null && !TextUtils.equals("null", corAddrInfoValue.toString()) && corAddrInfoValue.isJsonObject() && corAddrInfoValue.getAsJsonObject() != null) {
                createOrderSet.corAddrInfoDef = CreateOrderSetAddress.objectFromData(mGson, corAddrInfoValue.toString());
            }
        }
        createOrderSet.ceeComDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cee_com"));
        createOrderSet.ceeNameDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cee_name"));
        createOrderSet.ceeIndustry = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cee_industry"));
        createOrderSet.ceeMobileDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cee_mobile"));
        createOrderSet.ceePhoneDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cee_phone"));
        createOrderSet.ceeIdNumDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cee_id_num"));
        createOrderSet.ceeAddrRemarkDef = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("cee_addr_remark"));
        JsonElement ceeAddrInfo = orderData.getAsJsonObject().get("cee_addr_info");
        if (ceeAddrInfo != null) {
            JsonElement ceeAddrInfoValue = ceeAddrInfo.getAsJsonObject().get("value");
            if (ceeAddrInfoValue != null && !TextUtils.equals("null", ceeAddrInfoValue.toString()) && ceeAddrInfoValue.isJsonObject() && ceeAddrInfoValue.getAsJsonObject() != null) {
                createOrderSet.ceeAddrInfoDef = CreateOrderSetAddress.objectFromData(mGson, ceeAddrInfoValue.toString());
            }
        }
        // goodsForNetOrder stays null unless goods is an array.
        JsonElement goods = orderData.getAsJsonObject().get("goods");
        if (goods != null && goods.isJsonArray()) {
            createOrderSet.goodsForNetOrder = (ArrayList) mGson.fromJson(goods.toString(), new TypeToken<ArrayList<CreateOrderForNetOrderGood>>() {}.getType());
        }
        // The *ForNetOrder fields reuse order_data sections read earlier. pay_mode feeds both
        // payMode and coPayModeForNetOrder, and declared_value fills coInsuranceForNetOrder.
        createOrderSet.receiptNForNetOrder = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("receipt_n"));
        createOrderSet.coDeliveryForNetOrder = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("co_delivery"));
        createOrderSet.coPayModeForNetOrder = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("pay_mode"));
        createOrderSet.coInsuranceForNetOrder = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("declared_value"));
        createOrderSet.trspModeForNetOrder = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("trsp_mode"));
        createOrderSet.remarkForNetOrder = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("remark"));
        createOrderSet.coMakeFModify = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("co_make_f"));
        createOrderSet.coFreight = KeyValue.objectFromData(mGson, orderData.getAsJsonObject().getAsJsonObject("co_freight_f"));
    }

    /**
     * product_list must exist and be an array; getAsJsonArray throws IllegalStateException for any
     * other shape.
     */
    private static void parseJsonProductList(CreateOrderSet createOrderSet, JsonElement jsonElement) {
        createOrderSet.productList = (ArrayList) GsonUtil.getGson().fromJson(jsonElement.getAsJsonObject().get("product_list").getAsJsonArray().toString(), new TypeToken<ArrayList<KeyValue>>() {}.getType());
    }

    /**
     * Reads the personal defaults under psn_setting.setting.co_def_val into the *PsnDef fields,
     * each from <key>.__meta.value. psn_setting and setting must exist. When co_def_val or setting
     * is not an object, every personal default keeps its initial value.
     */
    private static void parseJsonPsnSetting(CreateOrderSet createOrderSet, JsonElement jsonElement) {
        JsonElement setting = jsonElement.getAsJsonObject().get("psn_setting").getAsJsonObject().get("setting");
        if (setting.isJsonObject()) {
            JsonElement coDefVal = setting.getAsJsonObject().get("co_def_val");
            if (coDefVal.isJsonObject()) {
                JsonElement deliveryWay = coDefVal.getAsJsonObject().get("delivery_way");
                // The whole block depends on delivery_way being an object. If it is missing, none
                // of the other personal defaults are read, even when they are present.
                if (deliveryWay != null && deliveryWay.isJsonObject()) {
                    if (coDefVal.getAsJsonObject().has("g_name_def")) {
                        // Each present key must hold an object; the cast throws otherwise. A
                        // missing __meta or value leaves the field unchanged.
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("g_name_def").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.goodsNamePsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("num")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("num").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.goodsNumPsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("g_pkg_def")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("g_pkg_def").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.goodsPkgPsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("delivery_way")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("delivery_way").getAsJsonObject().getAsJsonObject("__meta");
                        // delivery_way and service_type also skip a JSON null value, so
                        // getAsString is never called on JsonNull for these two.
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value") && !(meta.getAsJsonObject().get("value") instanceof JsonNull)) {
                            createOrderSet.deliveryWayPsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    // receipt_type and transport_type do not check for a value member. If __meta
                    // lacks one, get returns null and getAsString throws.
                    if (coDefVal.getAsJsonObject().has("receipt_type")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("receipt_type").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject()) {
                            createOrderSet.receiptTypePsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("receipt_num")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("receipt_num").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.receiptNumPsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("u_price")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("u_price").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.uPricePsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("unit_price")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("unit_price").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.unitPricePsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    // Only a primitive payment value is accepted; an object or array leaves
                    // payModePsnDef null. __meta must contain value, or isJsonPrimitive is called
                    // on null.
                    if (coDefVal.getAsJsonObject().has("payment")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("payment").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject()) {
                            JsonElement value = meta.getAsJsonObject().get("value");
                            // payModePsnDef is what getPayMode tries first, ahead of
                            // paymentPublic.
                            if (value.isJsonPrimitive()) {
                                createOrderSet.payModePsnDef = value.getAsString();
                            }
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("service_type")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("service_type").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value") && !(meta.getAsJsonObject().get("value") instanceof JsonNull)) {
                            createOrderSet.serviceTypePsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("vip_delivery")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("vip_delivery").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.vipDeliveryPsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("transport_type")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("transport_type").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject()) {
                            createOrderSet.transportTypePsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("declare_value")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("declare_value").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.declareValuePsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    // This default is read from checked rather than value and is true only for the
                    // exact string "true".
                    if (coDefVal.getAsJsonObject().has("cor_cee_upon_last")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("cor_cee_upon_last").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("checked")) {
                            createOrderSet.corCeeUponLastPsnDef = TextUtils.equals("true", meta.getAsJsonObject().get("checked").getAsString());
                        }
                    }
                    // settingPointInfoPsnDef is built only when value is an object, and its type
                    // matches the settingPointInfoPublic read from co_setting.
                    if (coDefVal.getAsJsonObject().has("dest_point")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("dest_point").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject()) {
                            JsonElement value = meta.getAsJsonObject().get("value");
                            if (value.isJsonObject()) {
                                createOrderSet.settingPointInfoPsnDef = (SettingPointInfo) mGson.fromJson(value, new TypeToken<SettingPointInfo>() {}.getType());
                            }
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("co_insurance")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("co_insurance").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.coInsurancePsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("product_type")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("product_type").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.productTypePsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("trans_mode")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("trans_mode").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.transModePsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("co_make_f")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("co_make_f").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.coMakeFPsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                    if (coDefVal.getAsJsonObject().has("print_copies")) {
                        JsonElement meta = coDefVal.getAsJsonObject().getAsJsonObject("print_copies").getAsJsonObject().getAsJsonObject("__meta");
                        if (meta != null && meta.isJsonObject() && meta.getAsJsonObject().has("value")) {
                            createOrderSet.printCopiesPsnDef = meta.getAsJsonObject().get("value").getAsString();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first order type whose key equals key, by linear search through
     * createOrderTpList. The result is null when nothing matches or when the list is null, which
     * happens only if parseJsonCoSetting never ran.
     */
    public KeyValue getCreateOrderTpDef(String key) {
        ArrayList<KeyValue> tpList = this.createOrderTpList;
        if (tpList != null) {
            Iterator<KeyValue> it = tpList.iterator();
            while (it.hasNext()) {
                KeyValue next = it.next();
                if (TextUtils.equals(next.key, key)) {
                    return next;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Picks the default pay mode: the personal default first, then the company default, then
     * nothing. For example, with payModePsnDef "" and paymentPublic "cash", it scans
     * getPayModeList for key "cash". It returns that entry, or null when no entry matches or both
     * defaults are empty.
     */
    public KeyValue getPayMode() {
        // TextUtils.isEmpty treats null and "" alike, so an unset personal default falls through
        // to paymentPublic.
        String payModeKey = !TextUtils.isEmpty(this.payModePsnDef) ? this.payModePsnDef : !TextUtils.isEmpty(this.paymentPublic) ? this.paymentPublic : "";
        if (!TextUtils.isEmpty(payModeKey)) {
            Iterator<KeyValue> it = getPayModeList().iterator();
            while (it.hasNext()) {
                KeyValue next = it.next();
                if (TextUtils.equals(payModeKey, next.key)) {
                    return next;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Builds a new list from mapPayModeSet on each call and stores it in payModeList before
     * returning it. Entries follow the map's iteration order, and the list is empty when the map
     * is null.
     */
    public ArrayList<KeyValue> getPayModeList() {
        this.payModeList = new ArrayList<>();
        Map<String, String> map = this.mapPayModeSet;
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                this.payModeList.add(new KeyValue(entry.getKey(), entry.getValue()));
            }
        }
        return this.payModeList;
    }

    /**
     * Returns the subset of the fixed delivery-mode table whose keys appear in
     * transportDeliveryModeListFromPc, kept in the table's order. For example, keys
     * ["delivery_door","self_pick"] give [self_pick, delivery_door]. The result is empty when the
     * PC list is null. Keys unknown to the table are dropped.
     */
    public ArrayList<KeyValue> getTransportModeList() {
        ArrayList<KeyValue> list = new ArrayList<>();
        if (this.transportDeliveryModeListFromPc != null) {
            // This relies on initLocationData having filled transportDeliveryModeList, which
            // objectFromData does as its last step.
            Iterator<KeyValue> it = this.transportDeliveryModeList.iterator();
            while (it.hasNext()) {
                KeyValue next = it.next();
                if (this.transportDeliveryModeListFromPc.contains(next.key)) {
                    list.add(next);
                }
            }
        }
        return list;
    }

    /**
     * "T" gives 吨. Every other value, including null, "" or "KG", gives 千克, so the result is never
     * empty.
     */
    public String getWeightUnit() {
        return TextUtils.isEmpty(this.weightUnit) ? "千克" : TextUtils.equals("T", this.weightUnit) ? "吨" : "千克";
    }

    /**
     * Returns false whenever goodsNameLock is set. Otherwise it returns true only when goodRelate
     * contains "cor", "cee" or "arr". For example, ["cee"] gives true, while ["other"] or a null
     * list gives false.
     */
    public boolean goodRelateCanRequest() {
        if (this.goodsNameLock) {
            return false;
        }
        ArrayList<String> relate = this.goodRelate;
        // The null check comes first, so contains is never called on a null goodRelate.
        return (relate == null || !(relate.contains("cor") || this.goodRelate.contains("cee") || this.goodRelate.contains("arr"))) ? false : true;
    }
}
