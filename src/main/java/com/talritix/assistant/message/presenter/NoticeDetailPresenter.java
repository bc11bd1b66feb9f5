/*
 * Fetches the message configuration for one id and passes the raw ApiResponse to the view. Each
 * call to onSuccess(id) supplies a new anonymous ResponseListener, so every request has its own
 * callback object. That object reaches the view through the captured field.
 */
package com.talritix.assistant.message.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.MsgConfigFetchContract;

public class NoticeDetailPresenter implements MsgConfigFetchContract.MsgConfigFetchCallback {
    private MsgConfigFetchContract.Model model;
    private MsgConfigFetchContract.MsgConfigFetchListener view;


    public NoticeDetailPresenter(MsgConfigFetchContract.MsgConfigFetchListener view) {
        this.view = view;
        this.model = new MessageApiImpl();
    }

    @Override
    public void onSuccess(String id) {
        model.getMsgConfig(id, new ResponseListener() {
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
