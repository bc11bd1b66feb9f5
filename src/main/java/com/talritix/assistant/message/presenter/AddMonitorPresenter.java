/*
 * Fetches message points through MessageApiImpl and gives them to the view as a MsgAddMonitorBean.
 * A request starts when the no-argument onSuccess() is called. The presenter registers itself as
 * the ResponseListener, so the reply comes back to its own onSuccess(ApiResponse) or
 * onFailure(ApiResponse).
 */
package com.talritix.assistant.message.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.MessagePointsContract;
import com.talritix.assistant.model.entity.msg.MsgAddMonitorBean;

/**
 * 添加监控控制层
 */

public class AddMonitorPresenter implements MessagePointsContract.MessagePointsCallback, ResponseListener {
    private MessagePointsContract.Model model;
    private MessagePointsContract.MessagePointsListener view;
    private Context context;

    public AddMonitorPresenter(Context context, MessagePointsContract.MessagePointsListener view) {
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
        MsgAddMonitorBean msgAddMonitorBean = MsgAddMonitorBean.objectFromData(t.getData());
        view.onAddMonitorLoaded(msgAddMonitorBean);
    }

    @Override
    public void onSuccess() {
        // Because this presenter is passed as the listener, the reply is handled here and the view
        // gets nothing until one of those callbacks runs.
        model.getMessagePoints(this);
    }
}
