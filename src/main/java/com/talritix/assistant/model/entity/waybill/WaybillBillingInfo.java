/*
 * Holds one waybill's billing detail as read from JSON, plus derived strings that a print template
 * reads through the PrintField codes on OrderDataBean fields. Two factories build it.
 * objectFromData parses a JSON string section by section. getFromWaybillSaveBean copies a
 * saved-waybill form bean into it. Both finish order data by calling
 * OrderDataBean.handleDataForPrint, which turns raw goods, dates and address infos into flat print
 * strings, so every field it reads must be filled before that call. In objectFromData the ext
 * section is read first because several order fields are copied from it, and a JSONException falls
 * back to a plain Gson parse of the whole string.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import app.util.NumberParser;
import app.util.NumberUtils;

import assistant.common.utility.gson.GsonUtil;

import talritix.mprint.template.PrintField;

import com.talritix.assistant.components.print.dispatch.model.PrintSettings;
import com.talritix.assistant.model.entity.common.AddressInfo;
import com.talritix.assistant.util.AppSession;
import com.talritix.assistant.util.WeightUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-level bean. Each public field maps to one top-level JSON key through its SerializedName, and
 * each list-of-lists field holds groups of name/key entries in the order the JSON arrays give
 * them.
 */
public class WaybillBillingInfo {

    @SerializedName("order_data")
    public OrderDataBean orderData;
    @SerializedName("cost_info")
    public CostInfoBean costInfo;
    /**
     * Each inner list is one group of entries. For tr_info given as [[a,b],[c]], objectFromData
     * builds two lists of sizes 2 and 1.
     */
    @SerializedName("tr_info")
    public List<List<TrInfoBean>> trInfo;
    @SerializedName("sign_info")
    public List<List<SignInfoBean>> signInfo;
    @SerializedName("delivery_info")
    public List<List<DeliveryInfoBean>> deliveryInfo;
    @SerializedName("std_cost")
    public List<List<StdCostBean>> stdCost;
    @SerializedName("trans_info")
    public List<List<TransInfoBean>> transInfo;
    @SerializedName("point_cost_info")
    public List<List<PointCostInfoBean>> pointCostInfo;

    @SerializedName("ext")
    public ExtBean extBean;
    @SerializedName("order_flags")
    public OrderFlag orderFlags;
    @SerializedName("shuttle_info")
    public ShuttleInfo shuttleInfo;
    @SerializedName("pickup_info")
    public PickupInfo pickupInfo;
    @SerializedName("truck_history_trace_url")
    public String truckHistoryTraceURL;

    /**
     * Has no SerializedName. objectFromData replaces it with the session's print settings, while
     * getFromWaybillSaveBean keeps the fresh instance made by the initializer below.
     */
    public PrintSettings mPrintSettings;
    {
        // The instance initializer gives every field a non-null default, so both factories can
        // write into nested beans such as orderData at once. A grouped section that objectFromData
        // finds missing becomes an empty list rather than null.
        orderData = new OrderDataBean();
        costInfo = new CostInfoBean();
        trInfo = new ArrayList<>();
        signInfo = new ArrayList<>();
        deliveryInfo = new ArrayList<>();
        stdCost = new ArrayList<>();
        transInfo = new ArrayList<>();
        pointCostInfo = new ArrayList<>();
        truckHistoryTraceURL = "";

        extBean = new ExtBean();
        orderFlags = new OrderFlag();

        shuttleInfo = new ShuttleInfo();
        pickupInfo = new PickupInfo();

        mPrintSettings = new PrintSettings();
    }


