/*
 * Holds one waybill parsed from a JSON object by objectFromData through the shared Gson instance
 * from GsonUtil. Most fields are EditOperate values, one per waybill field. The address, point,
 * member and manager blocks use their own Edit types, and a few plain strings, the route node
 * list, the goods list and a string-to-string map complete it. After objectFromData returns,
 * goodsItems and mPermHide are never null. Being Serializable lets the whole object travel as one
 * value, which works only if every field's type is serializable as well.
 */
package com.talritix.assistant.view.activity.order.data;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;
import com.talritix.assistant.model.entity.waybill.SugBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A saved waybill as the change-order screens edit it: each field's value and whether it may change. */
public class EditOrderData implements Serializable {
    @SerializedName("billing_date")
    public EditOperate billingDate;
    public EditOperate cashreturn;
    @SerializedName("cashreturn_name")
    public EditOperate cashreturnName;
    @SerializedName("cashreturn_paid")
    public EditOperate cashreturnPaid;
    @SerializedName("cashreturn_phone")
    public EditOperate cashreturnPhone;
    @SerializedName("cee_addr_remark")
    public EditOperate ceeAddrRemark;
    @SerializedName("cee_com")
    public EditOperate ceeCom;
    @SerializedName("cee_customer_no")
    public EditOperate ceeCustomerNo;
    @SerializedName("cee_id_num")
    public EditOperate ceeIdNum;
    @SerializedName("cee_industry")
    public EditOperate ceeIndustry;
    @SerializedName("cee_mobile")
    public EditOperate ceeMobile;
    @SerializedName("cee_name")
    public EditOperate ceeName;
    @SerializedName("cee_phone")
    public EditOperate ceePhone;
    @SerializedName("cee_pick_dist")
    public EditOperate ceePickDist;
    @SerializedName("co_delivery")
    public EditOperate coDelivery;
    @SerializedName("co_delivery_adv")
    public EditOperate coDeliveryAdv;
    @SerializedName("co_delivery_f")
    public EditOperate coDeliveryF;
    @SerializedName("co_delivery_fee")
    public EditOperate coDeliveryFee;
    @SerializedName("co_delivery_freight")
    public EditOperate coDeliveryFreight;
    @SerializedName("co_delivery_release_days")
    public EditOperate coDeliveryReleaseDays;
    @SerializedName("co_freight_f")
    public EditOperate coFreightF;
    @SerializedName("co_handling_f")
    public EditOperate coHandlingF;
    @SerializedName("co_in_wh_f")
    public EditOperate coInWhF;
    @SerializedName("co_install_f")
    public EditOperate coInstallF;
    @SerializedName("co_insurance")
    public EditOperate coInsurance;
    @SerializedName("co_make_f")
    public EditOperate coMakeF;
    @SerializedName("co_misc_f")
    public EditOperate coMiscF;
    @SerializedName("co_pay_adv")
    public EditOperate coPayAdv;
    @SerializedName("co_pay_adv_paid")
    public EditOperate coPayAdvPaid;
    @SerializedName("co_pickup_f")
    public EditOperate coPickupF;
    @SerializedName("co_pkg_f")
    public EditOperate coPkgF;
    @SerializedName("co_receipt_f")
    public EditOperate coReceiptF;
    @SerializedName("co_storag_f")
    public EditOperate coStoragF;
    @SerializedName("co_trans_f")
    public EditOperate coTransF;
    @SerializedName("co_upstairs_f")
    public EditOperate coUpstairsF;
    @SerializedName("cor_addr_remark")
    public EditOperate corAddrRemark;
    @SerializedName("cor_com")
    public EditOperate corCom;
    @SerializedName("cor_customer_no")
    public EditOperate corCustomerNo;
    @SerializedName("cor_id_num")
    public EditOperate corIdNum;
    @SerializedName("cor_industry")
    public EditOperate corIndustry;
    @SerializedName("cor_mobile")
    public EditOperate corMobile;
    @SerializedName("cor_name")
    public EditOperate corName;
    @SerializedName("cor_phone")
    public EditOperate corPhone;
    @SerializedName("cor_pick_dist")
    public EditOperate corPickDist;
    @SerializedName("declared_value")
    public EditOperate declaredValue;
    @SerializedName("delivery_mode")
    public EditOperate deliveryMode;
    public EditOperate discount;
    @SerializedName("discount_name")
    public EditOperate discountName;
    @SerializedName("discount_phone")
    public EditOperate discountPhone;
    @SerializedName("entrust_num")
    public EditOperate entrustNum;
    @SerializedName("expected_release_time")
    public EditOperate expectedReleaseTime;
    @SerializedName("goods_num")
    public EditOperate goodsNum;
    @SerializedName("inner_remark")
    public EditOperate innerRemark;
    public EditOperate is_through;
    @SerializedName("notice_delivery")
    public EditOperate noticeDelivery;
    public EditOperate old_is_through;
    @SerializedName("order_num")
    public EditOperate orderNum;
    @SerializedName("pay_arrival")
    public EditOperate payArrival;
    @SerializedName("pay_billing")
    public EditOperate payBilling;
    @SerializedName("pay_billing_paid")
    public EditOperate payBillingPaid;
    @SerializedName("pay_co_delivery")
    public EditOperate payCoDelivery;
    @SerializedName("pay_credit")
    public EditOperate payCredit;
    @SerializedName("pay_mode")
    public EditOperate payMode;
    @SerializedName("pay_monthly")
    public EditOperate payMonthly;
    @SerializedName("pay_owed")
    public EditOperate payOwed;
    @SerializedName("pay_receipt")
    public EditOperate payReceipt;
    public EditOperate pickup;
    @SerializedName("product_type")
    public EditOperate productType;
    @SerializedName("rcv_stn")
    public EditOperate rcvStn;
    public EditOperate rebate;
    @SerializedName("rebate_name")
    public EditOperate rebateName;
    @SerializedName("rebate_paid")
    public EditOperate rebatePaid;
    @SerializedName("rebate_phone")
    public EditOperate rebatePhone;
    @SerializedName("receipt_cat")
    public EditOperate receiptCat;
    @SerializedName("receipt_n")
    public EditOperate receiptN;
    @SerializedName("receipt_num")
    public EditOperate receiptNum;
    @SerializedName("receipt_require")
    public EditOperate receiptRequire;
    public EditOperate remark;
    public EditOperate route;
    @SerializedName("route_id")
    public EditOperate routeId;
    @SerializedName("route_nick")
    public EditOperate routeNick;
    @SerializedName("service_type")
    public EditOperate serviceType;
    @SerializedName("shud_arr_date")
    public EditOperate shudArrDate;
    @SerializedName("tax_inc")
    public EditOperate taxInc;
    /**
     * The key is total_price even though the field is spelled totaPrice, so code reading the total
     * must use this field name.
     */
    @SerializedName("total_price")
    public EditOperate totaPrice;
    @SerializedName("trans_mode")
    public EditOperate transMode;
    @SerializedName("trsp_mode")
    public EditOperate trspMode;
    @SerializedName("truck_length")
    public EditOperate truckLength;
    @SerializedName("truck_type")
    public EditOperate truckType;
    @SerializedName("xpcd_arr_date")
    public EditOperate xpcdArrDate;
    /**
     * Four keys (cor_addr_info, cee_addr_info, arr_info, start_info) parse into the one
     * EditAddressInfo type, so a change to that type alters all four blocks at once.
     */
    @SerializedName("cor_addr_info")
    public EditAddressInfo corAddrInfo;
    @SerializedName("cee_addr_info")
    public EditAddressInfo ceeAddrInfo;
    @SerializedName("arr_info")
    public EditAddressInfo arrInfo;
    @SerializedName("start_info")
    public EditAddressInfo startInfo;
    @SerializedName("arr_point")
    public EditAddressPoint arrPoint;
    @SerializedName("member_info")
    public EditMemberInfo memberInfo;
    @SerializedName("mgr_id_info")
    public EditMgrIdInfo mgrIdInfo;
    /**
     * These three values are plain strings, not EditOperate, and are null when their key is
     * absent.
     */
    @SerializedName("product_line")
    public String productLine;
    @SerializedName("od_link_id")
    public String odLinkID;
    @SerializedName("order_tp_id")
    public String orderTpId;
    /**
     * Null when route_nodes is missing or null; unlike goodsItems it gets no default, so readers
     * must check it.
     */
    @SerializedName("route_nodes")
    public List<SugBean.RouteNodesBean> routeNodes;
    /**
     * The initializer gives an empty list when the key is absent, because Gson runs the implicit
     * no-argument constructor. An explicit JSON null still overwrites it, and objectFromData then
     * repairs that.
     */
    @SerializedName("goods")
    public ArrayList<EditGoodsItem> goodsItems = new ArrayList<>();
    /**
     * Holds the string-to-string map from perm_hide. It gets the same default-then-repair handling
     * as goodsItems, so it is never null after objectFromData.
     */
    @SerializedName("perm_hide")
    public HashMap<String, String> mPermHide = new HashMap<>();

    /**
     * Parses json into a new EditOrderData, then replaces a null goods list or perm_hide map with
     * an empty one, so callers may iterate both without checks. For example, {"goods": null}
     * yields goodsItems of size 0 and an empty mPermHide. A malformed string makes Gson throw its
     * own unchecked exception, which reaches the caller unchanged.
     */
    public static EditOrderData objectFromData(String json) throws org.json.JSONException {
        EditOrderData data = GsonUtil.getGson().fromJson(json, EditOrderData.class);
        if (data.goodsItems == null) {
            data.goodsItems = new ArrayList<>();
        }
        if (data.mPermHide == null) {
            data.mPermHide = new HashMap<>();
        }
        return data;
    }
}
