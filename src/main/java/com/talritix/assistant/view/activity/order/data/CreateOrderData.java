/*
 * Holds an order form's values as public fields and turns them into the JSON body of an order
 * request. getJsonObject writes the full set of keys, with fallbacks for empty addresses, a null
 * route or product line and a blank price mode. getJsonObjectForEdit compares the same fields
 * against an EditOrderData snapshot of the saved order and writes only the keys whose values
 * differ. It uses notEquals for text and notEqualsFloat for amounts, and rebuilds nested address,
 * route, product-line and goods entries when they change. Callers fill the fields first and then
 * call one builder; neither builder changes the fields, and a JSONException in either one returns
 * whatever was added before it.
 */
package com.talritix.assistant.view.activity.order.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import app.util.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain public fields with no accessors: screens write them directly and the two builders read
 * them. Fields initialised to "" go out as empty strings when unset, while the later groups with
 * no initialiser start as null.
 */
public class CreateOrderData {

    /**
     * Header values; in edit mode only order_num and billing_date among these are diffed, against
     * savedOrderData.orderNum and billingDate.
     */
    public String orderNumber = "";
    public String billingDate = "";
    public String orderCreatorName = "";
    public String startPoint = "";
    public String arrPoint = "";
    /**
     * Origin address; getJsonObject always writes it as a nested start_info object, even when all
     * its parts are empty, unlike the destination, consignor and consignee addresses.
     */
    public CreateOrderSetAddress startInfo = new CreateOrderSetAddress();
    /**
     * Receiving station id kept as text; getJsonObjectForEdit parses the saved counterpart as an
     * int before deciding whether to send it.
     */
    public String rcvStn = "";
    /**
     * Destination address; when every one of its parts is empty, getJsonObject sends arr_info as
     * an empty string instead of an object.
     */
    public ArrInfo arrInfo = new ArrInfo();
    /**
     * Empty through flags are left out of getJsonObject's body rather than being sent as empty
     * strings.
     */
    public String is_through = "";
    public String old_is_through = "";

    public String transMode = "";
    /**
     * Route nodes as ready-built JSON; null becomes an empty array in getJsonObject, and in edit
     * mode the route is compared as text with the Gson form of the saved route nodes.
     */
    public JSONArray route;
    /**
     * No initialiser, so this stays null until set. org.json's put with a null value removes the
     * key rather than writing null, so an unset productType is left out of the request, as are the
     * other uninitialised text fields below.
     */
    public String productType;
    /**
     * Product line array; getJsonObject sends "" when it is null, and getJsonObjectForEdit reads
     * only the "name" of its first element when comparing it with the saved product line name.
     */
    public JSONArray productLine;


    /**
     * Member bank and contact details; in edit mode these, together with coDeliveryMode and
     * memberCode, are compared against savedOrderData.memberInfo rather than top-level saved
     * fields.
     */
    public String openBank;
    public String bankCardNum;
    public String cardHolder;
    public String contactPhone;
    public String memberCode;
    /**
     * Sent as a JSON boolean; in edit mode the saved value "1" maps to true and anything else to
     * false before comparing.
     */
    public boolean taxInc;




    public String serviceType = "";

    /**
     * Scheduling, vehicle and count fields, each sent as text and diffed in edit mode with
     * notEquals, so "5" and "5.0" count as different.
     */
    public String xpcdArrDate = "";
    public String shudArrDate = "";
    public String deliveryMode = "";
    public String truckType = "";
    public String truckLength = "";
    public String goodsNum = "";
    public String entrustNum = "";
    /**
     * Written alongside the scheduling fields by getJsonObject, but in edit mode compared with
     * memberInfo.coDeliveryMode.
     */
    public String coDeliveryMode = "";

    /**
     * Consignor (cor) contact fields, diffed one by one with notEquals in edit mode; the consignee
     * (cee) group below mirrors this layout key for key.
     */
    public String corCustomerNo = "";
    public String corIndustry = "";
    public String corCom = "";
    public String corName = "";
    public String corMobile = "";
    public String corPhone = "";
    public String corIdNum = "";

    /**
     * Consignor address; its showVal decides both whether it is sent at all and, in edit mode,
     * whether it counts as changed, so a change only to province or street with the same showVal
     * is not sent.
     */
    public CreateOrderSetAddress corAddrInfo = new CreateOrderSetAddress();
    public String corAddrRemark = "";
    public String corPickDist = "";

    public String ceeCustomerNo = "";
    public String ceeIndustry = "";
    public String ceeCom = "";
    public String ceeName = "";
    public String ceeMobile = "";
    public String ceePhone = "";
    public String ceeIdNum = "";

    public CreateOrderSetAddress ceeAddrInfo = new CreateOrderSetAddress();
    public String ceeAddrRemark = "";
    public String ceePickDist = "";

    /**
     * Goods rows serialised through Gson, so keys follow GoodsInfo's SerializedName annotations;
     * in edit mode they are compared with savedOrderData.goodsItems by count first and then field
     * by field.
     */
    public ArrayList<GoodsInfo> goods = new ArrayList<>();
    /**
     * Total price as text; in edit mode it is compared numerically, so "100" and "100.00" are
     * treated as equal.
     */
    public String totaPrice = "";

    public String coFreightF = "";

    /**
     * Amount, paid flag and payee for rebate, cash return and discount; amounts are compared with
     * notEqualsFloat, names and phones with notEquals.
     */
    public String rebate;
    /**
     * getJsonObject sends this as the string "1" or "0", while cashreturnPaid and the other paid
     * flags go out as JSON booleans; getJsonObjectForEdit sends rebate_paid as a boolean.
     */
    public boolean rebatePaid;
    public String rebateName;
    public String rebatePhone;
    public String cashreturn;
    public boolean cashreturnPaid;
    public String cashreturnName;
    public String cashreturnPhone;
    public String discount;
    public String discountName;
    public String discountPhone;


    /**
     * Fee and payment amounts kept as text; in edit mode each is compared numerically except
     * payMode and coDeliveryReleaseDays, which use plain text comparison.
     */
    public String coDeliveryF;
    public String coPickupF;
    public String coReceiptF;
    public String coHandlingF;
    public String coUpstairsF;
    public String declaredValue;
    public String coInsurance;
    public String coTransF;
    public String coPkgF;
    public String coInWhF;
    public String coPayAdv;
    /**
     * Like rebatePaid and cashreturnPaid, this flag is diffed only when the saved flag exists and
     * its amount field is non-empty.
     */
    public boolean coPayAdvPaid;
    public String coDeliveryAdv;
    public String coStoragF;
    public String coInstallF;
    public String coMiscF;
    public String coMakeF;
    public String payMode;
    public String payBilling;
    /**
     * Unlike the rebate-style flags, this one is sent in edit mode whenever the saved flag is
     * missing, with no check on payBilling.
     */
    public boolean payBillingPaid;
    public String payArrival;
    public String payCredit;
    public String payMonthly;
    public String payReceipt;
    public String payCoDelivery;
    public String payOwed;
    public String coDelivery;
    public String coDeliveryReleaseDays;
    public String coDeliveryFee;
    public String coDeliveryFreight;