    /**
     * Builds a print-ready billing view from a form bean without parsing JSON. It copies matching
     * fields one by one, puts fixed values into fields this path does not fill from the form, and
     * ends with handleDataForPrint. goodsWeightUnit is never set here, so it stays at its empty
     * default and goods weights are printed as entered rather than converted.
     */
    public static WaybillBillingInfo getFromWaybillSaveBean(WaybillSaveBean waybillSaveBean){
        WaybillBillingInfo item = new WaybillBillingInfo();
        item.orderData.orderNum = waybillSaveBean.order_num;
        item.orderData.billingDate = waybillSaveBean.billing_date;
        item.orderData.goodsNum = waybillSaveBean.goods_num;
        // Entrust number and consignor ID number are fixed to empty strings on this path, so they
        // print blank rather than null.
        item.orderData.entrustNum = "";
        item.orderData.coPayAdvPaid = waybillSaveBean.co_pay_adv_paid;
        // Concatenating an empty string turns start_point into text whatever its declared type; a
        // null reference would become the text null.
        item.orderData.startPoint = waybillSaveBean.start_point+"";
        item.orderData.routeNick = waybillSaveBean.route_nick;

        item.orderData.corName = waybillSaveBean.cor_name;
        item.orderData.corMobile = waybillSaveBean.cor_mobile;
        // The consignor and consignee address infos start with an empty showVal, so
        // handleDataForPrint later sets consignorAddr and consigneeAddr to empty strings on this
        // path.
        item.orderData.corAddrInfo = new AddressInfo();
        item.orderData.corAddrInfo.showVal = "";
        item.orderData.corIdNum = "";

        item.orderData.ceeName = waybillSaveBean.cee_name;
        item.orderData.ceeMobile = waybillSaveBean.cee_mobile;
        item.orderData.ceeAddrInfo = new AddressInfo();
        item.orderData.ceeAddrInfo.showVal = "";

        // Only showVal is set on the start and arrival infos. handleDataForPrint prefers showVal
        // for srcCity and desCity whenever it is non-empty, so those print the form's show values.
        item.orderData.startInfo = new AddressInfo();
        item.orderData.startInfo.showVal = waybillSaveBean.start_info.show_val;

        item.orderData.arrInfo = new AddressInfo();
        item.orderData.arrInfo.showVal = waybillSaveBean.arr_info.show_val;
        item.orderData.arrPointName = waybillSaveBean.arr_point_name;

        // The same trsp_mode value feeds both this display field and deliveryMode further down.
        item.orderData.deliveryModeDisp = waybillSaveBean.trsp_mode;

        // Exactly three goods rows are added, for indexes 0 to 2. A row past the end of the form's
        // goods list stays an empty bean, and goods past the third are dropped. With two form
        // goods, the third bean keeps its blank fields, which handleDataForPrint skips, so each
        // joined string holds two values.
        item.orderData.goods = new ArrayList<WaybillGoodsBean>();

        WaybillGoodsBean goodsBeanOne = new WaybillGoodsBean();
        if(waybillSaveBean.goods != null && waybillSaveBean.goods.size() > 0){
            WaybillSaveBean.GoodsBean goodsBean = waybillSaveBean.goods.get(0);
            goodsBeanOne.name = goodsBean.name;
            goodsBeanOne.num = goodsBean.num;
            goodsBeanOne.weight = goodsBean.weight;
            goodsBeanOne.volume = goodsBean.volume;
            goodsBeanOne.unitP = goodsBean.unit_p;
            goodsBeanOne.pkg = goodsBean.pkg;
            goodsBeanOne.unitPriceUnit = goodsBean.unit_p_unit;
        }

        WaybillGoodsBean goodsBeanTwo = new WaybillGoodsBean();
        if(waybillSaveBean.goods != null && waybillSaveBean.goods.size() > 1) {
            WaybillSaveBean.GoodsBean goodsBean = waybillSaveBean.goods.get(1);
            goodsBeanTwo.name = goodsBean.name;
            goodsBeanTwo.num = goodsBean.num;
            goodsBeanTwo.weight = goodsBean.weight;
            goodsBeanTwo.volume = goodsBean.volume;
            goodsBeanTwo.unitP = goodsBean.unit_p;
            goodsBeanTwo.pkg = goodsBean.pkg;
            goodsBeanTwo.unitPriceUnit = goodsBean.unit_p_unit;
        }
        WaybillGoodsBean goodsBeanThree = new WaybillGoodsBean();
        if(waybillSaveBean.goods != null && waybillSaveBean.goods.size() > 2) {
            WaybillSaveBean.GoodsBean goodsBean = waybillSaveBean.goods.get(2);
            goodsBeanThree.name = goodsBean.name;
            goodsBeanThree.num = goodsBean.num;
            goodsBeanThree.weight = goodsBean.weight;
            goodsBeanThree.volume = goodsBean.volume;
            goodsBeanThree.unitP = goodsBean.unit_p;
            goodsBeanThree.pkg = goodsBean.pkg;
            goodsBeanThree.unitPriceUnit = goodsBean.unit_p_unit;
        }
        item.orderData.goods.add(goodsBeanOne);
        item.orderData.goods.add(goodsBeanTwo);
        item.orderData.goods.add(goodsBeanThree);


        item.orderData.deliveryMode = waybillSaveBean.trsp_mode;
        // Notice-delivery is fixed to the text 0 on this path regardless of the form's content.
        item.orderData.noticeDelivery = "0";
        // handleDataForPrint later assigns orderCreatorName to operatorName. That field keeps its
        // empty default on this path, so the mgr_id value set here lasts only if that method stops
        // before reaching that step.
        item.orderData.operatorName = waybillSaveBean.mgr_id;
        item.orderData.receiptN = waybillSaveBean.receipt_n;

        // Fee and payment strings are copied one to one. The form's values, null included, replace
        // the OrderDataBean defaults of 0 or empty.
        item.orderData.coFreightF = waybillSaveBean.co_freight_f;
        item.orderData.coDelivery = waybillSaveBean.co_delivery;
        item.orderData.coDeliveryFee = waybillSaveBean.co_delivery_fee;
        item.orderData.coDeliveryF = waybillSaveBean.co_delivery_f;
        item.orderData.coPayAdv = waybillSaveBean.co_pay_adv;
        item.orderData.declaredValue = waybillSaveBean.declared_value;
        item.orderData.coInsurance = waybillSaveBean.co_insurance;
        item.orderData.coPickupF = waybillSaveBean.co_pickup_f;
        item.orderData.coHandlingF = waybillSaveBean.co_handling_f;
        item.orderData.coUpstairF = waybillSaveBean.co_upstairs_f;
        item.orderData.coPkgF = waybillSaveBean.co_pkg_f;
        item.orderData.coTransF = waybillSaveBean.co_trans_f;
        item.orderData.coInstallF = waybillSaveBean.co_install_f;
        item.orderData.coMiscF = waybillSaveBean.co_misc_f;
        item.orderData.cashreturn = waybillSaveBean.cashreturn;
        item.orderData.discount = waybillSaveBean.discount;
        item.orderData.totalPrice = waybillSaveBean.total_price;
        item.orderData.payBilling = waybillSaveBean.pay_billing;
        item.orderData.payArrival = waybillSaveBean.pay_arrival;
        item.orderData.payMonthly = waybillSaveBean.pay_monthly;
        item.orderData.payReceipt = waybillSaveBean.pay_receipt;
        item.orderData.payOwed = waybillSaveBean.pay_owed;
        item.orderData.payCoDelivery = waybillSaveBean.pay_co_delivery;
        item.orderData.payMode  = waybillSaveBean.pay_mode;
        item.orderData.payModeDisp = waybillSaveBean.pay_mode_name;

        item.orderData.innerRemark = waybillSaveBean.innerRemark;
        item.orderData.remark = waybillSaveBean.remark;
        // This must run last, after goods, date and address infos are filled, because it derives
        // the print strings from them.
        item.orderData.handleDataForPrint();
        return item;
    }

