/*
 * Requests the schedule messages through MessageApiImpl, with this presenter as listener, when the
 * no-argument onSuccess() is called. Neither callback parses anything: each passes the raw
 * ApiResponse to the view, and the failure callback does so through onError.
 */
package com.talritix.assistant.message.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.ScheduleMsgContract;

public class MessageListPresenter implements ScheduleMsgContract.ScheduleMsgCallback, ResponseListener {
    private ScheduleMsgContract.Model model;
    private ScheduleMsgContract.ScheduleMsgListener view;


    public MessageListPresenter(ScheduleMsgContract.ScheduleMsgListener view) {
        this.view = view;
        this.model = new MessageApiImpl();
    }

    @Override
    public void onFailure(ApiResponse t) {
        view.onError(t);
    }

    @Override
    public void onSuccess(ApiResponse t) {
        view.onFailure(t);
    }

    @Override
    public void onSuccess() {
        model.getScheduleMsg(this);
    }

}
