/*
 * Drives loading for one batch. onSuccess lists the waybills attached to a batch link id, and
 * onLoading sends the chosen waybills to be loaded or cancelled. Both methods build a Gson
 * JsonObject, post its string through the model and parse the reply before calling the view.
 * Request failures and parse errors reach the view as message strings.
 */
package com.talritix.assistant.presenter.scan;

import app.util.NumberParser;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.receipt.contract.OrderListToLoading;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoadingOrderPresenter implements OrderListToLoading.Callback2 {

    private final OrderListToLoading.Listener view;
    private final OrderListToLoading.ResultHandler model;

    public LoadingOrderPresenter(OrderListToLoading.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    /**
     * 查询运单
     *
     * @param batchLinkId bLinkId
     */
    @Override
    public void onSuccess(String batchLinkId) {
        JsonObject param = new JsonObject();
        param.addProperty("category", "Order");
        param.addProperty("tab", "app_tr_pre_loading_list");
        // The list is fetched as a single page of at most 1000 rows, so no paging happens and rows
        // beyond 1000 are not returned.
        param.addProperty("page_num", 1);
        param.addProperty("page_size", 1000);
        param.addProperty("fetch_mode", "body");
        JsonObject query = new JsonObject();
        query.addProperty("b_tr_link_id", batchLinkId);
        param.add("query", query);
        model.postTruckQuery(param.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onFailure(apiResponse.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                try {
                    // This empty list is replaced by the Gson result. If "data" is absent,
                    // optString gives an empty string, Gson returns null, and that null is passed
                    // to onOrderList.
                    ArrayList<ScanVehicleData> orderList = new ArrayList<>();
                    JSONObject dataObj = new JSONObject(apiResponse.getData());
                    orderList = GsonUtil.getGson().fromJson(dataObj.optString("data"),
                            new TypeToken<ArrayList<ScanVehicleData>>() {
                            }.getType());
                    view.onOrderList(orderList);
                } catch (Exception e) {
                    view.onFailure("网络错误，请稍后重试");
                }

            }
        });
    }

    /**
     * 发起装车、取消装车请求
     *
     * @param isCheck 是否装车
     * @param scanVehicleData 当前所选择的运单
     */
    @Override
    public void onLoading(final String bLinkId, final boolean isCheck, ArrayList<ScanVehicleData> scanVehicleData) {

        JsonObject param = new JsonObject();
        param.addProperty("b_link_id", bLinkId);
        // The server receives isCheck as the string "1" for loading and "0" for cancelling, not as
        // a boolean.
        param.addProperty("isCheck", isCheck ? "1" : "0");
        param.addProperty("need_abn", 1);
        JsonArray load_od_link_detail = new JsonArray();
        for (ScanVehicleData scanData : scanVehicleData) {
            JsonObject scanObject = new JsonObject();
            scanObject.addProperty("od_link_id", scanData.getOdLinkId());
            scanObject.addProperty("sp_type", scanData.isBundle() ? "0" : (isCheck ? "0" : "1"));    // 根据是否装车，bundle时都为0
            scanObject.addProperty("sub_sp_type", scanData.isBundle() ? "0" : (isCheck ? "0" : "1"));

            // A bundle row with no scanned serial or sub-order numbers sends the scan count and
            // the load weight and volume. Otherwise it sends tray_count, both number arrays, and
            // the row's own num, weight and volume fields.
            if (scanData.isBundle()) {
                if (scanData.scanSnList.isEmpty() && scanData.scanSubList.isEmpty()) {
                    scanObject.addProperty("num", scanData.getScanCount());
                    scanObject.addProperty("weight", scanData.getLoadWeight());
                    scanObject.addProperty("volume", scanData.getLoadVolume());
                } else {
                    scanObject.addProperty("tray_count", String.valueOf(scanData.getScanCount()));
                    JsonArray serial_num = new JsonArray();
                    for (String sn : scanData.scanSnList) {
                        // Serial numbers pass through NumberParser.format before sending, but
                        // sub-order numbers are added unchanged.
                        serial_num.add(NumberParser.format(sn));
                    }
                    scanObject.add("serial_num", serial_num);

                    JsonArray suborder_num = new JsonArray();
                    for (String suborder : scanData.scanSubList) {
                        suborder_num.add(suborder);
                    }
                    scanObject.add("suborder_num", suborder_num);

                    scanObject.addProperty("num", scanData.num);
                    scanObject.addProperty("weight", scanData.weight);
                    scanObject.addProperty("volume", scanData.volume);
                }
            } else {
                // A non-bundle row always sends count, weight and volume, and adds each number
                // array only when its list is non-empty, so an empty list sends no key rather than
                // [].
                scanObject.addProperty("num", scanData.getScanCount());
                scanObject.addProperty("weight", scanData.getLoadWeight());
                scanObject.addProperty("volume", scanData.getLoadVolume());

                if (!scanData.scanSnList.isEmpty()) {
                    JsonArray serial_num = new JsonArray();
                    for (String sn : scanData.scanSnList) {
                        serial_num.add(NumberParser.format(sn));
                    }
                    scanObject.add("serial_num", serial_num);
                }

                if (!scanData.scanSubList.isEmpty()) {
                    JsonArray suborder_num = new JsonArray();
                    for (String suborder : scanData.scanSubList) {
                        suborder_num.add(suborder);
                    }
                    scanObject.add("suborder_num", suborder_num);
                }
            }
            load_od_link_detail.add(scanObject);
        }
        param.add("load_od_link_detail", load_od_link_detail);
        // Loading and cancelling both go through postDeleteRequest. The parsed ScanVehicleResponse
        // is returned together with isCheck so the view knows which action the reply answers.
        model.postDeleteRequest(param.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                // Request failures and parse failures both end in onWarning; parse failures carry
                // a fixed retry text.
                view.onWarning(apiResponse.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                try {
                    ScanVehicleResponse response = GsonUtil.getGson().fromJson(apiResponse.getData(), ScanVehicleResponse.class);
                    view.onVehicleResponse(response, isCheck);
                } catch (Exception e) {
                    view.onWarning("网络错误，请稍后重试");
                }
            }
        });
    }
}