    /**
     * Parses the server JSON for one waybill in a fixed order. It reads ext first, then order_data
     * and its route, then the derived print fields, then the grouped name/key lists, and last
     * cost, flags, shuttle, pickup and the trace URL. Any JSONException, including a grouped
     * element that is not itself an array, drops the partly built item and returns a straight Gson
     * parse of str, which does not get the session print settings assigned here.
     */
    public static WaybillBillingInfo objectFromData(String str) {
        WaybillBillingInfo item = new WaybillBillingInfo();
        try {
            JSONObject root = new JSONObject(str);
            Gson gson = GsonUtil.getGson();
            // Print settings come from the session and replace the fresh instance the initializer
            // made.
            item.mPrintSettings = AppSession.getInstance().getPrintSettings();

            // ExtBean must parsed at first, others need it .
            if (root.optJSONObject("ext") != null) {
                // When ext is absent or not an object, extBean keeps its initializer default,
                // whose string fields are empty, so the copies below yield empty strings rather
                // than null.
                item.extBean = ExtBean.objectFromData(root.optString("ext", ""));
            }

            JSONObject dataJObject = root.optJSONObject("order_data");
            // order_data is re-serialized and parsed through OrderDataBean.objectFromData, which
            // also sets consignorAddr and consigneeAddr from the address infos.
            item.orderData = OrderDataBean.objectFromData(dataJObject.toString());

            //Route
            item.orderData.route.clear();
            // route is cleared and rebuilt from the raw array with optString, so each element is
            // stored in its string form. A missing or non-array route leaves the list empty.
            JSONArray routeArray = dataJObject.optJSONArray("route");
            if (routeArray != null) {
                for (int i = 0; i < routeArray.length(); i++) {
                    item.orderData.route.add(routeArray.optString(i));
                }
            }

            // The unit label is set before handleDataForPrint because that method converts weights
            // only when the label equals T. With T, a goods weight of 1500 becomes 1500 / 1000.0 =
            // 1.5.
            item.orderData.goodsWeightUnit = WeightUtils.currentUnitLabel();
            // arrPointCode parsed from order_data is overwritten by the ext value. The department
            // and address-remark fields below have no SerializedName and get their print values
            // only from ext.
            item.orderData.arrPointCode = item.extBean.arrPointCode;

            item.orderData.mDepartmentName = item.extBean.mDepartmentName;
            item.orderData.mDepartmentAddr = item.extBean.mDepartmentAddr;
            item.orderData.mDepartmentPhone = item.extBean.mDepartmentPhone;
            item.orderData.startPointAddrRemark = item.extBean.startPointAddrRemark;
            item.orderData.arrPointAddrRemark = item.extBean.arrPointAddrRemark;

            // Runs after the unit and ext copies so the derived strings can use them. The grouped
            // lists parsed after this call play no part in it.
            item.orderData.handleDataForPrint();

            //TrInfo
            List<List<TrInfoBean>> trInfoBeen = new ArrayList<>();
            // Each tr_info element must itself be an array, or getJSONArray throws and sends the
            // whole parse to the fallback. Every inner element is turned back into JSON text and
            // parsed into one bean, which keeps both group order and item order.
            JSONArray array = root.optJSONArray("tr_info");
            if (array!= null) {
                for (int i = 0; i < array.length(); i++) {
                    List<TrInfoBean> beanList = new ArrayList<>();
                    JSONArray temp = array.getJSONArray(i);
                    for (int j = 0; j < temp.length(); j++) {
                        TrInfoBean bean = TrInfoBean.objectFromData(temp.get(j).toString());
                        beanList.add(bean);
                    }
                    trInfoBeen.add(beanList);
                }
            }
            // The field is replaced even when tr_info is absent, and then holds an empty list.
            item.trInfo = trInfoBeen;

            //SignInfo
            List<List<SignInfoBean>> signInfoBeen = new ArrayList<>();
            // Uses the same two-level walk as tr_info, with one extra step for a single key below.
            JSONArray signArray = root.optJSONArray("sign_info");
            if (signArray!= null) {
                for (int i = 0; i < signArray.length(); i++) {
                    List<SignInfoBean> beanList = new ArrayList<>();
                    JSONArray temp = signArray.getJSONArray(i);
                    for (int j = 0; j < temp.length(); j++) {
                        SignInfoBean bean = SignInfoBean.objectFromData(temp.get(j).toString());
                        // For the entry whose key equals this literal, name is replaced by that
                        // entry's full JSON text. That entry's name therefore holds the raw object
                        // string rather than the parsed name value; name is declared Object, so it
                        // can hold either.
                        if ("签收照片".equals(bean.key)) {
                            bean.name = temp.get(j).toString();
                        }
                        beanList.add(bean);
                    }
                    signInfoBeen.add(beanList);
                }
            }
            item.signInfo = signInfoBeen;

            //DeliveryInfo
            List<List<DeliveryInfoBean>> deliveryInfoBeen = new ArrayList<>();
            // delivery_info, std_cost, trans_info and point_cost_info use the same nested-array
            // walk. Each yields an empty list when its key is missing and a fallback parse when an
            // element is not an array.
            JSONArray deliveryArray = root.optJSONArray("delivery_info");
            if (deliveryArray!= null) {
                for (int i = 0; i < deliveryArray.length(); i++) {
                    List<DeliveryInfoBean> beanList = new ArrayList<>();
                    JSONArray temp = deliveryArray.getJSONArray(i);
                    for (int j = 0; j < temp.length(); j++) {
                        DeliveryInfoBean bean = DeliveryInfoBean.objectFromData(temp.get(j).toString());
                        beanList.add(bean);
                    }
                    deliveryInfoBeen.add(beanList);
                }
            }
            item.deliveryInfo = deliveryInfoBeen;

            //StdCost
            List<List<StdCostBean>> stdCostBeen = new ArrayList<>();
            JSONArray stdCostArray = root.optJSONArray("std_cost");
            if (stdCostArray != null) {
                for (int i = 0; i < stdCostArray.length(); i++) {
                    List<StdCostBean> beanList = new ArrayList<>();
                    JSONArray temp = stdCostArray.getJSONArray(i);
                    for (int j = 0; j < temp.length(); j++) {
                        StdCostBean bean = StdCostBean.objectFromData(temp.get(j).toString());
                        beanList.add(bean);
                    }
                    stdCostBeen.add(beanList);
                }
            }
            item.stdCost = stdCostBeen;

            //TransInfo
            List<List<TransInfoBean>> transInfoBeen = new ArrayList<>();
            JSONArray transArray = root.optJSONArray("trans_info");
            if (transArray != null) {
                for (int i = 0; i < transArray.length(); i++) {
                    List<TransInfoBean> beanList = new ArrayList<>();
                    JSONArray temp = transArray.getJSONArray(i);
                    for (int j = 0; j < temp.length(); j++) {
                        TransInfoBean bean = TransInfoBean.objectFromData(temp.get(j).toString());
                        beanList.add(bean);
                    }
                    transInfoBeen.add(beanList);
                }
            }
            item.transInfo = transInfoBeen;

            //PointCostInfo
            List<List<PointCostInfoBean>> pointCostInfoBeen = new ArrayList<>();
            // point_cost_info is the last grouped section. Its beans are built by the same
            // turn-back-into-text-then-parse step as the others.
            JSONArray pointCostArray = root.optJSONArray("point_cost_info");
            if (pointCostArray != null) {
                for (int i = 0; i < pointCostArray.length(); i++) {
                    List<PointCostInfoBean> beanList = new ArrayList<>();
                    JSONArray temp = pointCostArray.getJSONArray(i);
                    for (int j = 0; j < temp.length(); j++) {
                        PointCostInfoBean bean = PointCostInfoBean.objectFromData(temp.get(j).toString());
                        beanList.add(bean);
                    }
                    pointCostInfoBeen.add(beanList);
                }
            }
            item.pointCostInfo = pointCostInfoBeen;

            //CostInfo
            item.costInfo = CostInfoBean.objectFromData(root.optString("cost_info"));
            // optString returns an empty string for a missing key, and Gson returns null for empty
            // input. A missing order_flags, shuttle_info or pickup_info therefore replaces the
            // initializer default with null, so callers must check for null before use.
            item.orderFlags = OrderFlag.objectFromData(root.optString("order_flags"));
            item.shuttleInfo = gson.fromJson(root.optString("shuttle_info"), ShuttleInfo.class);
            item.pickupInfo = gson.fromJson(root.optString("pickup_info"), PickupInfo.class);
            // Only the trace URL has an explicit empty-string default when its key is absent.
            item.truckHistoryTraceURL = root.optString("truck_history_trace_url", "");
        }catch (JSONException e) {
            e.printStackTrace();
            // The fallback uses the SerializedName mappings alone. Route is left as Gson reads it,
            // the weight unit and ext-derived fields are not copied, and handleDataForPrint is not
            // called, so the derived print strings keep their defaults.
            return GsonUtil.getGson().fromJson(str, WaybillBillingInfo.class);
        }

        return item;
    }

