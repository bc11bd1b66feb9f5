/*
 * Holds one waybill parsed from JSON, either through objectFromData with the shared Gson instance
 * or as a partial copy of a delivery batch row through deliveryForWaybillInfo. Per-cargo values
 * such as names, counts and packages arrive as lists. handleDataForPrint then derives the flat
 * String fields carrying @PrintField annotations (billingDatetime, s_g_name, s_g_n, s_g_pkg,
 * operatorName), so it has to run after the raw fields are loaded. Equality compares orderNum
 * alone. The isSelected and canSelected flags hold per-item selection state next to the server
 * data.
 */
package com.talritix.assistant.model.entity.waybill;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import talritix.mprint.template.PrintField;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WaybillInfo implements Serializable {
    /**
     * Fields given an initializer, like this "", keep that value when the JSON has no matching
     * key, because Gson starts from the implicit no-arg constructor; fields without one stay null.
     */
    @SerializedName("com_id")
    public String comID = "";
    @SerializedName("order_num")
    @PrintField(1021)
    public String orderNum; // String 运单号
    @SerializedName("app_sign_em_ac_ss")
    public String collectMoneyState; // String     是否需要代收货款
    @SerializedName("print_pickorder_flag")
    public String printPickupOrderState; // String     是否需要打印提货单
    @SerializedName("start")
    @PrintField(1041)
    public String start; // String 始发地
    /**
     * Left as "" until handleDataForPrint copies billingDate into it with only the year-month-day
     * part kept.
     */
    @PrintField(1051)
    public String billingDatetime = ""; // String 开单时间
    public String desCity = ""; // String目的地城市
    @SerializedName("arr")
    @PrintField(1042)
    public String arr; // String 到达地
    @SerializedName("total_price")
    public String totalPrice; // String 运费合计
    @SerializedName("total_cost")
    public String totalCost;
    @SerializedName("cee_name")
    @PrintField(1101)
    public String ceeName; // String 收货人
    @SerializedName("cee_mobile")
    @PrintField(1111)
    public String ceeMobile; //收货人手机
    @SerializedName("cee_id_num")
    public String ceeIdNum;
    @SerializedName("cor_name")
    @PrintField(1071)
    public String corName; // String 发货人
    @SerializedName("cor_mobile")
    @PrintField(1081)
    public String corMobile; //发货人手机
    /**
     * Raw per-cargo names, one entry per cargo line; s_g_name below holds the same values joined
     * with "/".
     */
    @SerializedName("g_name")
    public List<String> gName; // [String] 货物名称
    /**
     * Filled by handleDataForPrint from gName, for example the list "A","B" becomes "A/B".
     */
    @PrintField(2001)
    public String s_g_name = ""; // String货物名称
    @SerializedName("g_n")
    public List<String> gN; // [String] 货物件数
    /**
     * Filled by handleDataForPrint from gN, joined the same "/" way as s_g_name.
     */
    @PrintField(2011)
    public String s_g_n = ""; // String货物件数
    @SerializedName("g_volume")
    public List<String> gVolume; // [String] 货物体积
    @SerializedName("g_weight")
    public List<String> gWeight; // [String] 货物重量
    @PrintField(2081)
    public String goodsWeightUnit = "";
    @SerializedName("g_pkg")
    public List<String> gPkg; // [String] 包装
    /**
     * Filled by handleDataForPrint from gPkg, joined with "/".
     */
    @PrintField(2061)
    public String s_g_pkg = ""; // String包装
    @SerializedName("id")
    public String id;
    @SerializedName("order_creator_disp")
    public String orderCreatorName; // String 开单员
    /**
     * Set from orderCreatorName by handleDataForPrint, so it stays "" until that method has run
     * successfully.
     */
    @PrintField(5071)
    public String operatorName = "";
    @SerializedName("cor_com")
    public String corCom;
    public String reason;
    @SerializedName("app_tags")
    public ArrayList<String> appTags;
    @SerializedName("cashreturn")
    public String cashreturn;
    @SerializedName("receipt_n")
    public String receiptN; // String 回单编号
    @SerializedName("receipt_cat_disp")
    public String receiptCatDisp; // String 回单类型
    public String finance; // String 财务显示
    public String shouldReceivable;
    @PrintField(5171)
    @SerializedName("partner_receivable")
    public String accountReceivable;
    @SerializedName("sign_st")
    public String signState; // String 签收状态
    @SerializedName("sign_t")
    public String signTime;
    @SerializedName("b_delivery_load_n")
    public String bDeliveryLoadN;
    @SerializedName("b_delivery_custom_load")
    public String deliveryCustomLoad;

    @SerializedName("order_from")
    public String orderFrom; // String 单据来源
    public String content;
    @SerializedName("num")
    public String num; // String 件数
    @SerializedName("weight")
    public String weight; // String 重量
    @SerializedName("volume")
    public String volume; // String 体积
    @SerializedName("settle_weight")
    public String settleWeight;
    @SerializedName("pay_mode")
    public String payMode; // String 结算方式
    @SerializedName("pay_billing")
    @PrintField(4001)
    public String payBilling; // String 现付
    @SerializedName("pay_credit")
    public String payCredit;
    @SerializedName("pay_receipt")
    public String payReceipt; // String 回单付
    @SerializedName("pay_monthly")
    public String payMonthly;
    @SerializedName("pay_owed")
    public String payOwed; // String 欠付
    @SerializedName("pay_arrival")
    @PrintField(4011)
    public String payArrival; //到付
    @SerializedName("pay_co_delivery")
    public String payCoDelivery; // String 代收货款
    @SerializedName("co_dy_pad_st")
    public String coDeliverySt; // String 垫付
    @SerializedName("co_delivery")
    @PrintField(3171)
    public String coDelivery; // String 代收货款 金额
    @SerializedName("co_delivery_f")
    @PrintField(3021)
    public String coDeliveryF;
    @SerializedName("co_freight_f")
    public String coFreightF;
    @SerializedName("co_insurance")
    public String coInsurance; // String 保险费
    @SerializedName("co_pre_t")
    public String coPreT;
    @SerializedName("co_point_name")
    public String coPointName;
    @SerializedName("insured_disp")
    public String insuredDisp; // String 投保
    @SerializedName("declared_value")
    public String declaredValue;
    @SerializedName("discount")
    public String discount;
    @SerializedName("delivery_mode")
    public String deliveryMode;
    @SerializedName("delivery_mode_disp")
    @PrintField(2051)
    public String deliveryModeDisp;
    @SerializedName("notice_delivery_disp")
    public String noticeDeliveryDisp;
    /**
     * Starts as "0" and keeps that value for waybills whose JSON has no delivery_st key.
     */
    @SerializedName("delivery_st")
    public String deliverySt = "0";
    @SerializedName("entrust_num")
    public String entrustNum; // String 委托单号
    @SerializedName("key")
    public String key;
    @SerializedName("tr_st")
    public String trSt;
    @SerializedName("billing_date")
    public String billingDate; // String 开单时间
    public boolean isSelected = false;
    public boolean canSelected = true;
    /**
     * True only for a non-empty, all-digit trayCount above zero: "3" gives true, "0" gives false,
     * and "-1" fails the digit check. A digit string beyond int range makes Integer.parseInt throw
     * NumberFormatException.
     */
    public boolean isBundle() {
        return !TextUtils.isEmpty(this.trayCount)&&TextUtils.isDigitsOnly(this.trayCount)&&Integer.parseInt(this.trayCount) > 0;
    }
    @PrintField(3141)
    public String budgetTax = "";
    @SerializedName("serial_num")
    public ArrayList<String> serialNum;
    @SerializedName("suborder_num")
    public ArrayList<String> suborderNum;
    @SerializedName("split_info")
    public SplitInfo splitInfo;
    @SerializedName("all_co_dy_paid_sat")
    public String allCoDyPaidSat;
    @SerializedName("inner_remark")
    public String innerRemark;
    @SerializedName("split_index")
    public String splitIndex;
    @SerializedName("shuttle_st")
    public String shuttleSt;
    @SerializedName("scan_in_wh_n")
    public String inStoreCount;
    @SerializedName("wh_n")
    public String leftCount;
    @SerializedName("wh_v")
    public String leftVolume;
    @SerializedName("wh_w")
    public String leftWeight;
    @SerializedName("in_wh_n")
    public String inWhN;
    @SerializedName("in_wh_v")
    public String inWhV;
    @SerializedName("in_wh_w")
    public String inWhW;
    @SerializedName("in_wh_t")
    public String inWhTime;
    @SerializedName("sign_n")
    public String signN;
    @SerializedName("sign_v")
    public String signV;
    @SerializedName("sign_w")
    public String signW;
    @SerializedName("sub_sp_type")
    public String subSpType;
    @SerializedName("b_inner_trans_batch_id")
    public String bInnerTransBatchID = "";
    @SerializedName("b_inner_trans_in_batch_id")
    public String bInnerTransInBatchID = "";
    @PrintField(5111)
    @SerializedName("query_num")
    public String queryNum;
    @SerializedName("b_trans_batch_id")
    public String bTransBatchID = "";

    /**
     * Parses with the Gson instance shared through GsonUtil; a null or empty string gives null
     * rather than an object.
     */
    public static WaybillInfo objectFromData(String str) {
        Gson gson = GsonUtil.getGson();
        return gson.fromJson(str, WaybillInfo.class);

    }

    /**
     * Copies only the listed columns of a delivery batch detail row, including od_link_id into
     * orderLinkId. Every other field keeps its default, so a copy made here has, for example, an
     * empty billingDatetime until handleDataForPrint is called.
     */
    public static WaybillInfo deliveryForWaybillInfo(DeliveryTableBatchDetailInfo deliveryTableInfo) {
        WaybillInfo waybillInfo = new WaybillInfo();

        waybillInfo.orderNum = deliveryTableInfo.order_num;
        waybillInfo.billingDate = deliveryTableInfo.billing_date;
        waybillInfo.start = deliveryTableInfo.start;
        waybillInfo.arr = deliveryTableInfo.arr;
        waybillInfo.totalPrice = deliveryTableInfo.total_price;
        waybillInfo.ceeName = deliveryTableInfo.cee_name;
        waybillInfo.corName = deliveryTableInfo.cor_name;
        waybillInfo.gName = deliveryTableInfo.g_name;
        waybillInfo.num = deliveryTableInfo.num;
        waybillInfo.weight = deliveryTableInfo.weight;
        waybillInfo.gPkg = deliveryTableInfo.g_pkg;
        waybillInfo.orderLinkId = deliveryTableInfo.od_link_id;
        waybillInfo.volume = deliveryTableInfo.volume;
        waybillInfo.bDeliveryLoadN = deliveryTableInfo.b_delivery_load_n;
        waybillInfo.splitIndex = deliveryTableInfo.split_index;
        return waybillInfo;

    }

    /**
     * Two waybills match when their orderNum strings are equal, whatever their other fields hold.
     * The argument's orderNum is dereferenced, so it must be non-null when obj is a WaybillInfo.
     * Any object of another type gives false.
     */
    @Override public boolean equals(Object obj) {
        Boolean result = false;
        if (obj instanceof WaybillInfo) {
            result = ((WaybillInfo) obj).orderNum.equals(orderNum);
        }
        return result;
    }

    // 转换开单日期并拼接货物信息，供打印使用
    public WaybillInfo handleDataForPrint() {
        // All of the steps share one try block, so a failure in the date parse also skips the
        // three joins and the operator copy. For example, a null billingDate makes parse throw,
        // which the empty catch absorbs, and the object comes back with those print fields
        // unchanged.
        try {
            // The input must begin with a date part followed by a space and a time part. Text
            // holding only a date fails to parse and is handled by the catch.
            SimpleDateFormat formatFromText = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
            Date date = formatFromText.parse(billingDate);

            // Re-formats the parsed Date keeping only year, month and day, dropping the time of
            // day.
            SimpleDateFormat formatToText = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String newDate = formatToText.format(date);


            this.billingDatetime = newDate;

            // listToString turns a null list into "", so the joins and the operator assignment
            // that follow still run.
            this.s_g_name = listToString(gName);
            this.s_g_n = listToString(gN);
            this.s_g_pkg = listToString(gPkg);


            // Copies the creator's display name into the print field. A null orderCreatorName
            // leaves operatorName null instead of "".
            this.operatorName = this.orderCreatorName;

        } catch (Exception ex) {
        }
        // Returns the same instance, so callers can chain the call right after objectFromData.
        return this;
    }

    @PrintField(1121)
    public String consigneeAddr = ""; // String 收货地址
    @SerializedName("cee_addr")
    public String ceeAddr; // String 收货地址
    @SerializedName("cor_addr")
    public String corAddr; // String 发货地址

    @PrintField(1091)
    public String consignorAddr = ""; // String 发货地址
    @SerializedName("g_join_name")
    public String gJoinName; //String 货名


    /**
     * The fee fields in this group default to "" instead of null, so an absent key reads as an
     * empty string.
     */
    @SerializedName("trans_actual_f")
    public String transActualF = ""; // String 运费
    @SerializedName("trans_std_trans_f")
    public String transStdTransF = ""; // String 运费

    @SerializedName("trans_settle_money")
    public String transSettleMoney = "";
    @SerializedName("trans_f")
    public String transF = "";
    @SerializedName("trans_freight_f")
    public String transFreightF = "";
    @SerializedName("inner_trans_f")
    public String innerTransF = "";
    @SerializedName("inner_trans_freight_f")
    public String innerTransFreightF = "";
    @SerializedName("trans_pickup_f")
    public String transPickUpF = "";
    @SerializedName("trans_delivery_f")
    public String transDeliveryF = "";
    @SerializedName("trans_upstairs_f")
    public String transUpstairsF = "";
    @SerializedName("trans_in_wh_f")
    public String transInWhF = "";
    @SerializedName("trans_pkg_f")
    public String transPkgF = "";
    @SerializedName("trans_storage_f")
    public String transStorageF = "";
    @SerializedName("trans_insurance")
    public String transInsurance = "";
    @SerializedName("trans_misc_f")
    public String transMiscF = "";
    @SerializedName("mgr_name")
    public String mgrName;


    //备注
    @PrintField(5041)
    @SerializedName("remark")
    public String remark; // String 备注

    /**
     * Joins the list with "/" between entries: "A","B","C" gives "A/B/C", an empty list gives "",
     * and a single entry comes back unchanged.
     */
    public String listToString(List<String> list) {
        if (list == null) {
            return "";
        }
        return TextUtils.join("/", list);
    }

    @SerializedName("practical_route_disp")
    public List<String> practicalRouteDisp;

    @SerializedName("sp_type")
    public String spType;

    /**
     * The element type is a wildcard, so Gson builds its generic values for each element (maps,
     * strings, numbers) rather than a specific bean.
     */
    @SerializedName("unit_p_disp")
    public List<?> unitPDisp;

    @SerializedName("order_st_disp")
    public String orderStDisp;

    /**
     * Read by isBundle; it is kept as text, so it can also hold non-numeric values, which isBundle
     * treats as not bundled.
     */
    @SerializedName("tray_count")
    public String trayCount;

    @SerializedName("actual_price")
    public String actualPrice = "";
    @SerializedName("od_basic_id")
    public String orderBasicId;
    /**
     * Also the target of od_link_id when deliveryForWaybillInfo builds the object.
     */
    @SerializedName("od_link_id")
    public String orderLinkId;
    @SerializedName("sign_actual_price")
    public String signActualPrice = "";
    @SerializedName("in_wh_actual_price")
    public String inWhActualPrice = "";
    @SerializedName("order_st_point_disp")
    public String orderStPointDisp;


    @SerializedName("arr_point_name")
    public String arrPointName;
    @SerializedName("route")
    public String route;
    public WaybillSaveBean waybillSaveBean;

    @SerializedName("arr_point_disp")
    public String arr_point_disp;
    @SerializedName("order_create_point_name")
    public String orderCreatePointName;


}
