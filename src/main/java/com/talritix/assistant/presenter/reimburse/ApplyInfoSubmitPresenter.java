/*
 * Submits an expense reimbursement application to the BillApi model and passes the reply to an
 * ApprovalApplyApi.View. Two entry points reach the same model call. One serialises a
 * ReimburseApplyInfo with the shared Gson instance, and the other takes JSON the caller has
 * already built. In both cases this presenter receives the ApiResponse and forwards it to the
 * matching view callback.
 */
package com.talritix.assistant.presenter.reimburse;

import android.util.Log;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.ApprovalApplyApi;
import com.talritix.assistant.model.entity.reimburse.ReimburseApplyInfo;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

// 提交费用报销申请单
public class ApplyInfoSubmitPresenter implements ResponseListener, ApprovalApplyApi.Listener {

    private ApprovalApplyApi.View view;
    ApprovalApplyApi.ResultListener model;
    public ApplyInfoSubmitPresenter(ApprovalApplyApi.View restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onApprovalApplyFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onApprovalApplySucceeded(response);
    }

    @Override
    public void onApplySuccess(ReimburseApplyInfo reimburseApplyInfo) {
        String json = "{}";
        // A null info object is sent as the empty object "{}" instead of being handed to Gson.
        if (null != reimburseApplyInfo) {
            json = GsonUtil.getGson().toJson(reimburseApplyInfo);
        }
        Log.i("TAG", "ReimburseApplyInfo = " + json);

        model.onApplyResult(json, this);
    }

    @Override
    public void submitApply(String json) {
        model.onApplyResult(json, this);
    }
}