    /**
     * Wrapper for pickup_info. data starts as an empty list, so an object without data yields no
     * entries.
     */
    public static class PickupInfo {
        @SerializedName("data")
        public ArrayList<PickupData> data = new ArrayList<>();
    }

    /**
     * One pickup record, with every value kept as the string sent. Keys prefixed b_ map to fields
     * separate from the unprefixed keys.
     */
    public static class PickupData {
        @SerializedName("num")
        public String num;
        @SerializedName("volume")
        public String volume;
        @SerializedName("weight")
        public String weight;
        @SerializedName("pickup_st")
        public String pickupSt;
        @SerializedName("pickup_f")
        public String pickupF;
        @SerializedName("pickup_finish_com_id")
        public String pickupFinishComId;
        @SerializedName("pickup_finish_operator")
        public String pickupFinishOperator;

        @SerializedName("b_pickup_batch")
        public String bPickupBatch;
        @SerializedName("b_pickup_com_id")
        public String bPickupComId;
        @SerializedName("b_pickup_dr_name")
        public String bPickupDrName;
        @SerializedName("b_pickup_dr_phone")
        public String bPickupDrPhone;
        @SerializedName("b_pickup_f")
        public String bPickupF;
        @SerializedName("b_pickup_finish_t")
        public String bPickupFinishT;
        @SerializedName("b_pickup_operator")
        public String bPickupOperator;
        @SerializedName("b_pickup_remark")
        public String bPickupRemark;
        @SerializedName("b_pickup_t")
        public String bPickupT;
        @SerializedName("b_pickup_tr_num")
        public String bPickupTrNum;
    }


    /**
     * Wrapper for shuttle_info. data starts as an empty list, so an object without data yields no
     * entries.
     */
    public static class ShuttleInfo {
        @SerializedName("data")
        public ArrayList<ShuttleData> data = new ArrayList<>();
    }

    /**
     * One shuttle record, with all values kept as strings. The truck group and the arrival group
     * each carry their own time, company id and operator name keys.
     */
    public static class ShuttleData {
        @SerializedName("b_dr_name")
        public String bDrName;
        @SerializedName("b_dr_phone")
        public String bDrPhone;
        @SerializedName("b_remark")
        public String bRemark;
        @SerializedName("b_shuttle_f")
        public String bShuttleF;
        @SerializedName("b_tr_num")
        public String bTrNum;
        @SerializedName("shuttle_batch")
        public String shuttleBatch;
        @SerializedName("num")
        public String num;
        @SerializedName("shuttle_st")
        public String shuttleSt;
        @SerializedName("shuttle_dst_city")
        public String shuttleDstCity;
        @SerializedName("volume")
        public String volume;
        @SerializedName("weight")
        public String weight;
        @SerializedName("com_name")
        public String comName;
        @SerializedName("com_id")
        public String comId;
        @SerializedName("op_name")
        public String opName;
        @SerializedName("bsc_type")
        public String bscType;

        @SerializedName("shuttle_truck_t")
        public String shuttleTruckT;
        @SerializedName("shuttle_truck_com_id")
        public String shuttleTruckComId;
        @SerializedName("shuttle_truck_op_name")
        public String shuttleTruckOpName;

        @SerializedName("shuttle_arr_t")
        public String shuttleArrT;
        @SerializedName("shuttle_arr_com_id")
        public String shuttleArrComId;
        @SerializedName("shuttle_arr_op_name")
        public String shuttleArrOpName;
    }


    /**
     * Order status flags kept as strings. The initializer sets each one to empty, and Gson keeps
     * constructor-set values for keys missing from JSON, so an absent flag reads as empty rather
     * than null.
     */
    public static class OrderFlag implements Serializable{
        @SerializedName("deserted_flag")
        public String desertedFlag;
        @SerializedName("notice_delivery_flag")
        public String noticeDeliveryFlag;
        @SerializedName("abnormal_flag")
        public String abnormalFlag;
        @SerializedName("back_flag")
        public String backFlag;
        @SerializedName("modify_flag")
        public String modifyFlag;
        @SerializedName("co_delivery_settle_flag")
        public String coDeliverySettleFlag;
        @SerializedName("total_price_settle_flag")
        public String totalPriceSettleFlag;
        @SerializedName("receipt_op_flag")
        public String receiptOpFlag;

        {
            desertedFlag = "";
            noticeDeliveryFlag = "";
            abnormalFlag = "";
            backFlag = "";
            modifyFlag = "";
            coDeliverySettleFlag = "";
            totalPriceSettleFlag = "";
            receiptOpFlag = "";
        }

