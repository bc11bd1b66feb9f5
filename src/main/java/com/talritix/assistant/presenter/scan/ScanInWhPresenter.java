/*
 * Handles warehouse entry scanning. onSuccess fetches the waybills waiting for entry, and
 * onVehicleList submits the scanned ones keyed by od_link_id. refreshList and submitStockIn simply
 * delegate to those two methods. A failed request in either method reaches the view through
 * onWarning.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.model.entity.pda.ScanStockResponse;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.receipt.contract.ScanInwh;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScanInWhPresenter implements ScanInwh.Callback2 {

    private final ScanInwh.Listener view;
    private final ApiRepository model;

    public ScanInWhPresenter(ScanInwh.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void onSuccess() {
        JsonObject param = new JsonObject();
        param.addProperty("category", "Order");
        param.addProperty("tab", "app_scan_in_wh");
        // One page of at most 1000 rows with no filter, so the whole waiting list arrives in one
        // reply, capped at 1000.
        param.addProperty("page_num", 1);
        param.addProperty("page_size", 1000);
        param.addProperty("fetch_mode", "body");
        model.postTruckQuery(param.toString(), new ResponseListener() {

            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onWarning(apiResponse.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                try {
                    // This empty list is replaced by the Gson result, which is null when the
                    // "data" field is absent.
                    ArrayList<ScanVehicleData> list = new ArrayList<>();
                    JSONObject dataObj = new JSONObject(apiResponse.getData());
                    list = GsonUtil.getGson().fromJson(dataObj.optString("data"),
                            new TypeToken<ArrayList<ScanVehicleData>>() {
                            }.getType());
                    view.onVehicleData(list);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A bad list reply is logged and then shown through the same onWarning
                    // callback that request failures use.
                    view.onWarning("当前网络环境不稳定，请重试一次");
                }
            }
        });
    }

    @Override
    public void onVehicleList(final ArrayList<ScanVehicleData> mVehicleData) {
        // Builds a body of the form {"scan_info": {odLinkId: {...}}, "isCheck": "0"}. Because rows
        // are keyed by od_link_id, two rows with the same id leave only the later one in the body.
        JsonObject param = new JsonObject();
        JsonObject odLinkJsonObj = new JsonObject();
            for (ScanVehicleData vehicleData : mVehicleData) {
                JsonObject scan_info = new JsonObject();
                // A number list is sent only when it is non-null; an empty but non-null list still
                // sends an empty array.
                if (vehicleData.scanSnList != null) {
                    JsonArray arrJSON = new JsonArray();
                    for (String odstr : vehicleData.scanSnList) {
                        arrJSON.add(odstr);
                    }
                    scan_info.add("serial_num", arrJSON);
                }
                if (vehicleData.scanSubList != null) {
                    JsonArray arrJson = new JsonArray();
                    for (String odstr : vehicleData.scanSubList) {
                        arrJson.add(odstr);
                    }
                    scan_info.add("suborder_num", arrJson);
                }

                // in_wh_n carries the scanned count; for example, a waybill scanned 3 times sends
                // in_wh_n 3, along with its scan_type as it stands.
                scan_info.addProperty("in_wh_n", vehicleData.getScanCount());
                scan_info.addProperty("scan_type", vehicleData.scanType);
                odLinkJsonObj.add(vehicleData.getOdLinkId(), scan_info);
            }
        param.add("scan_info", odLinkJsonObj);
        param.addProperty("isCheck", "0");
        model.postIdQuery(param.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onWarning(apiResponse.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                try {
                    ScanStockResponse response = GsonUtil.getGson().fromJson(apiResponse.getData(), ScanStockResponse.class);
                    view.onStockResponse(response);
                } catch (Exception e) {
                    // Parse errors go to onSubmitFailed, while request failures go to
                    // onWarning.
                    view.onSubmitFailed( "当前网络环境不稳定，请重试一次");
                }
            }
        });
    }

    /** Lists the waybills waiting for warehouse entry again. */
    public void refreshList() {
        // Reruns the full list query, since nothing is cached between calls.
        onSuccess();
    }

    /** Submits the scanned waybills into the warehouse. */
    public void submitStockIn(ArrayList<ScanVehicleData> scanned) {
        // Passes the list straight through: a null list fails in onVehicleList's loop, and an
        // empty one submits an empty scan_info.
        onVehicleList(scanned);
    }
}
