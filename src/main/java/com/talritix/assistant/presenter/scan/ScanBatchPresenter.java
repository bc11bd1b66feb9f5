/*
 * Connects the unload-scan screen to ApiRepository and reports each reply to the view, either as a
 * parsed ScanVehicleResponse through onVehicleResponse or as the raw ApiResponse through
 * onUnloadFailed. onUnloadList submits a scanned list of orders for an unload number. onSuccess
 * fetches the result for that number and copies abn_data, unload_failed and abn_failed from the
 * raw JSON into the response whenever the Gson-mapped field came out empty. The presenter keeps no
 * state besides the view it was given and the repository it creates itself.
 */
package com.talritix.assistant.presenter.scan;

import android.text.TextUtils;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.talritix.assistant.model.entity.pda.ScanVehicleResponse;
import com.talritix.assistant.receipt.contract.ScanUnload;

import java.util.ArrayList;

import org.json.JSONObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

public class ScanBatchPresenter implements ScanUnload.Callback2 {
    private final ScanUnload.Listener view;
    private final ScanUnload.ResultHandler model;

    public ScanBatchPresenter(ScanUnload.Listener view) {
        this.view = view;
        // The repository is built here rather than passed in, so every request from this presenter
        // goes to ApiRepository.
        this.model = new ApiRepository();
    }

    @Override
    public void onUnloadList(String unloadSn, ArrayList<ScanVehicleData> unloadList, boolean isIncrement) {
        // isIncrement and the list are passed to the repository unchanged; a request error and an
        // unparsable reply both end in onUnloadFailed.
        model.handleScanUnload(unloadSn, unloadList, isIncrement, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse data) {
                view.onUnloadFailed(data);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                try {
                    // Any parse failure here goes to onUnloadFailed with the raw response, the same as
                    // a request error.
                    ScanVehicleResponse response = GsonUtil.getGson().fromJson(data.getData(), ScanVehicleResponse.class);
                    view.onVehicleResponse(response);
                } catch (Exception e) {
                    view.onUnloadFailed(data);
                }
            }
        });
    }

    @Override
    public void onSuccess(String unloadSn) {
        model.handleScanUnloadResult(unloadSn, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse data) {
                view.onUnloadFailed(data);
            }

            @Override
            public void onSuccess(ApiResponse data) {
                try {
                    ScanVehicleResponse response = GsonUtil.getGson().fromJson(data.getData(), ScanVehicleResponse.class);

                    // The same payload is parsed a second time with org.json, so the three keys
                    // below can be read as plain strings even when Gson left the matching fields
                    // empty.
                    JSONObject json = new JSONObject(data.getData());
                    if (json.has("abn_data")) {
                        String abn_data = json.optString("abn_data");
                        // A non-empty value from Gson wins; the raw string is used only when the
                        // field is null or empty, and a key that is absent leaves the field as
                        // Gson set it.
                        if (TextUtils.isEmpty(response.abnData)) {
                            response.abnData = abn_data;
                        }
                    }
                    if (json.has("unload_failed")) {
                        String unloadFailed = json.optString("unload_failed");
                        if (TextUtils.isEmpty(response.unloadFailed)) {
                            response.unloadFailed = unloadFailed;
                        }
                    }
                    if (json.has("abn_failed")) {
                        String abnFailed = json.optString("abn_failed");
                        if (TextUtils.isEmpty(response.abnFailed)) {
                            response.abnFailed = abnFailed;
                        }
                    }

                    view.onVehicleResponse(response);
                } catch (Exception e) {
                    // A payload that org.json cannot parse also lands here, so the view receives
                    // the raw response.
                    view.onUnloadFailed(data);
                }
            }
        });
    }
}