    /**
     * Booleans that getJsonObjectForEdit sends when the saved flag is missing or when its
     * "1"-means-true reading differs from the current value.
     */
    public boolean noticeDelivery;
    public boolean pickup;
    public String coPickupDate;
    public String receiptCat;
    public String receiptN;
    public String receiptNum;
    public String expectedReleaseTime;
    public String receiptRequire;
    public String trspMode;
    public String innerRemark;
    public String remark;
    /**
     * Route and template identifiers; getJsonObject writes all of them, and getJsonObjectForEdit
     * diffs routeId and routeNick.
     */
    public String sysOrderNum;
    public String routeId;
    public String mgrId;
    /**
     * An empty or null priceMode is sent as "0" by getJsonObject.
     */
    public String priceMode;
    public String orderTpId;
    public String reservation_num;
    public String routeNick;
    public String routeTime;
    public String transHour;



    /**
     * Builds the full request body: fields are written under snake_case keys in a fixed order, and
     * isCOCheck is passed through as is_co_check. Nested addresses are expanded into objects,
     * empty optional addresses become "", goods are serialised via Gson, and null values drop
     * their keys.
     */
    public JSONObject getJsonObject(boolean isCOCheck) {
        // This Gson instance serves only the goods list; the rest of the body is assembled by hand
        // with JSONObject.put.
        Gson gson = new Gson();

        JSONObject json = new JSONObject();



        try {
            json.put("order_num", orderNumber);
            json.put("billing_date", billingDate);
            json.put("order_creator_name", orderCreatorName);
            json.put("start_point", startPoint);
            json.put("arr_point", arrPoint);

            // start_info is built without an emptiness check, so it is always an object whose
            // seven keys may all be empty strings.
            JSONObject json_info = new JSONObject();
            json_info.put("show_val", startInfo.showVal);
            json_info.put("province", startInfo.province);
            json_info.put("city", startInfo.city);
            json_info.put("district", startInfo.district);
            json_info.put("street", startInfo.street);
            json_info.put("adcode", startInfo.adcode);
            json_info.put("poi", startInfo.poi);
            json.put("start_info", json_info);

            json.put("rcv_stn", rcvStn);
            if (!TextUtils.isEmpty(is_through)) {
                json.put("is_through", is_through);
            }
            if (!TextUtils.isEmpty(old_is_through)) {
                json.put("old_is_through", old_is_through);
            }
            // The destination counts as absent only when all its parts are empty, and then
            // arr_info is the empty string. Example: with only city set, the full object is sent
            // with nine keys, eight of them empty strings.
            if (TextUtils.isEmpty(arrInfo.id) &&
                    TextUtils.isEmpty(arrInfo.id) &&
                    TextUtils.isEmpty(arrInfo.province) &&
                    TextUtils.isEmpty(arrInfo.city) &&
                    TextUtils.isEmpty(arrInfo.district) &&
                    TextUtils.isEmpty(arrInfo.street) &&
                    TextUtils.isEmpty(arrInfo.adcode) &&
                    TextUtils.isEmpty(arrInfo.poi) &&
                    TextUtils.isEmpty(arrInfo.showVal) &&
                    TextUtils.isEmpty(arrInfo.showPVal)) {
                json.put("arr_info", "");
            } else {
                JSONObject json_arr = new JSONObject();
                json_arr.put("id", arrInfo.id);
                json_arr.put("province", arrInfo.province);
                json_arr.put("city", arrInfo.city);
                json_arr.put("district", arrInfo.district);
                json_arr.put("street", arrInfo.street);
                json_arr.put("adcode", arrInfo.adcode);
                json_arr.put("poi", arrInfo.poi);
                json_arr.put("show_val", arrInfo.showVal);
                json_arr.put("show_p_val", arrInfo.showPVal);
                json.put("arr_info", json_arr);
            }

            // A null product line is sent as "" while a null route becomes [], so the two keys
            // differ in shape when unset.
            if (productLine != null) {
                json.put("product_line", productLine);
            } else {
                json.put("product_line", "");
            }
            json.put("trans_mode", transMode);
            if (route != null) {
                json.put("route", route);
            } else {
                json.put("route", new JSONArray());
            }
            json.put("product_type", productType);
            json.put("open_bank", openBank);
            json.put("bank_card_num", bankCardNum);
            json.put("card_holder", cardHolder);
            json.put("contact_phone", contactPhone);
            json.put("service_type", serviceType);

            json.put("xpcd_arr_date", xpcdArrDate);
            json.put("shud_arr_date", shudArrDate);
            json.put("delivery_mode", deliveryMode);
            json.put("truck_type", truckType);
            json.put("truck_length", truckLength);
            json.put("goods_num", goodsNum);
            json.put("entrust_num", entrustNum);
            json.put("co_delivery_mode", coDeliveryMode);

            json.put("cor_customer_no", corCustomerNo);
            json.put("cor_industry", corIndustry);
            json.put("cor_com", corCom);
            json.put("cor_name", corName);
            json.put("cor_mobile", corMobile);
            json.put("cor_phone", corPhone);
            json.put("cor_id_num", corIdNum);

            // The consignor address is sent as an object only when showVal is non-empty; a filled
            // province with an empty showVal still yields "".
            if (corAddrInfo != null && !TextUtils.isEmpty(corAddrInfo.showVal)) {
                JSONObject json_co_addr = new JSONObject();
                json_co_addr.put("show_val", corAddrInfo.showVal);
                json_co_addr.put("province", corAddrInfo.province);
                json_co_addr.put("city", corAddrInfo.city);
                json_co_addr.put("district", corAddrInfo.district);
                json_co_addr.put("street", corAddrInfo.street);
                json_co_addr.put("adcode", corAddrInfo.adcode);
                json_co_addr.put("poi", corAddrInfo.poi);
                json.put("cor_addr_info", json_co_addr);
            } else {
                json.put("cor_addr_info", "");
            }
            json.put("cor_addr_remark", corAddrRemark);
            json.put("cor_pick_dist", corPickDist);

            json.put("cee_customer_no", ceeCustomerNo);
            json.put("cee_industry", ceeIndustry);
            json.put("cee_com", ceeCom);
            json.put("cee_name", ceeName);
            json.put("cee_mobile", ceeMobile);
            json.put("cee_phone", ceePhone);
            json.put("cee_id_num", ceeIdNum);

            // The consignee follows the same rule: without a showVal its address goes out as an
            // empty string.
            if (ceeAddrInfo != null && !TextUtils.isEmpty(ceeAddrInfo.showVal)) {
                JSONObject json_cee_addr = new JSONObject();
                json_cee_addr.put("show_val", ceeAddrInfo.showVal);
                json_cee_addr.put("province", ceeAddrInfo.province);
                json_cee_addr.put("city", ceeAddrInfo.city);
                json_cee_addr.put("district", ceeAddrInfo.district);
                json_cee_addr.put("street", ceeAddrInfo.street);
                json_cee_addr.put("adcode", ceeAddrInfo.adcode);
                json_cee_addr.put("poi", ceeAddrInfo.poi);
                json.put("cee_addr_info", json_cee_addr);
            } else {
                json.put("cee_addr_info", "");
            }
            json.put("cee_addr_remark", ceeAddrRemark);
            json.put("cee_pick_dist", ceePickDist);

            // Gson produces a JSON array string that is parsed back into an org.json JSONArray so
            // it can nest inside this object; an empty list yields [].
            json.put("goods", new JSONArray(gson.toJson(goods)));
            json.put("total_price", totaPrice);

            // Booleans go in here as JSON true or false, whereas rebate_paid two lines below is
            // converted to "1" or "0" text.
            json.put("tax_inc", taxInc);
            json.put("co_freight_f", coFreightF);
            json.put("rebate", rebate);
            json.put("rebate_paid", rebatePaid ? "1" : "0");
            json.put("rebate_name", rebateName);
            json.put("rebate_phone", rebatePhone);
            json.put("cashreturn", cashreturn);
            json.put("cashreturn_paid", cashreturnPaid);
            json.put("cashreturn_name", cashreturnName);
            json.put("cashreturn_phone", cashreturnPhone);
            json.put("discount", discount);
            json.put("discount_name", discountName);
            json.put("discount_phone", discountPhone);


            json.put("co_delivery_f", coDeliveryF);
            json.put("co_pickup_f", coPickupF);
            json.put("co_receipt_f", coReceiptF);
            json.put("co_handling_f", coHandlingF);
            json.put("co_upstairs_f", coUpstairsF);
            json.put("declared_value", declaredValue);
            json.put("co_insurance", coInsurance);
            json.put("co_trans_f", coTransF);
            json.put("co_pkg_f", coPkgF);
            json.put("co_in_wh_f", coInWhF);
            json.put("co_pay_adv", coPayAdv);
            json.put("co_pay_adv_paid", coPayAdvPaid);
            json.put("co_delivery_adv", coDeliveryAdv);
            json.put("co_storage_f", coStoragF);
            json.put("co_install_f", coInstallF);
            json.put("co_misc_f", coMiscF);
            json.put("co_make_f", coMakeF);
            json.put("pay_mode", payMode);
            json.put("pay_billing", payBilling);
            json.put("pay_billing_paid", payBillingPaid);
            json.put("pay_arrival", payArrival);
            json.put("pay_credit", payCredit);
            json.put("pay_monthly", payMonthly);
            json.put("pay_receipt", payReceipt);
            json.put("pay_co_delivery", payCoDelivery);
            json.put("pay_owed", payOwed);
            json.put("co_delivery", coDelivery);
            json.put("co_delivery_release_days", coDeliveryReleaseDays);
            json.put("co_delivery_fee", coDeliveryFee);
            json.put("co_delivery_freight", coDeliveryFreight);
            json.put("member_code", memberCode);

            json.put("mgr_id", mgrId);


            json.put("notice_delivery", noticeDelivery);
            json.put("pickup", pickup);
            json.put("co_pickup_date", coPickupDate);
            json.put("receipt_cat", receiptCat);
            json.put("receipt_n", receiptN);
            json.put("receipt_num", receiptNum);
            json.put("expected_release_time", expectedReleaseTime);
            json.put("receipt_require", receiptRequire);
            json.put("trsp_mode", trspMode);
            json.put("inner_remark", innerRemark);
            json.put("remark", remark);
            json.put("sys_order_num", sysOrderNum);
            json.put("route_id", routeId);

            json.put("route_nick", routeNick);
            json.put("route_time", routeTime);
            json.put("trans_hour", transHour);

            // A blank price mode defaults to "0"; any other value is passed through unchanged.
            if (TextUtils.isEmpty(priceMode)) {
                json.put("price_mode", "0");
            } else {
                json.put("price_mode", priceMode);
            }
            json.put("order_tp_id", orderTpId);
            json.put("reservation_num", reservation_num);
            // The only value not taken from a field: the caller's flag decides is_co_check.
            json.put("is_co_check", isCOCheck);


        } catch (JSONException e) {
            // A failed put skips all the puts after it; the partly filled object is still
            // returned, and the printed trace is the only sign of the failure.
            e.printStackTrace();
        }

        return json;
    }


