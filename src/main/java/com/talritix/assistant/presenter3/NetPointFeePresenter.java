/*
 * Records per-company fees for one link by turning the view's table rows into a JSON body and
 * sending it through an ApiRepository. An anonymous listener handles the reply. On success it
 * signals the view with no data; on failure it passes the error message.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.RecordLocFeeApi;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class NetPointFeePresenter implements RecordLocFeeApi.Callback2 {
    private final RecordLocFeeApi.View2 view;
    private final RecordLocFeeApi.Listener model;

    public NetPointFeePresenter(RecordLocFeeApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestRecordLocFee(String linkId, ArrayList<ScanVehicleData.NetPointInfo> tableList) {
        JsonObject res = new JsonObject();

        JsonArray arr = new JsonArray();
        // Only the first row carries the billing, fuel card, receipt and insurance fees, while
        // every row carries company_id and the arrival fee. For rows A and B the array is
        // [{company_id, b_billing_f, b_fuel_card_f, b_receipt_f, b_insur_f, b_arr_f}, {company_id,
        // b_arr_f}]. An empty table gives an empty bsc_ext_fee array.
        boolean first = true;
        for (ScanVehicleData.NetPointInfo info: tableList) {
            JsonObject item = new JsonObject();
            item.addProperty("company_id", info.companyId);
            if (first) {
                item.addProperty("b_billing_f", info.billingFee);
                item.addProperty("b_fuel_card_f", info.fuelCardFee);
                item.addProperty("b_receipt_f", info.rcpFee);
                item.addProperty("b_insur_f", info.insurFee);
                item.addProperty("b_arr_f", info.arrFee);
            } else {
                item.addProperty("b_arr_f", info.arrFee);
            }
            arr.add(item);
            first = false;
        }

        res.addProperty("b_link_id", linkId);
        res.add("bsc_ext_fee", arr);

        model.recordLocFee(res.toString(), new ResponseListener(){
            @Override
            public void onFailure(ApiResponse response) {
                // 请求失败
                view.showRecordError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // 请求成功
                view.showRecordSuccess();
            }
        });
    }
}
