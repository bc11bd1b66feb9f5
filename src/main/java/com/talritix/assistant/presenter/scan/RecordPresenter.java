/*
 * Loads the scan history of one waybill. onSuccess wraps the od_link_id in a JSON body and posts
 * it through OrderRequestService's requestScanHistory. It then parses the reply's "scan_info"
 * array into ScanStockDetailItem rows and passes them to onHistory.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;
import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.model.entity.waybill.ScanStockDetailItem;
import com.talritix.assistant.receipt.contract.ScanHistoryDetail;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class RecordPresenter implements ScanHistoryDetail.Callback2 {

    private final ScanHistoryDetail.Listener view;
    private final ScanHistoryDetail.ResultHandler model;

    public RecordPresenter(ScanHistoryDetail.Listener view) {
        this.view = view;
        this.model = new OrderRequestService();
    }

    @Override
    public void onSuccess(String odLinkId) {
        // The body carries only od_link_id, and a null id is still sent, as a JSON null.
        JsonObject param = new JsonObject();
        param.addProperty("od_link_id", odLinkId);
        model.requestScanHistory(param.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onFailure(apiResponse.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                try {
                    JSONObject dataObj = new JSONObject(apiResponse.getData());
                    ArrayList<ScanStockDetailItem> list = GsonUtil.getGson().fromJson(dataObj.optString("scan_info"),
                            new TypeToken<ArrayList<ScanStockDetailItem>>() {
                            }.getType());
                    view.onHistory(list);
                } catch (Exception e) {
                    // A parse failure is only printed to the log, so the view gets no callback for
                    // that request, neither a list nor an error.
                    e.printStackTrace();
                }
            }
        });
    }

}
