/*
 * Saves a message configuration string through MessageApiImpl.saveMsgConfig and reports the raw
 * ApiResponse to the view. Each onSuccess(config) call creates a fresh anonymous ResponseListener,
 * so the presenter keeps no per-request state. A failed save reaches the view's onError.
 */
package com.talritix.assistant.message.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.SaveMsgConfigContract;

public class NoticeListPresenter implements SaveMsgConfigContract.SaveMsgConfigCallback {
    private SaveMsgConfigContract.Model model;
    private SaveMsgConfigContract.SaveMsgConfigListener view;


    public NoticeListPresenter(SaveMsgConfigContract.SaveMsgConfigListener view) {
        this.view = view;
        this.model = new MessageApiImpl();
    }

    @Override
    public void onSuccess(String config) {
        model.saveMsgConfig(config, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse t) {
                view.onError(t);
            }

            @Override
            public void onSuccess(ApiResponse t) {
                view.onFailure(t);
            }
        });
    }
}
