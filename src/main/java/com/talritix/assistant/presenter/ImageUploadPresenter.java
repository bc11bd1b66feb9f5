/*
 * Submits a name check with a name, an ID string and two ImageBean images through a
 * FinanceApiService model, then reports the result to the view. The presenter is its own listener
 * and maps the generic responses onto the view's commit methods: success goes to onCommitSuccess
 * and failure to onCommitFailed.
 */
package com.talritix.assistant.presenter;

import com.talritix.assistant.api.impl.FinanceApiService;
import com.talritix.assistant.contract.NameAuthApi;
import com.talritix.assistant.model.entity.common.ImageBean;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class ImageUploadPresenter implements NameAuthApi.NameAuthCallback ,ResponseListener {
    private NameAuthApi.NameAuthRequestCallback view;
    NameAuthApi.NameAuthPresenter model;

    public ImageUploadPresenter(NameAuthApi.NameAuthRequestCallback view) {
        this.view = view;
        model = new FinanceApiService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onCommitFailed(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        view.onCommitSuccess(response);
    }

    @Override
    public void onResult(String name, String ID, ImageBean IDFront, ImageBean IDBack) {
        // The front image is passed before the back image, matching the parameter order.
        model.nameAuth(name, ID, IDFront, IDBack, this);
    }
}
