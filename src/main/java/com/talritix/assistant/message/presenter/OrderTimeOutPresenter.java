/*
 * Loads a timeout order list for an id, a state and a start/end range through
 * getCoDyOrderTimeoutList, and gives it to the view as a MsgOrderTimeOutBean. It uses the same
 * bean type as the Rcp list presenter. onSuccess(id, state, start, end) forwards the four strings
 * unchanged with this presenter as listener, and a failure reaches onError with its ApiResponse.
 */
package com.talritix.assistant.message.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.CoDyOrderTimeoutContract;
import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;

public class OrderTimeOutPresenter implements CoDyOrderTimeoutContract.CoDyOrderTimeoutCallback, ResponseListener {
    private CoDyOrderTimeoutContract.Model model;
    private CoDyOrderTimeoutContract.CoDyOrderTimeoutListener view;
    private Context context;


    public OrderTimeOutPresenter(Context context,CoDyOrderTimeoutContract.CoDyOrderTimeoutListener view) {
        this.context = context;
        this.view = view;
        this.model = new MessageApiImpl();
    }

    @Override
    public void onFailure(ApiResponse t) {
        view.onError(t);
    }

    @Override
    public void onSuccess(ApiResponse t) {
        MsgOrderTimeOutBean msgOrderTimeOutBean = MsgOrderTimeOutBean.objectFromData(t.getData());
        view.onLoaded(msgOrderTimeOutBean);
    }

    @Override
    public void onSuccess(String id, String state, String start, String end) {
        model.getCoDyOrderTimeoutList(id,state,start,end,this);
    }
}