        public static OrderFlag objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, OrderFlag.class);
        }

        /**
         * 已弃单
         */
        public boolean deserted(){
            // True only for the exact text 1. Empty, null or any other value, 0 included, reads as
            // not deserted.
            return TextUtils.equals("1", desertedFlag);
        }
    }

    /**
     * Extra per-order data from ext: permission switches, order status, member details, and the
     * values objectFromData copies onto OrderDataBean for printing.
     */
    public static class ExtBean implements Serializable {

        /**
         * The three switches are private and are read only through the boolean methods of the same
         * names below.
         */
        @SerializedName("delete_enable")
        private String deleteEnable;
        @SerializedName("desert_enable")
        private String desertEnable;
        @SerializedName("modify_enable")
        private String modifyEnable;
        /**
         * perm_hide read as a string-to-string map. It has no default, so it is null when ext
         * lacks the key.
         */
        @SerializedName("perm_hide")
        public Map<String, String> mPermHide;
        @SerializedName("order_st")
        public String orderSt;
        /**
         * Nested member details. Like mPermHide it has no default, so it is null when ext lacks
         * member_info.
         */
        @SerializedName("member_info")
        public MemberInfo memberInfo;


        @SerializedName("arr_point_code")
        public String arrPointCode;
        @SerializedName("od_link_id")
        public String odLinkId;
        @SerializedName("od_basic_id")
        public String odBasicId;

        @SerializedName("department_name")
        public String mDepartmentName;
        @SerializedName("department_phone")
        public String mDepartmentPhone;
        @SerializedName("department_addr")
        public String mDepartmentAddr;
        @SerializedName("start_point_addr_remark")
        public String startPointAddrRemark;
        @SerializedName("arr_point_addr_remark")
        public String arrPointAddrRemark;

        {
            // Empty defaults remain when ext omits a key, so the copies in objectFromData never
            // receive null from a missing key.
            deleteEnable = "";
            desertEnable = "";
            modifyEnable = "";
            arrPointCode = "";
            odLinkId = "";
            odBasicId = "";

            mDepartmentName = "";
            mDepartmentPhone = "";
            mDepartmentAddr = "";
            startPointAddrRemark = "";
            arrPointAddrRemark = "";
        }

        public static ExtBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, ExtBean.class);
        }

        /**
         * 可删除
         */
        public boolean deleteEnable(){
            // Exactly the text 1 enables; anything else, empty included, disables. desertEnable
            // and modifyEnable follow the same rule.
            return TextUtils.equals("1", deleteEnable);
        }

        /**
         * 可弃单
         */
        public boolean desertEnable(){
            return TextUtils.equals("1", desertEnable);
        }

        /**
         * 可编辑
         */
        public boolean modifyEnable(){
            return TextUtils.equals("1", modifyEnable);
        }
    }

    /**
     * Member details nested in ext under member_info, all kept as strings with no defaults.
     */
    public static class MemberInfo implements Serializable {
        @SerializedName("co_delivery_mode")
        public String coDeliveryMode;
        @SerializedName("bank_card_num")
        public String bankCardNum;
        @SerializedName("open_bank")
        public String openBank;
        @SerializedName("card_holder")
        public String cardHolder;
        @SerializedName("contact_phone")
        public String contactPhone;
        @SerializedName("member_code")
        public String memberCode;
        @SerializedName("shipper_phone")
        public String shipperPhone;
    }

    /**
     * The order_data section. Fields with a SerializedName are read from JSON. Fields carrying
     * only a PrintField code are print values filled by code, mostly by handleDataForPrint, so
     * they reflect the raw fields only after that call.
     */
    public static class OrderDataBean implements Serializable {


        @SerializedName("billing_date")
        public String billingDate = "";
        /**
         * Defaults to an instance, so it is null only when JSON sends an explicit null;
         * handleDataForPrint still checks before reading it.
         */
        @SerializedName("base_enum")
        public BaseEnum baseEnum = new BaseEnum();
        @SerializedName("arr_point")
        @PrintField(1171)
        public String arr_point = "";
        @SerializedName("arr_point_name")
        public String arrPointName = "";
        @SerializedName("arr_point_code")
        @PrintField(1172)
        public String arrPointCode = "";
        @SerializedName("order_num")
        @PrintField(1021)
        public String orderNum;
        @SerializedName("goods_num")
        @PrintField(1031)
        public String goodsNum = "";
        @SerializedName("entrust_num")
        @PrintField(1061)
        public String entrustNum;
        @SerializedName("cor_addr_info")
        public AddressInfo corAddrInfo;
        @SerializedName("cor_addr_remark")
        public String corAddrRemark;
        @SerializedName("cor_name")
        @PrintField(1071)
        public String corName;
        @SerializedName("cor_phone")
        public String corPhone;
        @SerializedName("cor_mobile")
        @PrintField(1081)
        public String corMobile;
        @SerializedName("cor_id_num")
        @PrintField(1084)
        public String corIdNum;
        @SerializedName("cor_com")
        public String corCom;
        @SerializedName("cor_customer_no")
        public String corCustomerNo;
        @SerializedName("cor_industry")
        public String corIndustry;
        @SerializedName("cee_addr_info")
        public AddressInfo ceeAddrInfo;
        @SerializedName("cee_name")
        @PrintField(1101)
        public String ceeName;
        @SerializedName("cee_addr_remark")
        public String ceeAddrRemark;
        @SerializedName("cee_phone")
        public String ceePhone;
        @SerializedName("cee_com")
        public String ceeCom;
        @SerializedName("cee_customer_no")
        public String ceeCustomerNo;
        @SerializedName("cee_mobile")
        @PrintField(1111)
        public String ceeMobile;
        @SerializedName("cee_id_num")
        public String ceeIdNum;
        @SerializedName("cee_industry")
        public String ceeIndustry;
        @SerializedName("arr_info")
        public AddressInfo arrInfo;
        @SerializedName("start_info")
        public AddressInfo startInfo;
        @SerializedName("delivery_mode")
        @PrintField(2051)
        public String deliveryMode;
        @SerializedName("delivery_mode_disp")
        public String deliveryModeDisp;
        @SerializedName("goods")
        public List<WaybillGoodsBean> goods;
        @SerializedName("receipt_num")
        public String receiptNum;
        @SerializedName("receipt_cat")
        public String receiptCat;
        @SerializedName("receipt_n")
        @PrintField(2041)
        public String receiptN = "";
        /**
         * Fee fields default to 0 and payment fields to empty, so an order without them prints 0
         * for fees and blank for payment splits.
         */
        @SerializedName("co_freight_f")
        @PrintField(3001)
        public String coFreightF = "0";
        @SerializedName("co_misc_f")
        @PrintField(3151)
        public String coMiscF = "0";
        @SerializedName("co_make_f")
        @PrintField(3145)
        public String coMakeF = "0";
        @SerializedName("total_price")
        @PrintField(3161)
        public String totalPrice = "0";
        @SerializedName("tax_inc")
        public String taxInc = "0";
        @SerializedName("rebate")
        public String rebate = "0";
        @SerializedName("rebate_paid")
        public String rebatePaid = "";
        @SerializedName("rebate_name")
        public String rebateName = "0";
        @SerializedName("rebate_phone")
        public String rebatePhone = "0";
        @SerializedName("co_receipt_f")
        public String coReceiptF = "0";
        @SerializedName("co_pickup_f")
        @PrintField(value = 3061)
        public String coPickupF = "0";
        @SerializedName("co_upstairs_f")
        @PrintField(value = 3081)
        public String coUpstairF = "0";
        @SerializedName("declared_value")
        @PrintField(value = 3011)
        public String declaredValue = "0";
        @SerializedName("co_insurance")
        @PrintField(value = 3051)
        public String coInsurance = "0";
        @SerializedName("co_trans_f")
        @PrintField(value = 3091)
        public String coTransF = "0";
        @SerializedName("co_pkg_f")
        @PrintField(value = 3111)
        public String coPkgF = "0";
        @SerializedName("co_in_wh_f")
        @PrintField(value = 3131)
        public String coInWhF = "0";//        入库费
        @SerializedName("co_storage_f")
        @PrintField(value = 3121)
        public String coStorageF = "0";
        @SerializedName("co_delivery_f")
        @PrintField(value = 3021)
        public String coDeliveryF = "0";
        @SerializedName("co_install_f")
        @PrintField(value = 3101)
        public String coInstallF = "0";
        @SerializedName("co_handling_f")
        @PrintField(value = 3071)
        public String coHandlingF = "0";
        @SerializedName("co_pay_adv")
        @PrintField(value = 3031)
        public String coPayAdv = "0";
        @SerializedName("co_pay_adv_paid")
        @PrintField(value = 3034)
        public String coPayAdvPaid = "0";//        代付垫付
        @SerializedName("co_delivery_adv")
        @PrintField(value = 3041)
        public String coDeliveryAdv = "0";//        代收垫付
        @SerializedName("cor_pick_dist")
        public String pickDistance = "";
        @SerializedName("cee_pick_dist")
        public String deliveryDistance = "";
        @SerializedName("pay_billing")
        @PrintField(4001)
        public String payBilling = "";
        @SerializedName("pay_billing_paid")
        public String payBillingPaid = "";
        @SerializedName("pay_arrival")
        @PrintField(4011)
        public String payArrival = "";
        @SerializedName("pay_receipt")
        @PrintField(4031)
        public String payReceipt = "";
        @SerializedName("pay_owed")
        @PrintField(4021)
        public String payOwed = "";
        @SerializedName("pay_credit")
        @PrintField(4051)
        public String payCredit = "";
        @SerializedName("pay_monthly")
        @PrintField(4041)
        public String payMonthly = "";
        @SerializedName("pay_co_delivery")
        @PrintField(4061)
        public String payCoDelivery = "";

        @SerializedName("pay_mode")
        @PrintField(4071)
        public String payMode = "";
        @SerializedName("pay_mode_disp")
        public String payModeDisp = "";

        @SerializedName("inner_remark")
        public String innerRemark = "";
        @SerializedName("remark")
        @PrintField(value = 5041)
        public String remark = "";

        @SerializedName("cashreturn")
        @PrintField(3201)
        public String cashreturn = "";
        @SerializedName("cashreturn_paid")
        public String cashreturnPaid = "";
        @SerializedName("cashreturn_name")
        public String cashreturnName = "";
        @SerializedName("cashreturn_phone")
        public String cashreturnPhone = "";
        @SerializedName("discount")
        @PrintField(3211)
        public String discount = "";      // 打折
        @SerializedName("discount_name")
        public String discountName = "";
        @SerializedName("discount_phone")
        public String discountPhone = "";
        @SerializedName("co_delivery")
        @PrintField(3171)
        public String coDelivery = "";
        @SerializedName("co_delivery_mode")
        public String coDeliveryMode = "";
        //代收货款费
        @SerializedName("co_delivery_fee")
        @PrintField(value = 3181)
        public String coDeliveryFee = "";
        @SerializedName("co_delivery_release_days")
        public String coDeliveryReleaseDays = "";       //放货天数
        @SerializedName("co_delivery_freight")
        public String coDeliveryFreight = "";           //是否要求付运费

        /**
         * Holds trsp_mode when parsed from JSON. getFromWaybillSaveBean does not set it; it copies
         * trsp_mode into deliveryMode and deliveryModeDisp instead.
         */
        @SerializedName("trsp_mode")
        @PrintField(2071)
        public String transportMode = "";
        @SerializedName("trans_mode")
        public String transMode = "";               //运输方式
        @SerializedName("start_point")
        public String startPoint;
        @SerializedName("product_type")
        public String productType;                  //产品类型
        @SerializedName("service_type")
        public String serviceType;                  //服务类型
        @SerializedName("truck_type")
        public String truckType;
        @SerializedName("truck_length")
        public String truckLength;
        @SerializedName("shud_arr_date")
        public String shudArrDate;
        @SerializedName("xpcd_arr_date")
        public String xpcdArrDate;
        @SerializedName("expected_release_time")
        public String expectedReleaseTime;
        @SerializedName("sign_st")
        public String signState;
        @SerializedName("order_st")
        public String orderSt;
        @SerializedName("notice_delivery")
        public String noticeDelivery;
        @SerializedName("order_st_point")
        public String orderStPoint;
        @SerializedName("rcv_stn")
        public String rcvStn;
        @SerializedName("print_pickorder_flag")
        public String printPickupOrderState;
        @SerializedName("receipt_require")
        public String receiptRequire;
        @SerializedName("app_sign_em_ac_ss")
        public String collectMoneyState;
        @SerializedName("pickup")
        public String pickup;
        @SerializedName("mileage")
        public String mileage;

        @SerializedName("order_creator_name")
        @PrintField(5151)
        public String orderCreatorName = "";
        /**
         * Has no SerializedName. handleDataForPrint sets it from baseEnum.orderCreator when that
         * value's text mentions telephone; otherwise it stays empty.
         */
        @PrintField(5161)
        public String orderCreatorPhone = "";
        @SerializedName("route_nick")
        @PrintField(value = 1181)
        public String routeNick = "";
        @SerializedName("route_id")
        public String route_id = "";
        /**
         * Filled only by the outer objectFromData from the raw route array, one string per
         * element, so it stays empty on the save-bean path.
         */
        public List<String> route = new ArrayList<>();

        @SerializedName("product_line")
        public ArrayList<TrInfoBean> productLine;
        @SerializedName("custom_good_sn")
        @PrintField(5122)
        public List<String> customGoodSn;
        @SerializedName("query_num")
        @PrintField(value = 5111)
        public String queryNum;
        @PrintField(5091)
        @SerializedName("qrcode")
        public String qrcode = "";
        @SerializedName("start_point_phone")   // 调车点联系电话
        @PrintField(5011)
        public String startPointPhone = "";
        @SerializedName("arr_point_phone")  // 到货点联系电话
        @PrintField(5031)
        public String arr_point_phone = "";
        @SerializedName("start_point_addr") // 调车点地址
        @PrintField(5001)
        public String startPointAddr = "";
        @SerializedName("arr_point_addr") // 到货点地址
        @PrintField(5021)
        public String arrPointAddr = "";
        @SerializedName("mgr_name") // 制单人
        public String mgrName = "";

        @PrintField(5171)
        @SerializedName("should_received")
        public String shouldReceived = "";

        @SerializedName("old_is_through")
        public String oldIsThrough = "";
        @SerializedName("is_through")
        public String isThrough = "";

        /**
         * Fields from here down carry only PrintField codes. handleDataForPrint derives the date,
         * place, goods and address strings, while the outer objectFromData copies the weight unit,
         * department and address-remark values.
         */
        @PrintField(value = 1051)
        public String billingDatetime = "";
        @PrintField(1191)
        public String srcName = "";
        @PrintField(1041)//起始点
        public String srcCity = "";
        @PrintField(5181)
        public String srcArea = "";
        @PrintField(1201)
        public String desName = "";
        @PrintField(1042)//到达点
        public String desCity = "";
        @PrintField(5191)
        public String desArea = "";
        @PrintField(2021)
        public String s_g_weight = "";
        @PrintField(2031)
        public String s_g_volume = "";
        @PrintField(2011)
        public String s_g_n = "";
        @PrintField(2001)
        public String s_g_name = "";
        @PrintField(2061)
        public String s_g_pkg = "";
        @PrintField(value = 1121)
        public String consigneeAddr = "";                 //收货人地址
        @PrintField(1091)
        public String consignorAddr = "";                 //托运人地址
        @PrintField(3141)
        public String budgetTax = "";                     //预算税金
        @PrintField(value = 5071)
        public String operatorName = "";                    //经办人
        /**
         * handleDataForPrint converts goods weights only when this equals T; any other value,
         * empty included, prints them as given.
         */
        @PrintField(2081)
        public String goodsWeightUnit = "";     //重量单位
        @PrintField(5241)
        public String mDepartmentName = "";
        @PrintField(5251)
        public String mDepartmentPhone = "";
        @PrintField(5261)
        public String mDepartmentAddr = "";
        @PrintField(5004)
        public String startPointAddrRemark = "";
        @PrintField(5024)
        public String arrPointAddrRemark = "";

        /**
         * Parses order_data and sets both address print strings from showVal, or from empty when
         * an address info is absent.
         */
        public static OrderDataBean objectFromData(String str) {
            OrderDataBean bean = GsonUtil.getGson().fromJson(str, OrderDataBean.class);
            bean.consignorAddr = bean.corAddrInfo != null ? bean.corAddrInfo.showVal : "";
            bean.consigneeAddr = bean.ceeAddrInfo != null ? bean.ceeAddrInfo.showVal : "";
            return bean;
        }

        /**
         * Derives flat print strings from the raw fields. One try block covers every step, so an
         * exception at any step, such as a billingDate that does not match the input pattern,
         * stops the remaining assignments. Those fields keep their previous values; the stack
         * trace is printed and nothing is rethrown. The date is handled first, so a bad date
         * leaves every later print field unchanged.
         */
        public void handleDataForPrint() {
            try {
                // The input pattern must match the start of billingDate. The output pattern keeps
                // only the year-month-day part for billingDatetime, and an empty billingDate gives
                // an empty string without parsing.
                final SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                final SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                billingDatetime = TextUtils.isEmpty(billingDate) ? "" : outFormat.format(inFormat.parse(billingDate));

                List<String> s_g_name_list = new ArrayList<>();
                List<String> s_g_n_list = new ArrayList<>();
                List<String> s_g_weight_list = new ArrayList<>();
                List<String> s_g_volume_list = new ArrayList<>();
                List<String> s_g_pkg_list = new ArrayList<>();
                List<String> custom_good_time_list = new ArrayList<>();

                // A goods row adds a value to each list only when that value is non-blank, so a
                // row missing one value shifts the later values in that list left. For example,
                // names A, blank and C join to A/C while their counts may still join to three
                // values.
                for (int j = 0; j < goods.size(); j++){
                    WaybillGoodsBean goodsBean = goods.get(j);
                    if (!TextUtils.isEmpty(goodsBean.name)) {
                        s_g_name_list.add(goodsBean.name);
                    }
                    if (!TextUtils.isEmpty(goodsBean.num)) {
                        s_g_n_list.add(goodsBean.num);
                    }
                    if (!TextUtils.isEmpty(goodsBean.weight)) {
                        // Depends on goodsWeightUnit being set before this call; on the save-bean
                        // path it is empty, so the raw weight text is used.
                        if (TextUtils.equals(goodsWeightUnit, "T")) {
                            // kg to t, three decimals
                            double weight = NumberParser.parseDouble(goodsBean.weight);
                            // Example: weight text 1250 becomes 1250 / 1000.0 = 1.25, which has no
                            // digits past the third decimal to round away.
                            s_g_weight_list.add(String.valueOf(NumberUtils.roundDoubleToScale(weight / 1000.0, 3)));
                        } else {
                            s_g_weight_list.add(goodsBean.weight);
                        }

                    }
                    if (!TextUtils.isEmpty(goodsBean.volume)) {
                        s_g_volume_list.add(goodsBean.volume);
                    }
                    if (!TextUtils.isEmpty(goodsBean.pkg)) {
                        s_g_pkg_list.add(goodsBean.pkg);
                    }
                }

                // The separator is a slash, and an empty list joins to an empty string.
                s_g_name = TextUtils.join("/", s_g_name_list);
                s_g_n = TextUtils.join("/", s_g_n_list);
                s_g_weight = TextUtils.join("/", s_g_weight_list);
                s_g_volume = TextUtils.join("/", s_g_volume_list);
                s_g_pkg = TextUtils.join("/", s_g_pkg_list);

                // srcName takes showVal as is, while srcCity prefers showVal and falls back to
                // city when showVal is blank.
                srcName = startInfo.showVal;
                srcCity = !TextUtils.isEmpty(startInfo.showVal) ? startInfo.showVal : startInfo.city;
                // srcArea concatenates province, city and district with no separator, and falls
                // back to showVal when the result is empty. The arrival fields follow the same
                // rules, but desName comes from baseEnum rather than from arrInfo.
                srcArea = TextUtils.join("", new String[]{startInfo.province, startInfo.city, startInfo.district});
                srcArea = !TextUtils.isEmpty(srcArea) ? srcArea : startInfo.showVal;
                desCity = !TextUtils.isEmpty(arrInfo.showVal) ? arrInfo.showVal : arrInfo.city;
                desArea = TextUtils.join("", new String[]{arrInfo.province, arrInfo.city, arrInfo.district});
                desArea = !TextUtils.isEmpty(desArea) ? desArea : arrInfo.showVal;
                // Whenever this line is reached, operatorName ends up equal to orderCreatorName,
                // replacing any value set before the call.
                operatorName = orderCreatorName;
                // desName changes only when baseEnum and its arrPoint are present; otherwise it
                // keeps its previous value.
                if (baseEnum != null) {
                    if (baseEnum.arrPoint != null) {
                        desName = baseEnum.arrPoint.display;
                    }
                    // orderCreator is typed Object, so its text is checked for the word telephone
                    // and then parsed as a JSONObject to read that key. Text that is not valid
                    // JSON throws here and ends the method before the two address lines below.
                    if (baseEnum.orderCreator != null && baseEnum.orderCreator.toString().contains("telephone")) {
                        orderCreatorPhone = new JSONObject(baseEnum.orderCreator.toString()).optString("telephone");
                    }
                }

                // Reassigned from showVal as the last step, overriding what objectFromData set
                // from the same infos.
                consigneeAddr = ceeAddrInfo.showVal;
                consignorAddr = corAddrInfo.showVal;

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        /**
         * Display lookups nested in order_data. The point infos default to instances with empty
         * display text, so a missing key still yields a usable object.
         */
        public static class BaseEnum implements Serializable {
            @SerializedName("start_point")
            public PointInfo startPoint;
            @SerializedName("arr_point")
            public PointInfo arrPoint;
            /**
             * Declared Object, so any JSON shape is accepted; handleDataForPrint reads it only
             * through its toString form.
             */
            @SerializedName("order_creator")
            public Object orderCreator;
            @SerializedName("mgr_id_info")
            public PointInfo mgrIdInfo;

            {
                startPoint = new PointInfo();
                arrPoint = new PointInfo();
                mgrIdInfo = new PointInfo();
            }

            public static class PointInfo implements Serializable {
                @SerializedName("display")
                public String display;

                {
                    display = "";
                }
            }

            /**
             * Name and telephone pair with empty defaults. handleDataForPrint reads orderCreator
             * through its text rather than through this class.
             */
            public static class OrderCreator implements Serializable {
                @SerializedName("name")
                public String name;
                @SerializedName("telephone")
                public String telephone;

                {
                    name = "";
                    telephone = "";
                }
            }
        }
    }

    /**
     * One name/key entry of a tr_info group, parsed from that entry's JSON text; productLine in
     * OrderDataBean uses the same shape.
     */
    public static class TrInfoBean implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("key")
        public String key;

        public static TrInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TrInfoBean.class);
        }

    }

    /**
     * name is Object so it can hold either the parsed name or, for the one key objectFromData
     * checks, the entry's full JSON text.
     */
    public static class SignInfoBean {
        @SerializedName("name")
        public Object name;
        @SerializedName("key")
        public String key;

        public static SignInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, SignInfoBean.class);
        }
    }

    /**
     * One name/key entry of a delivery_info group, built from the entry's JSON text like the other
     * grouped beans.
     */
    public static class DeliveryInfoBean {
        @SerializedName("name")
        public String name;
        @SerializedName("key")
        public String key;

        public static DeliveryInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, DeliveryInfoBean.class);
        }
    }

    /**
     * One name/key entry of a std_cost group, built from the entry's JSON text.
     */
    public static class StdCostBean {
        @SerializedName("name")
        public String name;
        @SerializedName("key")
        public String key;

        public static StdCostBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, StdCostBean.class);
        }
    }


    /**
     * A value with an editable switch. editable is a primitive boolean, so a missing key reads as
     * false.
     */
    public static class RcvStnInfo{
        @SerializedName("value")
        public String value;
        @SerializedName("editable")
        public boolean editable;

        public static RcvStnInfo objectFromData(String str){
            return GsonUtil.getGson().fromJson(str, RcvStnInfo.class);
        }
    }

    /**
     * One name/key entry of a trans_info group, built from the entry's JSON text.
     */
    public static class TransInfoBean {
        @SerializedName("name")
        public String name;
        @SerializedName("key")
        public String key;

        public static TransInfoBean objectFromData(String str) {
            return GsonUtil.getGson().fromJson(str, TransInfoBean.class);
        }
    }

    /**
     * One name/key entry of a point_cost_info group, built from the entry's JSON text.
     */
    public static class PointCostInfoBean{
        @SerializedName("name")
        public String name;
        @SerializedName("key")
        public String key;

        public static PointCostInfoBean objectFromData(String str){
            return GsonUtil.getGson().fromJson(str, PointCostInfoBean.class);
        }
    }
}
