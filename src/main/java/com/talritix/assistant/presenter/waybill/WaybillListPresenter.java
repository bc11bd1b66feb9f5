/*
 * Fetches the waybill list for a parent order and converts the JSON reply into a WaybillListInfo
 * plus a list of pay-mode key/name pairs. onError(parentOrderId) starts the request. onSuccess
 * runs parseWaybillList, which rebuilds the listInfo and enumList fields on each call, and then
 * gives both to the view. Those two fields are the only state kept between the parse and the view
 * callback.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.WaybillListWithKeysApi;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaybillListPresenter implements ResponseListener, WaybillListWithKeysApi.WaybillListWithKeysCallback {

    private WaybillListWithKeysApi.WaybillListWithKeysListener view;

    private WaybillListWithKeysApi.WaybillListWithKeysResponder model;

    /**
     * Replaced at the start of every parse and read by onSuccess straight after parsing.
     */
    private WaybillListInfo listInfo;

    private ArrayList<KeyValue> enumList;

    public WaybillListPresenter(WaybillListWithKeysApi.WaybillListWithKeysListener view) {
        this.view = view;

        model = new OrderRequestService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);

    }

    @Override
    public void onSuccess(ApiResponse response) {
        // When parsing throws, the exception is only printed and the view is still called. By then
        // listInfo is already a fresh object, possibly only partly filled. enumList is either
        // freshly built or, if the top-level JSON itself failed, still holds its previous value,
        // which is null on the first call.
        try {
            parseWaybillList(response.getData());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.onSuccess(listInfo, enumList);
    }

    @Override
    public void onError(String parentOrderId) {

        model.requestWaybillListWithKeys(parentOrderId, this);
    }

    private void parseWaybillList(String jsonString) throws JSONException {
        listInfo = new WaybillListInfo();

        JSONObject baseJson = new JSONObject(jsonString);

        // optJSONArray and optJSONObject return null for missing keys instead of throwing, so an
        // absent "data", "total_info" or "enum" is handled by the null checks further down.
        JSONArray datas = baseJson.optJSONArray("data");

        JSONObject totalInfo = baseJson.optJSONObject("total_info");

        JSONObject enum_ = baseJson.optJSONObject("enum");

        enumList = new ArrayList<>();

        // optJSONObject returns null for a missing "enum", which leaves payModes null and
        // enumList empty.
        JSONArray payModes = enum_ != null ? enum_.optJSONArray("pay_mode") : null;

        if (payModes != null) {
            // getString throws a JSONException when "app_type_name" or "display" is missing, which
            // ends the whole parse. For {"app_type_name":"cash","display":"Cash"} the pair gets
            // key "cash" and name "Cash".
            for (int i = 0; i < payModes.length(); i++) {
                KeyValue keyValue = new KeyValue();
                keyValue.key = payModes.optJSONObject(i).getString("app_type_name");
                keyValue.name = payModes.optJSONObject(i).getString("display");

                enumList.add(keyValue);
            }
        }

        // A missing total_info yields a TotalInfoBean with count 0 rather than null, so the view
        // can read totalInfo.count without a null check.
        if (totalInfo == null) {
            listInfo.totalInfo = new WaybillListInfo.TotalInfoBean();
            listInfo.totalInfo.count = 0;
        } else {
            listInfo.totalInfo = GsonUtil.getGson().fromJson(totalInfo.toString(), WaybillListInfo.TotalInfoBean.class);
        }

        listInfo.data = new ArrayList<>();

        // Each element must be a JSON object, because getJSONObject throws otherwise. The text
        // fields below default to "" when absent.
        if (datas != null && datas.length() > 0) {
            for (int i = 0; i < datas.length(); i++) {
                JSONObject dataJson = datas.getJSONObject(i);

                WaybillInfo info = new WaybillInfo();

                info.orderLinkId = dataJson.optString("od_link_id", "");

                info.orderNum = dataJson.optString("order_num", "");

                info.billingDate = dataJson.optString("billing_date", "");

                info.start = dataJson.optString("start", "");

                info.arr = dataJson.optString("arr", "");

                info.corName = dataJson.optString("cor_name", "");

                info.ceeName = dataJson.optString("cee_name", "");

                info.comID = dataJson.optString("com_id", "");

                // Unlike the fields above, finance_disp is read with getString, so a record
                // without it throws and ends the parse, leaving only the earlier records in
                // listInfo.data.
                info.finance = dataJson.getString("finance_disp");

                listInfo.data.add(info);
            }
        }
    }

}
