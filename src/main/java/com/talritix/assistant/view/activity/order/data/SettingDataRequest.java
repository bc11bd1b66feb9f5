/*
 * Holds order-setting values and turns them into a request body for saving them. getJsonObject
 * compares each field with a previously loaded SettingData and writes only the changed items into
 * setting_items, each under a fixed key. Each item is wrapped as __meta with can_switch "true",
 * switch_set "false" and the new value, and "type" is set to "psn". getEmptyJson builds the same
 * envelope with no items.
 */
package com.talritix.assistant.view.activity.order.data;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingDataRequest {
    public SettingPointInfo pointInfo;
    public EditAddressInfo startAddressInfo;
    /**
     * String fields start as empty strings. An empty field compares equal only to an empty
     * original; against a null original it counts as a change, because TextUtils.equals(null, "")
     * is false.
     */
    public String goodsName = "";
    public String goodsNum = "";
    public String goodsPkg = "";
    public String deliveryWay = "";
    public String receiptType = "";
    public String receiptNum = "";
    public String uPrice = "";
    public String unitPrice = "";
    public String payment = "";
    public String serviceType = "";
    public String vipDelivery = "";
    public String transportType = "";
    public String declareValue = "";
    public String corCeeUponLast = "";
    public String transMode = "";

    /**
     * Same envelope as getJsonObject, but setting_items is an empty object.
     */
    public static JSONObject getEmptyJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type",  "psn");
            jsonObject.put("setting_items", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * originData must be non-null, because its pointInfo is read without a check. If a
     * JSONException is thrown part way through, setting_items is never attached and the returned
     * object carries only "type".
     */
    public JSONObject getJsonObject(SettingData originData) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type",  "psn");

            JSONObject setting_items = new JSONObject();

            // The start address is sent only when both the new and the original address exist and
            // at least one of the eight compared fields differs. The whole address is then sent,
            // not just the changed fields. A start address set where the original had none is not
            // sent.
            if (startAddressInfo != null
                    && originData.startAddressInfo != null
                    && (!TextUtils.equals(startAddressInfo.id, originData.startAddressInfo.id)
                    || !TextUtils.equals(startAddressInfo.showVal, originData.startAddressInfo.showVal)
                    || !TextUtils.equals(startAddressInfo.province, originData.startAddressInfo.province)
                    || !TextUtils.equals(startAddressInfo.city, originData.startAddressInfo.city)
                    || !TextUtils.equals(startAddressInfo.district, originData.startAddressInfo.district)
                    || !TextUtils.equals(startAddressInfo.street, originData.startAddressInfo.street)
                    || !TextUtils.equals(startAddressInfo.adcode, originData.startAddressInfo.adcode)
                    || !TextUtils.equals(startAddressInfo.poi, originData.startAddressInfo.poi))) {

                JSONObject startObj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");

                JSONObject valueObj = new JSONObject();
                valueObj.put("id", startAddressInfo.id);
                valueObj.put("show_val", startAddressInfo.showVal);
                valueObj.put("province", startAddressInfo.province);
                valueObj.put("city", startAddressInfo.city);
                valueObj.put("district", startAddressInfo.district);
                valueObj.put("street", startAddressInfo.street);
                valueObj.put("adcode", startAddressInfo.adcode);
                valueObj.put("poi", startAddressInfo.poi);

                metaObj.put("value", valueObj);
                startObj.put("__meta", metaObj);
                setting_items.put("start", startObj);
            }

            // There are three cases for dest_point. If the original is set and the new one is
            // cleared, an empty object is sent as the value. If both are set, the full new point
            // is sent only when the ids differ, so other changes under the same id are not sent.
            // If only the new one is set, the full point is sent. If neither is set, nothing is
            // sent.
            if (originData.pointInfo != null) {
                if (pointInfo == null) {
                    JSONObject obj = new JSONObject();
                    JSONObject metaObj = new JSONObject();
                    metaObj.put("can_switch", "true");
                    metaObj.put("switch_set", "false");
                    metaObj.put("value", new JSONObject());
                    obj.put("__meta", metaObj);
                    setting_items.put("dest_point", obj);
                } else {
                    if (!TextUtils.equals(pointInfo.id, originData.pointInfo.id)) {
                        JSONObject obj = new JSONObject();
                        JSONObject metaObj = new JSONObject();
                        metaObj.put("can_switch", "true");
                        metaObj.put("switch_set", "false");
                        // Gson writes the fields under their @SerializedName keys, for example
                        // shortName as short_name. The result is reparsed into org.json so it
                        // nests as an object rather than as a string.
                        String json = new Gson().toJson(pointInfo);
                        metaObj.put("value", new JSONObject(json));
                        obj.put("__meta", metaObj);
                        setting_items.put("dest_point", obj);
                    }
                }
            } else {
                if (pointInfo != null) {
                    JSONObject obj = new JSONObject();
                    JSONObject metaObj = new JSONObject();
                    metaObj.put("can_switch", "true");
                    metaObj.put("switch_set", "false");
                    String json = new Gson().toJson(pointInfo);
                    metaObj.put("value", new JSONObject(json));
                    obj.put("__meta", metaObj);
                    setting_items.put("dest_point", obj);
                }
            }

            // This item and num, g_pkg_def, receipt_num, u_price and declare_value are sent even
            // when the new value is empty, so clearing them reaches the request. The items guarded
            // by isEmpty below are skipped when empty.
            if (!TextUtils.equals(originData.gNameDef, goodsName)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", goodsName);
                obj.put("__meta", metaObj);
                setting_items.put("g_name_def", obj);
            }

            if (!TextUtils.equals(originData.goodsNum, goodsNum)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", goodsNum);
                obj.put("__meta", metaObj);
                setting_items.put("num", obj);
            }

            if (!TextUtils.equals(originData.pkgNameDef, goodsPkg)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", goodsPkg);
                obj.put("__meta", metaObj);
                setting_items.put("g_pkg_def", obj);
            }

            // An empty new value skips the item entirely, so these choices can be changed but
            // never cleared through this request. For example, an original delivery way with an
            // empty new one sends nothing.
            if (!TextUtils.isEmpty(deliveryWay)
                    && !TextUtils.equals(originData.deliveryWay, deliveryWay)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", deliveryWay);
                obj.put("__meta", metaObj);
                setting_items.put("delivery_way", obj);
            }

            if (!TextUtils.isEmpty(receiptType)
                    && !TextUtils.equals(originData.receiptType, receiptType)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", receiptType);
                obj.put("__meta", metaObj);
                setting_items.put("receipt_type", obj);
            }

            if (!TextUtils.equals(originData.receiptNum, receiptNum)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", receiptNum);
                obj.put("__meta", metaObj);
                setting_items.put("receipt_num", obj);
            }

            if (!TextUtils.equals(originData.uPrice, uPrice)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", uPrice);
                obj.put("__meta", metaObj);
                setting_items.put("u_price", obj);
            }

            if (!TextUtils.isEmpty(unitPrice)
                    && !TextUtils.equals(originData.unitPrice, unitPrice)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", unitPrice);
                obj.put("__meta", metaObj);
                setting_items.put("unit_price", obj);
            }

            // The new payment is compared with the original's payMode field.
            if (!TextUtils.isEmpty(payment)
                    && !TextUtils.equals(originData.payMode, payment)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", payment);
                obj.put("__meta", metaObj);
                setting_items.put("payment", obj);
            }

            if (!TextUtils.isEmpty(serviceType)
                    && !TextUtils.equals(originData.serviceType, serviceType)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", serviceType);
                obj.put("__meta", metaObj);
                setting_items.put("service_type", obj);
            }

            if (!TextUtils.isEmpty(vipDelivery)
                    && !TextUtils.equals(originData.vipDelivery, vipDelivery)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", vipDelivery);
                obj.put("__meta", metaObj);
                setting_items.put("vip_delivery", obj);
            }

            if (!TextUtils.isEmpty(transportType)
                    && !TextUtils.equals(originData.transportType, transportType)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", transportType);
                obj.put("__meta", metaObj);
                setting_items.put("transport_type", obj);
            }

            if (!TextUtils.equals(originData.declareValue, declareValue)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", declareValue);
                obj.put("__meta", metaObj);
                setting_items.put("declare_value", obj);
            }

            // The original is concatenated with an empty string before the comparison, so any type
            // compares as text and a null original becomes "null". The new state goes under
            // "checked", while "value" is fixed to "false".
            if (!TextUtils.equals(originData.corCeeUponLast + "", corCeeUponLast)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("checked", corCeeUponLast);
                metaObj.put("value", "false");
                obj.put("__meta", metaObj);
                setting_items.put("cor_cee_upon_last", obj);
            }

            // The original transMode gets the same text conversion, and the new value is sent as
            // it is.
            if (!TextUtils.equals(originData.transMode + "", transMode)) {
                JSONObject obj = new JSONObject();
                JSONObject metaObj = new JSONObject();
                metaObj.put("can_switch", "true");
                metaObj.put("switch_set", "false");
                metaObj.put("value", transMode);
                obj.put("__meta", metaObj);
                setting_items.put("trans_mode", obj);
            }

            // setting_items is attached last, so it appears in the output only if every put above
            // succeeded.
            jsonObject.put("setting_items", setting_items);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