    /**
     * Builds a partial body for editing a saved order: each field is compared with its counterpart
     * in savedOrderData and written only when it differs, so an unchanged order yields few or no
     * keys. A missing saved counterpart usually means the current value is sent when it is
     * non-empty or non-zero. savedOrderData is read at once and only read, so it must be non-null.
     */
    public JSONObject getJsonObjectForEdit(EditOrderData savedOrderData) {
        Gson gson = new Gson();
        JSONObject json = new JSONObject();

        try {
            // notEquals with a null saved entry reports a change only for non-empty text, so an
            // empty order number against a missing saved one is not sent.
            if (notEquals(savedOrderData.orderNum, orderNumber)) {
                json.put("order_num", orderNumber);
            }

            if (notEquals(savedOrderData.billingDate, billingDate)) {
                json.put("billing_date", billingDate);
            }

            // Not a diff: a non-empty current value is always sent, otherwise the saved value is
            // echoed back, so the server receives each through flag whenever either side has one.
            if (!TextUtils.isEmpty(is_through)) {
                json.put("is_through", is_through);
            } else {
                if (savedOrderData.is_through != null && !TextUtils.isEmpty(savedOrderData.is_through.value)) {
                    json.put("is_through", savedOrderData.is_through.value);
                }
            }

            if (!TextUtils.isEmpty(old_is_through)) {
                json.put("old_is_through", old_is_through);
            } else {
                if (savedOrderData.old_is_through != null && !TextUtils.isEmpty(savedOrderData.old_is_through.value)) {
                    json.put("old_is_through", savedOrderData.old_is_through.value);
                }
            }

            // The saved destination point is an object whose id is compared with the current
            // arrPoint text; with no saved point, only a non-empty arrPoint is sent.
            if (savedOrderData.arrPoint != null) {
                if (!TextUtils.equals(savedOrderData.arrPoint.id, arrPoint)) {
                    json.put("arr_point", arrPoint);
                }
            } else {
                if (!TextUtils.isEmpty(arrPoint)) {
                    json.put("arr_point", arrPoint);
                }
            }

            // An origin change is detected by showVal alone; when it differs, the whole start_info
            // object is sent, and with no saved origin the current one is sent whenever it exists,
            // even if empty.
            if (savedOrderData.startInfo != null) {
                if (!TextUtils.equals(savedOrderData.startInfo.showVal, startInfo.showVal)) {
                    if (startInfo != null) {
                        JSONObject json_info = new JSONObject();
                        json_info.put("show_val", startInfo.showVal);
                        json_info.put("province", startInfo.province);
                        json_info.put("city", startInfo.city);
                        json_info.put("district", startInfo.district);
                        json_info.put("street", startInfo.street);
                        json_info.put("adcode", startInfo.adcode);
                        json_info.put("poi", startInfo.poi);
                        json.put("start_info", json_info);
                    }
                }
            } else {
                if (startInfo != null) {
                    JSONObject json_info = new JSONObject();
                    json_info.put("show_val", startInfo.showVal);
                    json_info.put("province", startInfo.province);
                    json_info.put("city", startInfo.city);
                    json_info.put("district", startInfo.district);
                    json_info.put("street", startInfo.street);
                    json_info.put("adcode", startInfo.adcode);
                    json_info.put("poi", startInfo.poi);
                    json.put("start_info", json_info);
                }
            }

            // Example: saved "0" with current "" gives differing texts, Integer.valueOf yields 0
            // and rcvStn is empty, so nothing is sent; saved "12" with current "" sends rcv_stn as
            // an empty string.
            if (savedOrderData.rcvStn != null) {
                if (!TextUtils.equals(savedOrderData.rcvStn.value, rcvStn)) {
                    // a saved station id of 0 counts as unset; non-numeric values are always sent
                    try {
                        if (Integer.valueOf(savedOrderData.rcvStn.value) != 0 || !TextUtils.isEmpty(rcvStn)) {
                            json.put("rcv_stn", rcvStn);
                        }
                    } catch (Exception e) {
                        json.put("rcv_stn", rcvStn);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(rcvStn)) {
                    json.put("rcv_stn", rcvStn);
                }
            }

            // As with start_info, only showVal decides. A missing saved destination sends arr_info
            // whenever arrInfo is non-null, regardless of emptiness, unlike getJsonObject's
            // empty-string rule.
            if (savedOrderData.arrInfo != null) {
                if (!TextUtils.equals(savedOrderData.arrInfo.showVal, arrInfo.showVal)) {
                    JSONObject json_arr = new JSONObject();
                    json_arr.put("id", arrInfo.id);
                    json_arr.put("province", arrInfo.province);
                    json_arr.put("city", arrInfo.city);
                    json_arr.put("district", arrInfo.district);
                    json_arr.put("street", arrInfo.street);
                    json_arr.put("adcode", arrInfo.adcode);
                    json_arr.put("poi", arrInfo.poi);
                    json_arr.put("show_val", arrInfo.showVal);
                    json_arr.put("show_p_val", arrInfo.showPVal);
                    json.put("arr_info", json_arr);
                }
            } else {
                if (arrInfo != null) {
                    JSONObject json_arr = new JSONObject();
                    json_arr.put("id", arrInfo.id);
                    json_arr.put("province", arrInfo.province);
                    json_arr.put("city", arrInfo.city);
                    json_arr.put("district", arrInfo.district);
                    json_arr.put("street", arrInfo.street);
                    json_arr.put("adcode", arrInfo.adcode);
                    json_arr.put("poi", arrInfo.poi);
                    json_arr.put("show_val", arrInfo.showVal);
                    json_arr.put("show_p_val", arrInfo.showPVal);
                    json.put("arr_info", json_arr);
                }
            }

            // The saved product line is a plain name, so only the current array's first element is
            // checked. Example: saved "A" with current [{name:"B"}] sends it, while saved "A" with
            // an empty or null array sends nothing. If that first element has no "name" key,
            // getString throws and the catch at the end stops the rest of the diff.
            if (TextUtils.isEmpty(savedOrderData.productLine)) {
                if (productLine != null && productLine.length() != 0) {
                    json.put("product_line", productLine);
                }
            } else {
                if (productLine != null && productLine.length() > 0) {
                    JSONObject jsonObject = productLine.getJSONObject(0);
                    String savedProductName = jsonObject.getString("name");
                    if (!TextUtils.equals(savedOrderData.productLine, savedProductName)) {
                        json.put("product_line", productLine);
                    }
                }
            }

            if (notEquals(savedOrderData.transMode, transMode)) {
                json.put("trans_mode", transMode);
            }

            // Routes are compared as JSON text: the saved nodes are serialised with Gson and
            // matched against route.toString(), so the same content in another key order or number
            // format still counts as changed. A null current route is not sent in either branch.
            if (savedOrderData.routeNodes != null) {
                JSONArray jsonArray = new JSONArray(new Gson().toJson(savedOrderData.routeNodes));
                if (route != null && !TextUtils.equals(jsonArray.toString(), route.toString())) {
                    json.put("route", route);
                }
            } else {
                if (route != null) {
                    json.put("route", route);
                }
            }

            if (notEquals(savedOrderData.productType, productType)) {
                json.put("product_type", productType);
            }


            // With saved member info present, each value is sent when it differs, including a
            // change to empty; without it, only non-empty values are sent.
            if (savedOrderData.memberInfo != null) {
                if (!TextUtils.equals(openBank, savedOrderData.memberInfo.openBank)) {
                    json.put("open_bank", openBank);
                }
                if (!TextUtils.equals(bankCardNum, savedOrderData.memberInfo.bankCardNum)) {
                    json.put("bank_card_num", bankCardNum);
                }
                if (!TextUtils.equals(cardHolder, savedOrderData.memberInfo.cardHolder)) {
                    json.put("card_holder", cardHolder);
                }
                if (!TextUtils.equals(contactPhone, savedOrderData.memberInfo.contactPhone)) {
                    json.put("contact_phone", contactPhone);
                }
                if (!TextUtils.equals(coDeliveryMode, savedOrderData.memberInfo.coDeliveryMode)) {
                    json.put("co_delivery_mode", coDeliveryMode);
                }
                if (!TextUtils.equals(memberCode, savedOrderData.memberInfo.memberCode)) {
                    json.put("member_code", memberCode);
                }
            } else {
                if (!TextUtils.isEmpty(openBank)) {
                    json.put("open_bank", openBank);
                }
                if (!TextUtils.isEmpty(bankCardNum)) {
                    json.put("bank_card_num", bankCardNum);
                }
                if (!TextUtils.isEmpty(cardHolder)) {
                    json.put("card_holder", cardHolder);
                }
                if (!TextUtils.isEmpty(contactPhone)) {
                    json.put("contact_phone", contactPhone);
                }
                if (!TextUtils.isEmpty(coDeliveryMode)) {
                    json.put("co_delivery_mode", coDeliveryMode);
                }
                if (!TextUtils.isEmpty(memberCode)) {
                    json.put("member_code", memberCode);
                }
            }


            // Plain text diffs: a missing saved entry sends only non-empty text, otherwise any
            // textual difference is sent.
            if (notEquals(savedOrderData.serviceType, serviceType)) {
                json.put("service_type", serviceType);
            }
            if (notEquals(savedOrderData.xpcdArrDate, xpcdArrDate)) {
                json.put("xpcd_arr_date", xpcdArrDate);
            }
            if (notEquals(savedOrderData.shudArrDate, shudArrDate)) {
                json.put("shud_arr_date", shudArrDate);
            }
            if (notEquals(savedOrderData.deliveryMode, deliveryMode)) {
                json.put("delivery_mode", deliveryMode);
            }
            if (notEquals(savedOrderData.truckType, truckType)) {
                json.put("truck_type", truckType);
            }
            if (notEquals(savedOrderData.truckLength, truckLength)) {
                json.put("truck_length", truckLength);
            }
            if (notEquals(savedOrderData.goodsNum, goodsNum)) {
                json.put("goods_num", goodsNum);
            }
            if (notEquals(savedOrderData.entrustNum, entrustNum)) {
                json.put("entrust_num", entrustNum);
            }


            if (notEquals(savedOrderData.corCustomerNo, corCustomerNo)) {
                json.put("cor_customer_no", corCustomerNo);
            }
            if (notEquals(savedOrderData.corIndustry, corIndustry)) {
                json.put("cor_industry", corIndustry);
            }
            if (notEquals(savedOrderData.corCom, corCom)) {
                json.put("cor_com", corCom);
            }
            if (notEquals(savedOrderData.corName, corName)) {
                json.put("cor_name", corName);
            }
            if (notEquals(savedOrderData.corMobile, corMobile)) {
                json.put("cor_mobile", corMobile);
            }
            if (notEquals(savedOrderData.corPhone, corPhone)) {
                json.put("cor_phone", corPhone);
            }
            if (notEquals(savedOrderData.corIdNum, corIdNum)) {
                json.put("cor_id_num", corIdNum);
            }

            // Consignor address: with a saved address, only a different showVal triggers sending;
            // with none, a non-empty showVal is required, matching getJsonObject's rule.
            if (savedOrderData.corAddrInfo != null) {
                if (corAddrInfo != null && !TextUtils.equals(corAddrInfo.showVal, savedOrderData.corAddrInfo.showVal)) {
                    JSONObject json_cor_addr = new JSONObject();
                    json_cor_addr.put("show_val", corAddrInfo.showVal);
                    json_cor_addr.put("province", corAddrInfo.province);
                    json_cor_addr.put("city", corAddrInfo.city);
                    json_cor_addr.put("district", corAddrInfo.district);
                    json_cor_addr.put("street", corAddrInfo.street);
                    json_cor_addr.put("adcode", corAddrInfo.adcode);
                    json_cor_addr.put("poi", corAddrInfo.poi);
                    json.put("cor_addr_info", json_cor_addr);
                }
            } else {
                if (corAddrInfo != null && !TextUtils.isEmpty(corAddrInfo.showVal)){
                    JSONObject json_cor_addr = new JSONObject();
                    json_cor_addr.put("show_val", corAddrInfo.showVal);
                    json_cor_addr.put("province", corAddrInfo.province);
                    json_cor_addr.put("city", corAddrInfo.city);
                    json_cor_addr.put("district", corAddrInfo.district);
                    json_cor_addr.put("street", corAddrInfo.street);
                    json_cor_addr.put("adcode", corAddrInfo.adcode);
                    json_cor_addr.put("poi", corAddrInfo.poi);
                    json.put("cor_addr_info", json_cor_addr);
                }
            }

            if (notEquals(savedOrderData.corAddrRemark, corAddrRemark)) {
                json.put("cor_addr_remark", corAddrRemark);
            }
            if (notEquals(savedOrderData.corPickDist, corPickDist)) {
                json.put("cor_pick_dist", corPickDist);
            }

            if (notEquals(savedOrderData.ceeCustomerNo, ceeCustomerNo)) {
                json.put("cee_customer_no", ceeCustomerNo);
            }
            if (notEquals(savedOrderData.ceeIndustry, ceeIndustry)) {
                json.put("cee_industry", ceeIndustry);
            }
            if (notEquals(savedOrderData.ceeCom, ceeCom)) {
                json.put("cee_com", ceeCom);
            }
            if (notEquals(savedOrderData.ceeName, ceeName)) {
                json.put("cee_name", ceeName);
            }
            if (notEquals(savedOrderData.ceeMobile, ceeMobile)) {
                json.put("cee_mobile", ceeMobile);
            }
            if (notEquals(savedOrderData.ceePhone, ceePhone)) {
                json.put("cee_phone", ceePhone);
            }
            if (notEquals(savedOrderData.ceeIdNum, ceeIdNum)) {
                json.put("cee_id_num", ceeIdNum);
            }

            // The same two rules apply to the consignee address.
            if (savedOrderData.ceeAddrInfo != null) {
                if (ceeAddrInfo != null && !TextUtils.equals(ceeAddrInfo.showVal, savedOrderData.ceeAddrInfo.showVal)) {
                    JSONObject json_cee_addr = new JSONObject();
                    json_cee_addr.put("show_val", ceeAddrInfo.showVal);
                    json_cee_addr.put("province", ceeAddrInfo.province);
                    json_cee_addr.put("city", ceeAddrInfo.city);
                    json_cee_addr.put("district", ceeAddrInfo.district);
                    json_cee_addr.put("street", ceeAddrInfo.street);
                    json_cee_addr.put("adcode", ceeAddrInfo.adcode);
                    json_cee_addr.put("poi", ceeAddrInfo.poi);
                    json.put("cee_addr_info", json_cee_addr);
                }
            } else {
                if (ceeAddrInfo != null && !TextUtils.isEmpty(ceeAddrInfo.showVal)) {
                    JSONObject json_cee_addr = new JSONObject();
                    json_cee_addr.put("show_val", ceeAddrInfo.showVal);
                    json_cee_addr.put("province", ceeAddrInfo.province);
                    json_cee_addr.put("city", ceeAddrInfo.city);
                    json_cee_addr.put("district", ceeAddrInfo.district);
                    json_cee_addr.put("street", ceeAddrInfo.street);
                    json_cee_addr.put("adcode", ceeAddrInfo.adcode);
                    json_cee_addr.put("poi", ceeAddrInfo.poi);
                    json.put("cee_addr_info", json_cee_addr);
                }
            }

            if (notEquals(savedOrderData.ceeAddrRemark, ceeAddrRemark)) {
                json.put("cee_addr_remark", ceeAddrRemark);
            }
            if (notEquals(savedOrderData.ceePickDist, ceePickDist)) {
                json.put("cee_pick_dist", ceePickDist);
            }

            // Two paths: when the row counts differ the whole list is resent, and when they match
            // the rows are compared field by field and the list is resent on any difference.
            if (savedOrderData.goodsItems != null) {
                if (savedOrderData.goodsItems.size() != goods.size()) {
                    // Starts from the current rows in their Gson form.
                    JSONArray jsonArray = new JSONArray(gson.toJson(goods));
                    // When rows were removed, the saved rows past the current count are rebuilt
                    // from their saved values and appended, so the array keeps the saved length.
                    // Example: 3 saved rows and 1 current row give current row 0 followed by saved
                    // rows 1 and 2. When rows were added, the current list goes out alone.
                    if (savedOrderData.goodsItems.size() > goods.size()) {
                        for (int i = goods.size(); i < savedOrderData.goodsItems.size(); i++) {
                            EditGoodsItem savedGoodsItem = savedOrderData.goodsItems.get(i);
                            // Each appended row copies twenty-one saved fields, while code is not
                            // copied and stays "". Every copied EditOperate is dereferenced, so
                            // these saved rows must carry all of them.
                            GoodsInfo jsonGoodsItem = new GoodsInfo();
                            jsonGoodsItem.name = savedGoodsItem.name.value;
                            jsonGoodsItem.subtotalPrice = savedGoodsItem.subtotalPrice.value;
                            jsonGoodsItem.pkg = savedGoodsItem.pkg.value;
                            jsonGoodsItem.pkgService = savedGoodsItem.pkgService.value;
                            jsonGoodsItem.num = savedGoodsItem.num.value;
                            jsonGoodsItem.trayCount = savedGoodsItem.trayCount.value;
                            jsonGoodsItem.weightPerNum = savedGoodsItem.weightPerNum.value;
                            jsonGoodsItem.weight = savedGoodsItem.weight.value;
                            jsonGoodsItem.weightUnitPrice = savedGoodsItem.weightUnitPrice.value;
                            jsonGoodsItem.volume = savedGoodsItem.volume.value;
                            jsonGoodsItem.length = savedGoodsItem.length.value;
                            jsonGoodsItem.width = savedGoodsItem.width.value;
                            jsonGoodsItem.high = savedGoodsItem.high.value;
                            jsonGoodsItem.volumePerNum = savedGoodsItem.volumePerNum.value;
                            jsonGoodsItem.volumeUnitPrice = savedGoodsItem.volumeUnitPrice.value;
                            jsonGoodsItem.unitP = savedGoodsItem.unitP.value;
                            jsonGoodsItem.unitPUnit = savedGoodsItem.unitPUnit.value;
                            jsonGoodsItem.cat = savedGoodsItem.cat.value;
                            jsonGoodsItem.spec = savedGoodsItem.spec.value;
                            jsonGoodsItem.model = savedGoodsItem.model.value;
                            jsonGoodsItem.special = savedGoodsItem.special.value;

                            // Gson renders the row with its SerializedName keys, and parsing it
                            // into a JSONObject lets it join the org.json array.
                            jsonArray.put(new JSONObject(gson.toJson(jsonGoodsItem)));
                        }
                    }

                    json.put("goods", jsonArray);
                } else {
                    boolean notifyChanged = false; // 如果有一个地方变化， 就需要notify
                    // Each saved row is compared with every current row; the first differing pair
                    // sets notifyChanged, and break leaves only the inner loop, so the outer loop
                    // keeps scanning. Example: with one row each, saved num "2" and current num
                    // "3", isChange is true and goods is resent.
                    for (EditGoodsItem savedGoodsItem : savedOrderData.goodsItems) {
                        for (GoodsInfo jsonGoodsItem : goods) {

                            // Measures and prices go through notEqualsFloat and labels through
                            // notEquals; length, width, high, weightUnitPrice, volumePerNum,
                            // volumeUnitPrice and code are not part of this check.
                            boolean isChange =
                                    (notEquals(savedGoodsItem.name, jsonGoodsItem.name)) ||
                                            (notEquals(savedGoodsItem.pkgService, jsonGoodsItem.pkgService)) ||
                                            (notEquals(savedGoodsItem.num, jsonGoodsItem.num)) ||
                                            (notEqualsFloat(savedGoodsItem.weightPerNum, jsonGoodsItem.weightPerNum)) ||
                                            (notEquals(savedGoodsItem.pkg, jsonGoodsItem.pkg)) ||
                                            (notEqualsFloat(savedGoodsItem.weight, jsonGoodsItem.weight)) ||
                                            (notEqualsFloat(savedGoodsItem.volume, jsonGoodsItem.volume)) ||
                                            (notEqualsFloat(savedGoodsItem.trayCount, jsonGoodsItem.trayCount)) ||
                                            (notEquals(savedGoodsItem.special, jsonGoodsItem.special)) ||
                                            (notEqualsFloat(savedGoodsItem.unitP, jsonGoodsItem.unitP)) ||
                                            (notEquals(savedGoodsItem.unitPUnit, jsonGoodsItem.unitPUnit)) ||
                                            (notEquals(savedGoodsItem.cat, jsonGoodsItem.cat)) ||
                                            (notEquals(savedGoodsItem.spec, jsonGoodsItem.spec)) ||
                                            (notEquals(savedGoodsItem.model, jsonGoodsItem.model)) ||
                                            (notEqualsFloat(savedGoodsItem.subtotalPrice, jsonGoodsItem.subtotalPrice));

                            if (isChange) {
                                notifyChanged = true;
                                break;
                            }
                        }
                    }

                    if (notifyChanged) {
                        json.put("goods", new JSONArray(gson.toJson(goods)));
                    }
                }
            } else {
                // With no saved rows at all, the list is sent only if it has entries.
                if (goods != null && goods.size() > 0) {
                    json.put("goods", new JSONArray(gson.toJson(goods)));
                }
            }

            if (notEqualsFloat(savedOrderData.totaPrice, totaPrice)) {
                json.put("total_price", totaPrice);
            }


            // Saved flags use "1" for true, and both sides become "true" or "false" text before
            // comparing. Example: saved "1" with taxInc false differs, so tax_inc is sent. A
            // missing saved flag sends the current value unconditionally.
            if (savedOrderData.taxInc != null) {
                boolean one = TextUtils.equals("1", savedOrderData.taxInc.value);
                String op1 = one ? "true" : "false";
                String op2 = this.taxInc + "";
                if (!TextUtils.equals(op1, op2)) {
                    json.put("tax_inc", this.taxInc);
                }
            } else {
                json.put("tax_inc", this.taxInc);
            }
            if (notEqualsFloat(savedOrderData.coFreightF, coFreightF)) {
                json.put("co_freight_f", coFreightF);
            }
            if (notEqualsFloat(savedOrderData.rebate, rebate)) {
                json.put("rebate", rebate);
            }

            // Paid flags for rebate, cash return and advance payment are compared only when the
            // saved flag exists and the related amount is non-empty; otherwise the key is left
            // out, even if the flag changed.
            if (savedOrderData.rebatePaid != null) {
                if (!TextUtils.isEmpty(rebate)) {
                    boolean one = TextUtils.equals("1", savedOrderData.rebatePaid.value);
                    String op1 = one ? "true" : "false";
                    String op2 = this.rebatePaid + "";
                    if (!TextUtils.equals(op1, op2)) {
                        json.put("rebate_paid", rebatePaid);
                    }
                }
            }

            if (notEquals(savedOrderData.rebateName, rebateName)) {
                json.put("rebate_name", rebateName);
            }
            if (notEquals(savedOrderData.rebatePhone, rebatePhone)) {
                json.put("rebate_phone", rebatePhone);
            }
            if (notEqualsFloat(savedOrderData.cashreturn, cashreturn)) {
                json.put("cashreturn", cashreturn);
            }

            if (savedOrderData.cashreturnPaid != null) {
                if (!TextUtils.isEmpty(cashreturn)) {
                    boolean one = TextUtils.equals("1", savedOrderData.cashreturnPaid.value);
                    String op1 = one ? "true" : "false";
                    String op2 = this.cashreturnPaid + "";
                    if (!TextUtils.equals(op1, op2)) {
                        json.put("cashreturn_paid", cashreturnPaid);
                    }
                }
            }
            if (notEquals(savedOrderData.cashreturnName, cashreturnName)) {
                json.put("cashreturn_name", cashreturnName);
            }
            if (notEquals(savedOrderData.cashreturnPhone, cashreturnPhone)) {
                json.put("cashreturn_phone", cashreturnPhone);
            }
            if (notEqualsFloat(savedOrderData.discount, discount)) {
                json.put("discount", discount);
            }
            if (notEquals(savedOrderData.discountName, discountName)) {
                json.put("discount_name", discountName);
            }

            if (notEquals(savedOrderData.discountPhone, discountPhone)) {
                json.put("discount_phone", discountPhone);
            }
            if (notEqualsFloat(savedOrderData.coDeliveryF, coDeliveryF)) {
                json.put("co_delivery_f", coDeliveryF);
            }
            if (notEqualsFloat(savedOrderData.coPickupF, coPickupF)) {
                json.put("co_pickup_f", coPickupF);
            }
            if (notEqualsFloat(savedOrderData.coReceiptF, coReceiptF)) {
                json.put("co_receipt_f", coReceiptF);
            }
            if (notEqualsFloat(savedOrderData.coHandlingF, coHandlingF)) {
                json.put("co_handling_f", coHandlingF);
            }
            if (notEqualsFloat(savedOrderData.coUpstairsF, coUpstairsF)) {
                json.put("co_upstairs_f", coUpstairsF);
            }
            if (notEqualsFloat(savedOrderData.declaredValue, declaredValue)) {
                json.put("declared_value", declaredValue);
            }
            if (notEqualsFloat(savedOrderData.coInsurance, coInsurance)) {
                json.put("co_insurance", coInsurance);
            }
            if (notEqualsFloat(savedOrderData.coTransF, coTransF)) {
                json.put("co_trans_f", coTransF);
            }
            if (notEqualsFloat(savedOrderData.coPkgF, coPkgF)) {
                json.put("co_pkg_f", coPkgF);
            }
            if (notEqualsFloat(savedOrderData.coInWhF, coInWhF)) {
                json.put("co_in_wh_f", coInWhF);
            }
            if (notEqualsFloat(savedOrderData.coPayAdv, coPayAdv)) {
                json.put("co_pay_adv", coPayAdv);
            }

            if (savedOrderData.coPayAdvPaid != null) {
                if (!TextUtils.isEmpty(coPayAdv)) {
                    boolean one = TextUtils.equals("1", savedOrderData.coPayAdvPaid.value);
                    String op1 = one ? "true" : "false";
                    String op2 = this.coPayAdvPaid + "";
                    if (!TextUtils.equals(op1, op2)) {
                        json.put("co_pay_adv_paid", coPayAdvPaid);
                    }
                }
            }

            if (notEqualsFloat(savedOrderData.coDeliveryAdv, coDeliveryAdv)) {
                json.put("co_delivery_adv", coDeliveryAdv);
            }
            if (notEqualsFloat(savedOrderData.coStoragF, coStoragF)) {
                json.put("co_storage_f", coStoragF);
            }
            if (notEqualsFloat(savedOrderData.coInstallF, coInstallF)) {
                json.put("co_install_f", coInstallF);
            }
            if (notEqualsFloat(savedOrderData.coMiscF, coMiscF)) {
                json.put("co_misc_f", coMiscF);
            }
            if (notEqualsFloat(savedOrderData.coMakeF, coMakeF)) {
                json.put("co_make_f", coMakeF);
            }


            // pay_mode is compared as text; the payment amounts after it are compared numerically.
            if (notEquals(savedOrderData.payMode, payMode)) {
                json.put("pay_mode", payMode);
            }
            if (notEqualsFloat(savedOrderData.payBilling, payBilling)) {
                json.put("pay_billing", payBilling);
            }

            if (savedOrderData.payBillingPaid != null) {
                boolean one = TextUtils.equals("1", savedOrderData.payBillingPaid.value);
                String op1 = one ? "true" : "false";
                String op2 = this.payBillingPaid + "";

                if (!TextUtils.equals(op1, op2)) {
                    json.put("pay_billing_paid", payBillingPaid);
                }
            } else {
                json.put("pay_billing_paid", payBillingPaid);
            }
            if (notEqualsFloat(savedOrderData.payArrival, payArrival)) {
                json.put("pay_arrival", payArrival);
            }
            if (notEqualsFloat(savedOrderData.payCredit, payCredit)) {
                json.put("pay_credit", payCredit);
            }
            if (notEqualsFloat(savedOrderData.payMonthly, payMonthly)) {
                json.put("pay_monthly", payMonthly);
            }
            if (notEqualsFloat(savedOrderData.payReceipt, payReceipt)) {
                json.put("pay_receipt", payReceipt);
            }
            if (notEqualsFloat(savedOrderData.payCoDelivery, payCoDelivery)) {
                json.put("pay_co_delivery", payCoDelivery);
            }
            if (notEqualsFloat(savedOrderData.payOwed, payOwed)) {
                json.put("pay_owed", payOwed);
            }
            if (notEqualsFloat(savedOrderData.coDelivery, coDelivery)) {
                json.put("co_delivery", coDelivery);
            }
            if (notEquals(savedOrderData.coDeliveryReleaseDays, coDeliveryReleaseDays)) {
                json.put("co_delivery_release_days", coDeliveryReleaseDays);
            }
            if (notEqualsFloat(savedOrderData.coDeliveryFee, coDeliveryFee)) {
                json.put("co_delivery_fee", coDeliveryFee);
            }
            if (notEqualsFloat(savedOrderData.coDeliveryFreight, coDeliveryFreight)) {
                json.put("co_delivery_freight", coDeliveryFreight);
            }


            // The manager id is compared with the saved manager's id; with no saved manager, only
            // a non-empty id is sent.
            if (savedOrderData.mgrIdInfo != null) {
                if (!TextUtils.equals(mgrId, savedOrderData.mgrIdInfo.id)) {
                    json.put("mgr_id", mgrId);
                }
            } else {
                if (!TextUtils.isEmpty(mgrId)) {
                    json.put("mgr_id", mgrId);
                }
            }


            // Same handling as tax_inc: a missing saved flag sends the current boolean.
            if (savedOrderData.noticeDelivery != null) {
                boolean one = TextUtils.equals("1", savedOrderData.noticeDelivery.value);
                String op1 = one ? "true" : "false";
                String op2 = this.noticeDelivery + "";

                if (!TextUtils.equals(op1, op2)) {
                    json.put("notice_delivery", noticeDelivery);
                }
            } else {
                json.put("notice_delivery", noticeDelivery);
            }
            if (savedOrderData.pickup != null) {
                boolean one = TextUtils.equals("1", savedOrderData.pickup.value);
                String op1 = one ? "true" : "false";
                String op2 = this.pickup + "";

                if (!TextUtils.equals(op1, op2)) {
                    json.put("pickup", pickup);
                }
            } else {
                json.put("pickup", pickup);
            }
            // The receipt, transport and remark values below are plain text diffs through
            // notEquals.
            if (notEquals(savedOrderData.receiptCat, receiptCat)) {
                json.put("receipt_cat", receiptCat);
            }
            if (notEquals(savedOrderData.receiptN, receiptN)) {
                json.put("receipt_n", receiptN);
            }
            if (notEquals(savedOrderData.receiptNum, receiptNum)) {
                json.put("receipt_num", receiptNum);
            }
            if (notEquals(savedOrderData.expectedReleaseTime, expectedReleaseTime)) {
                json.put("expected_release_time", expectedReleaseTime);
            }
            if (notEquals(savedOrderData.receiptRequire, receiptRequire)) {
                json.put("receipt_require", receiptRequire);
            }
            if (notEquals(savedOrderData.trspMode, trspMode)) {
                json.put("trsp_mode", trspMode);
            }
            if (notEquals(savedOrderData.innerRemark, innerRemark)) {
                json.put("inner_remark", innerRemark);
            }
            if(notEquals(savedOrderData.remark, remark)){
                json.put("remark", remark);
            }

            // Route identity is diffed by id and nick only.
            if (notEquals(savedOrderData.routeId, routeId)) {
                json.put("route_id", routeId);
            }
            if (notEquals(savedOrderData.routeNick, routeNick)) {
                json.put("route_nick", routeNick);
            }



        } catch (JSONException e) {
            // Same handling as getJsonObject: the keys collected up to the failure are returned.
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Text change test used by getJsonObjectForEdit. A null saved entry counts as unchanged when b
     * is empty or null; otherwise TextUtils.equals decides, and it treats two nulls as equal.
     * Example: saved "5" with b "5.0" is reported as changed.
     */
    public boolean notEquals(EditOperate operateA, String b) {
        if (operateA == null) {
            return !TextUtils.isEmpty(b);
        } else {
            if (TextUtils.equals(operateA.value, b)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Numeric change test: both sides go through NumberUtils.parseFloatSafe and count as different
     * only past a small tolerance. With a null saved entry, b is a change only when it parses to
     * something other than 0. Examples: saved "10" with b "10.00" is unchanged, null with "0" is
     * unchanged, and null with "3.5" is changed.
     */
    public boolean notEqualsFloat(EditOperate operateA, String b) {
        if (operateA == null) {
            if (NumberUtils.parseFloatSafe(b) == 0) {
                return false;
            }
            return true;
        } else {
            // The 0.000001 tolerance ignores differences below one millionth, so float rounding of
            // equal amounts does not report a change.
            if (Math.abs(NumberUtils.parseFloatSafe(operateA.value) - NumberUtils.parseFloatSafe(b)) > 0.000001) {

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * One goods row as sent in the goods array. Gson writes the SerializedName keys, such as
     * subtotal_price, and the plain field name otherwise. Every value is text, and numeric ones
     * are compared with notEqualsFloat in edit mode.
     */
    public static class GoodsInfo implements Serializable {
        public String code = "";
        public String name = "";
        @SerializedName("subtotal_price")
        public String subtotalPrice = "";
        public String pkg = "";
        @SerializedName("pkg_service")
        public String pkgService = "";
        public String num = "";
        @SerializedName("tray_count")
        public String trayCount = "";
        @SerializedName("weight_per_num")
        public String weightPerNum = "";
        public String weight = "";
        @SerializedName("weight_unit_price")
        public String weightUnitPrice = "";
        public String volume = "";
        public String length = "";
        public String width = "";
        public String high = "";
        @SerializedName("volume_per_num")
        public String volumePerNum = "";
        @SerializedName("volume_unit_price")
        public String volumeUnitPrice = "";
        @SerializedName("unit_p")
        public String unitP = "";
        @SerializedName("unit_p_unit")
        public String unitPUnit = "";
        public String cat = "";
        public String spec = "";
        public String model = "";
        public String special = "";
    }

    /**
     * Destination parts written as arr_info; all start as "", so getJsonObject's emptiness check
     * sees an unset destination as empty. As a non-static inner class, each instance is tied to an
     * enclosing CreateOrderData.
     */
    public class ArrInfo {
        public String id = "";
        public String province = "";
        public String city = "";
        public String district = "";
        public String street = "";
        public String adcode = "";
        public String poi = "";
        public String showVal = "";
        public String showPVal = "";
    }

}
