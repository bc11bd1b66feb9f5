/*
 * Sends a scanned code to complete a scan and shows the resulting ScanVehicleResponse, or an error
 * message, on the view. The reply data is parsed inside the success callback with the shared Gson
 * instance from GsonUtil.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.CompleteScanApi;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

public class ScanVehiclePresenter implements CompleteScanApi.Callback2 {
    private final CompleteScanApi.View2 view;
    private final CompleteScanApi.Listener model;

    public ScanVehiclePresenter(CompleteScanApi.View2 v) {
        view = v;
        model = new ApiRepository();
    }

    @Override
    public void requestComplete(String code) {
        model.completeScan(code, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                // return_message错误 请求失败
                view.showScanError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // return_data 数据 请求成功
                try {
                    // Any exception here ends in showScanError with a fixed message in place of
                    // the server's error text. This includes one thrown by showScanResult itself,
                    // since that call sits inside the try.
                    ScanVehicleResponse result = GsonUtil.getGson().fromJson(response.getData(), ScanVehicleResponse.class);
                    view.showScanResult(result);
                } catch (Exception ignored) {
                    view.showScanError("网络错误，请稍后重试");
                }
            }
        });
    }
}
