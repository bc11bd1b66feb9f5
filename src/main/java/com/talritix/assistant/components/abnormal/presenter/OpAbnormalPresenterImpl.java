/*
 * Sends each kind of abnormal-record operation through AbnormalApiClient and reports back to the
 * view, tagging every callback with a TYPE_ constant. Each method forwards its arguments to the
 * matching Repository call and uses the same tag for failure and success; failures carry only the
 * error message, successes the whole response. The tag is fixed per method, except in
 * operateWithType, where it depends on whether the type string is empty.
 */
package com.talritix.assistant.components.abnormal.presenter;

import static com.talritix.assistant.components.abnormal.api.OpAbnormalApi.View2.TYPE_ADD;
import static com.talritix.assistant.components.abnormal.api.OpAbnormalApi.View2.TYPE_BATCH;
import static com.talritix.assistant.components.abnormal.api.OpAbnormalApi.View2.TYPE_LIST;
import static com.talritix.assistant.components.abnormal.api.OpAbnormalApi.View2.TYPE_SEARCH;
import static com.talritix.assistant.components.abnormal.api.OpAbnormalApi.View2.TYPE_STATE;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.components.abnormal.api.OpAbnormalApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OpAbnormalPresenterImpl implements OpAbnormalApi.Presenter {

    private final OpAbnormalApi.View2 view;
    private final OpAbnormalApi.Repository repository;

    public OpAbnormalPresenterImpl(final OpAbnormalApi.View2 view) {
        this.view = view;
        // The repository is created here, so the presenter cannot be given a different one.
        repository = new AbnormalApiClient();
    }

    @Override
    public void operateState(String abnormalId, String opType, JsonObject extra) {
        // Tagged TYPE_STATE, so the view can tell this reply from batch or list replies arriving
        // on the same callbacks.
        repository.submitState(abnormalId, opType, extra, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showMessage(TYPE_STATE, responseError.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse responseSuccess) {
                view.onOperateSuccess(TYPE_STATE, responseSuccess);
            }
        });
    }

    @Override
    public void operateBatchWithExtra(List<String> abnormalIds, String opType, JsonObject extra, JsonObject tips) {
        // Both batch variants report as TYPE_LIST, so a view cannot tell them apart by tag.
        repository.submitBatchWithExtra(abnormalIds, opType, extra, tips, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showMessage(TYPE_LIST, responseError.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse responseSuccess) {
                view.onOperateSuccess(TYPE_LIST, responseSuccess);
            }
        });
    }

    @Override
    public void operateBatch(List<String> abnormalIds, String opType, JsonObject extra) {
        // Same path as operateBatchWithExtra but without the tips object.
        repository.submitBatch(abnormalIds, opType, extra, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showMessage(TYPE_LIST, responseError.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse responseSuccess) {
                view.onOperateSuccess(TYPE_LIST, responseSuccess);
            }
        });
    }

    @Override
    public void operateWithType(String abnormalId, String opType, final String type, JsonObject tips) {
        // The type argument is sent as the extra string and also picks the tag: empty or null
        // gives TYPE_LIST, otherwise TYPE_ADD; for example "" reports TYPE_LIST and "1" reports
        // TYPE_ADD.
        repository.submitWithType(abnormalId, opType, type, tips, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showMessage(TextUtils.isEmpty(type) ? TYPE_LIST : TYPE_ADD, responseError.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse responseSuccess) {
                view.onOperateSuccess(TextUtils.isEmpty(type) ? TYPE_LIST : TYPE_ADD, responseSuccess);
            }
        });
    }

    @Override
    public void operateList(String op_type, ArrayList<String> abnormal_ids) {
        // The two arguments go to submitList in the order received, first as its abnormal_id and
        // second as its affect_list; results are tagged TYPE_SEARCH.
        repository.submitList(op_type, abnormal_ids, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showMessage(TYPE_SEARCH, responseError.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse responseSuccess) {
                view.onOperateSuccess(TYPE_SEARCH, responseSuccess);
            }
        });
    }

    @Override
    public void operate(String type, String abnormalId, JsonObject tips) {
        // The three arguments go to submit in the order received, filling its abnormal_id, op_type
        // and extra slots; results are tagged TYPE_BATCH.
        repository.submit(type, abnormalId, tips, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showMessage(TYPE_BATCH, responseError.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse responseSuccess) {
                view.onOperateSuccess(TYPE_BATCH, responseSuccess);
            }
        });
    }
}
