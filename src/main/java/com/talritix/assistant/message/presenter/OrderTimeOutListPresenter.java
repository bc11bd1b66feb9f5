/*
 * Loads a timeout order list for an id, a state and a start/end range through
 * getRcpOrderTimeoutList, and gives it to the view as a MsgOrderTimeOutBean. onSuccess(id, state,
 * start, end) passes the four strings unchanged with this presenter as listener. The reply data
 * goes directly into MsgOrderTimeOutBean.objectFromData, and a failure reaches onError with the
 * original ApiResponse.
 */
package com.talritix.assistant.message.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.RcpOrderTimeoutContract;
import com.talritix.assistant.model.entity.msg.MsgOrderTimeOutBean;

public class OrderTimeOutListPresenter implements RcpOrderTimeoutContract.RcpOrderTimeoutCallback, ResponseListener {
    private RcpOrderTimeoutContract.Model model;
    private RcpOrderTimeoutContract.RcpOrderTimeoutListener view;
    private Context context;


    public OrderTimeOutListPresenter(Context context,RcpOrderTimeoutContract.RcpOrderTimeoutListener view) {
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
        model.getRcpOrderTimeoutList(id,state,start,end,this);
    }
}
