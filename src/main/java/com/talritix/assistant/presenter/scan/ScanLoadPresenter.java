/*
 * Builds the load-scan requests for the vehicle-loading screen and turns the replies into
 * ScanVehicleData lists or a ScanVehicleResponse for the ScanVehicle.Listener. onSuccess and
 * onResult fetch order lists. onResult also flattens grouped entries and attaches abn_msg and
 * voice_msg to the first row whose od_link_id matches the reply's. onVehicleSubmit assembles the
 * whole loading body from scratch: orders, batches, route, fee rows and driver info. onVehicleList
 * reuses a body built earlier, swapping in a new isCheck flag and a fresh order array. Both submit
 * paths post through handleScanVehicle and report a parse failure as a scan failure carrying the
 * raw reply.
 */
package com.talritix.assistant.presenter.scan;

import android.text.TextUtils;
import android.util.Log;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.receipt.contract.ScanVehicle;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.NumberParser;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

public class ScanLoadPresenter implements ScanVehicle.Callback2 {

    private final ScanVehicle.Listener view;
    private final ScanVehicle.ResultHandler model;

    public ScanLoadPresenter(ScanVehicle.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess(String content) {
        model.handleVehicleOrderList(content, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onFailure(apiResponse.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                try {
                    JSONObject startObj = new JSONObject(apiResponse.getData());
                    // If "data" is missing or is not an array, array is null and array.length()
                    // throws, so the catch below shows the retry message.
                    JSONArray array = startObj.optJSONArray("data");

                    ArrayList<ScanVehicleData> result = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        // This local named model shadows the presenter's repository field of the
                        // same name inside the loop.
                        ScanVehicleData model = GsonUtil.getGson().fromJson(obj.toString(), ScanVehicleData.class);
                        if (obj.has("route_raw")) {
                            model.setRouteRawJson(obj.optString("route_raw")); // 顺带缓存路由原始数据
                        }
                        result.add(model);
                    }

                    // Falls back to -1 when loading_scan_type is absent or not a number.
                    int loadingScanType = startObj.optInt("loading_scan_type", -1);

                    // This path always passes an empty query number, while onResult reads
                    // query_num from the reply.
                    view.onVehicleData(result, "", loadingScanType);
                } catch (Exception e) {
                    // Any parse error, including a missing data array, is shown as this fixed
                    // retry text rather than the server's errmsg.
                    view.onFailure("当前网络环境不稳定，请重试一次");
                }
            }
        });
    }

    @Override
    public void onResult(String trCode, String carBatch, String oldCarBatch, String orderType) {
        model.handleVehicleSubmit(trCode, carBatch, oldCarBatch, orderType, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onFailure(apiResponse.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                try {
                    JSONObject startObj = new JSONObject(apiResponse.getData());
                    ArrayList<ScanVehicleData> result = new ArrayList<>();
                    JSONArray array = startObj.optJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        // An entry is either a flat order or a group holding its own "data" array,
                        // and groups are flattened into one list; for example
                        // [{a},{data:[{b},{c}]}] yields rows a, b, c.
                        if (!obj.has("data")) {
                            ScanVehicleData model = GsonUtil.getGson().fromJson(obj.toString(), ScanVehicleData.class);
                            result.add(model);
                        } else {
                            try {
                                JSONArray list = obj.optJSONArray("data");
                                for (int j = 0; j < list.length(); j++) {
                                    JSONObject object = list.optJSONObject(j);
                                    ScanVehicleData model = GsonUtil.getGson().fromJson(object.toString(), ScanVehicleData.class);
                                    result.add(model);
                                }
                            } catch (Exception e) {
                                // If the inner "data" is not an array, or one of its elements
                                // fails to map, the whole group object is mapped as a single row.
                                // Rows from that group that were added before the failure stay in
                                // the result, so a group of three whose third element fails
                                // contributes four rows.
                                e.printStackTrace();
                                ScanVehicleData model = GsonUtil.getGson().fromJson(obj.toString(), ScanVehicleData.class);
                                result.add(model);
                            }
                        }
                    }

                    int loadingScanType = startObj.optInt("loading_scan_type", -1);
                    // Defaults to "" when query_num is absent.
                    String queryNum = startObj.optString("query_num", "");
                    String odLinkId = "";
                    if (startObj.has("od_link_id")) {
                        odLinkId = startObj.optString("od_link_id");
                    }

                    // 需对满足条件的运单进行异常填充，如果没有满足条件的则不填
                    if (!TextUtils.isEmpty(odLinkId)) {
                        // Because of the break below, only the first row with a matching
                        // od_link_id gets the messages; later rows with the same id are left
                        // untouched.
                        for (ScanVehicleData data : result) {
                            if (TextUtils.equals(odLinkId, data.getOdLinkId())) {
                                if (startObj.has("abn_msg")) {
                                    String abnMsg = startObj.optString("abn_msg", "");
                                    if (!TextUtils.isEmpty(abnMsg)) {
                                        // errType and the reason are set only when abn_msg is
                                        // non-empty, so an empty abn_msg leaves the row's error
                                        // state as parsed.
                                        data.errType = 1;
                                        data.setErrorReason(abnMsg);
                                    }
                                }
                                if (startObj.has("voice_msg")) {
                                    String voiceMsg = startObj.optString("voice_msg", "");
                                    if (!TextUtils.isEmpty(voiceMsg)) {
                                        data.voiceMsg = voiceMsg;
                                    }
                                }
                                break;
                            }
                        }
                    }

                    view.onVehicleData(result, queryNum, loadingScanType);
                } catch (Exception e) {
                    view.onFailure("当前网络环境不稳定，请重试一次");
                }
            }
        });
    }

    @Override
    public void onVehicleSubmit(String bLinkId,
                                ArrayList<ScanVehicleData> list,
                                String oldCarBatch,
                                String carBatch,
                                ArrayList<ScanVehicleData.NetPointInfo> routeList,
                                CarInfoModel carInfoModel,
                                int loadingScanType,
                                boolean isCheckTime,
                                boolean isSpType) {
        JsonObject object = new JsonObject();
        object.addProperty("b_link_id", bLinkId);

        JsonArray odLinkArray = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            ScanVehicleData data = list.get(i);
            JsonObject _object2 = new JsonObject();
            _object2.addProperty("od_link_id", data.getOdLinkId());
            // sp_type and sub_sp_type always carry the same string, "1" or "0", taken from
            // isSpType.
            _object2.addProperty("sp_type", isSpType ? "1" : "0");
            _object2.addProperty("sub_sp_type", isSpType ? "1" : "0");
            _object2.addProperty("scan_type", data.scanType);

            // A bundle row with nothing scanned sends leftCount and the row's own weight and
            // volume, without serial or suborder arrays. Once any code has been scanned, it sends
            // tray_count, the scanned codes and the load weight and volume instead.
            if (data.isBundle()) {
                if (data.scanSnList.isEmpty() && data.scanSubList.isEmpty()) {// 不填写编号或运单号
                    _object2.addProperty("num", data.leftCount);
                    _object2.addProperty("weight", data.weight);
                    _object2.addProperty("volume", data.volume);
                } else {// 按运单号选择
                    // tray_count goes as a string, while num is added as whatever type leftCount
                    // has.
                    _object2.addProperty("tray_count", String.valueOf(data.getScanCount()));

                    JsonArray serial_num = new JsonArray();
                    for (String code : data.scanSnList) {
                        // Serial codes are passed through NumberParser.parseSerial before sending;
                        // suborder codes are sent exactly as scanned.
                        serial_num.add(NumberParser.parseSerial(code));
                    }
                    _object2.add("serial_num", serial_num);
                    JsonArray suborder_num = new JsonArray();
                    for (String code : data.scanSubList) {
                        suborder_num.add(code);
                    }
                    _object2.add("suborder_num", suborder_num);
                    _object2.addProperty("num", data.leftCount);
                    _object2.addProperty("weight", data.getLoadWeight());
                    _object2.addProperty("volume", data.getLoadVolume());
                }
            } else {
                // For a non-bundle row with isSpType, the scanned count and load weight and volume
                // are sent. Otherwise getCanScanCount is sent, with weight and volume parsed to
                // doubles from the row's fields.
                _object2.addProperty("num", isSpType ? data.getScanCount() : data.getCanScanCount());
                _object2.addProperty("weight", isSpType ? data.getLoadWeight() : NumberParser.parseNumber(data.weight).doubleValue());
                _object2.addProperty("volume", isSpType ? data.getLoadVolume() : NumberParser.parseNumber(data.volume).doubleValue());

                JsonArray serial_num = new JsonArray();
                for (String code : data.scanSnList) {
                    serial_num.add(NumberParser.parseSerial(code));
                }
                _object2.add("serial_num", serial_num);
                JsonArray suborder_num = new JsonArray();
                for (String code : data.scanSubList) {
                    suborder_num.add(code);
                }
                _object2.add("suborder_num", suborder_num);
            }

            odLinkArray.add(_object2);
        }
        object.add("load_od_link_detail", odLinkArray);
        object.addProperty("car_batch", carBatch);
        object.addProperty("old_car_batch", oldCarBatch);
        // need_abn is always "0", and isCheck is sent as a JSON boolean, the same key
        // onVehicleList later replaces.
        object.addProperty("need_abn", "0");
        object.addProperty("isCheck", isCheckTime);

        JsonArray routes = new JsonArray();
        JsonArray prices = new JsonArray();
        // The first route point's fee entry gets b_billing_f "0" and each later one gets b_arr_f
        // "0". For points A, B and C, route is [A, B, C] and fee_info is [{A, b_billing_f}, {B,
        // b_arr_f}, {C, b_arr_f}]. An empty routeList sends two empty arrays.
        boolean isFirst = true;
        for (ScanVehicleData.NetPointInfo info : routeList) {
            JsonObject object1 = new JsonObject();
            object1.addProperty("company_id", info.companyId);
            routes.add(object1);

            JsonObject object2 = new JsonObject();
            object2.addProperty("company_id", info.companyId);
            if (isFirst) {
                object2.addProperty("b_billing_f", "0");
                isFirst = false;
            } else {
                object2.addProperty("b_arr_f", "0");
            }
            prices.add(object2);
        }

        object.add("route", routes);
        object.add("fee_info", prices);

        JsonObject object3 = new JsonObject();
        object3.addProperty("tr_num", carInfoModel.trNum);
        object3.addProperty("dr_name", carInfoModel.drName);
        object3.addProperty("dr_phone", carInfoModel.drTel);
        // fee_ave_type is always the literal "num".
        object3.addProperty("fee_ave_type", "num");

        object.add("bsc_info", object3);

        // The "1 >>" tag tells this log line apart from the "2 >>" line in onVehicleList.
        Log.d("loadorders", "1 >> " + object);

        model.handleScanVehicle(object.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse data) {
                view.onVehicleScanFailed(data);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                try {
                    // isSpType is handed back with the response; a reply Gson cannot parse goes to
                    // onVehicleScanFailed with the raw data.
                    view.onVehicleResponse(GsonUtil.getGson().fromJson(data.getData(), ScanVehicleResponse.class), isSpType);
                } catch (Exception e) {
                    view.onVehicleScanFailed(data);
                }
            }
        });
    }

    @Override
    public void onVehicleList(ArrayList<ScanVehicleData> list,
                              String postJSON,
                              boolean isCheckTime,
                              boolean isSpType) {
        JsonParser parser = new JsonParser();
        JsonObject object;
        // postJSON must be the text of a JSON object. A parse error or a non-object value throws
        // out of this method, because nothing here catches it.
        object = parser.parse(postJSON).getAsJsonObject();
        // Only isCheck and load_od_link_detail are replaced; every other key in postJSON, such as
        // batches, route and driver info, is sent as it was.
        object.remove("isCheck");
        object.addProperty("isCheck", isCheckTime);

        JsonArray odLinkArray = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            ScanVehicleData data = list.get(i);
            JsonObject _object2 = new JsonObject();
            _object2.addProperty("od_link_id", data.getOdLinkId());
            _object2.addProperty("sp_type", isSpType ? "1" : "0");
            _object2.addProperty("sub_sp_type", isSpType ? "1" : "0");
            _object2.addProperty("scan_type", data.scanType);
            // There is no bundle branch here, so every row follows the non-bundle rules:
            // tray_count is never sent, and the serial and suborder arrays are always present,
            // even when empty.
            _object2.addProperty("num", isSpType ? data.getScanCount() : data.getCanScanCount());
            _object2.addProperty("weight", isSpType ? data.getLoadWeight() : NumberParser.parseNumber(data.weight).doubleValue());
            _object2.addProperty("volume", isSpType ? data.getLoadVolume() : NumberParser.parseNumber(data.volume).doubleValue());
            JsonArray serial_num = new JsonArray();
            for (String code : data.scanSnList) {
                serial_num.add(NumberParser.parseSerial(code));
            }
            _object2.add("serial_num", serial_num);
            JsonArray suborder_num = new JsonArray();
            for (String code : data.scanSubList) {
                suborder_num.add(code);
            }
            _object2.add("suborder_num", suborder_num);
            odLinkArray.add(_object2);
        }
        // add replaces any load_od_link_detail already present in postJSON rather than appending
        // to it.
        object.add("load_od_link_detail", odLinkArray);

        Log.d("loadorders", "2 >> " + object);

        model.handleScanVehicle(object.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse data) {
                view.onVehicleScanFailed(data);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                try {
                    // Same reply handling as onVehicleSubmit: a parsed response with isSpType on
                    // success, and the raw reply on a request or parse failure.
                    view.onVehicleResponse(GsonUtil.getGson().fromJson(data.getData(), ScanVehicleResponse.class), isSpType);
                } catch (Exception e) {
                    view.onVehicleScanFailed(data);
                }
            }
        });
    }

}
