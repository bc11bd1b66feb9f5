/*
 * Loads the message configuration through MessageApiImpl and gives it to the view as a
 * MsgConfigBean. The no-argument onSuccess() starts the request with this presenter as listener,
 * and the reply data goes unchanged into MsgConfigBean.objectFromData.
 */
package com.talritix.assistant.message.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.MessageConfigContract;
import com.talritix.assistant.model.entity.msg.MsgConfigBean;

public class ConfigPresenter implements MessageConfigContract.MessageConfigCallback, ResponseListener {
    private MessageConfigContract.Model model;
    private MessageConfigContract.MessageConfigListener view;
    private Context context;


    public ConfigPresenter(Context context,
                           MessageConfigContract.MessageConfigListener view) {
        this.context = context;
        this.view = view;
        this.model = new MessageApiImpl();
    }

    @Override
    public void onFailure(ApiResponse t) {
        // On failure the view receives null, so the ApiResponse and its error details are not
        // passed on.
        view.onError(null);
    }

    @Override
    public void onSuccess(ApiResponse t) {
        MsgConfigBean msgConfigBean = MsgConfigBean.objectFromData(t.getData());
        view.onLoaded(msgConfigBean);
    }

    @Override
    public void onSuccess() {
        model.getMessageConfig(this);
    }
}
