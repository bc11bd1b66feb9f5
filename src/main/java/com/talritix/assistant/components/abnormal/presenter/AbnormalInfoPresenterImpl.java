/*
 * Builds the abnormal-info request JSON, sends it through an AbnormalApiClient, and turns the
 * reply into an AbnormalDetail for the view. The one-argument load picks the operation from
 * whether an id is present, while the two-argument load takes it from the caller; both add
 * abnormal_id only when it is non-empty and route failures to showDetailError.
 */
package com.talritix.assistant.components.abnormal.presenter;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.AbnormalInfoApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalDetail;
import com.google.gson.JsonObject;

public class AbnormalInfoPresenterImpl implements AbnormalInfoApi.Presenter {

    private final AbnormalInfoApi.View2 view;
    private final AbnormalInfoApi.Repository repository;

    public AbnormalInfoPresenterImpl(final AbnormalInfoApi.View2 view) {
        this.view = view;
        // AbnormalApiClient is assignable to AbnormalInfoApi.Repository; each presenter instance
        // creates its own.
        repository = new AbnormalApiClient();
    }

    @Override
    public void load(String abnormalId) {
        JsonObject params = new JsonObject();
        // TextUtils.isEmpty is true for null or "", so load(null) sends {"op_type":"add"} while
        // load("42") sends {"op_type":"view","abnormal_id":"42"}.
        if (TextUtils.isEmpty(abnormalId)) {
            params.addProperty("op_type", "add");
        } else {
            params.addProperty("op_type", "view");
        }
        if (!TextUtils.isEmpty(abnormalId)) {
            params.addProperty("abnormal_id", abnormalId);
        }

        repository.getAbnormalInfo(params.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showDetailError(responseError.getErrmsg());
            }

            @Override
            public void onSuccess(final ApiResponse responseSuccess) {
                // Only the data field is parsed; the view never sees the raw response.
                view.showDetail(AbnormalDetail.parse(responseSuccess.getData()));
            }
        });
    }

    @Override
    public void load(String abnormalId, String op_type) {
        JsonObject params = new JsonObject();
        params.addProperty("op_type", op_type);
        if (!TextUtils.isEmpty(abnormalId)) {
            params.addProperty("abnormal_id", abnormalId);
        }

        repository.getAbnormalInfo(params.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showDetailError(responseError.getErrmsg());
            }

            @Override
            public void onSuccess(final ApiResponse responseSuccess) {
                view.showDetail(AbnormalDetail.parse(responseSuccess.getData()));
            }
        });
    }
}
