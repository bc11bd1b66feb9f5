/*
 * Saves a message configuration string through MessageApiImpl.saveMessageConfig and tells the view
 * when it is done. onSuccess(config) sends the string with this presenter as listener. A
 * successful reply carries no parsed data and only triggers the view's onFinish, while a failure
 * is forwarded to onError with its ApiResponse.
 */
package com.talritix.assistant.message.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.SaveMessageConfigContract;

public class ReminderPresenter implements SaveMessageConfigContract.SaveMessageConfigCallback, ResponseListener {
    private SaveMessageConfigContract.Model model;
    private SaveMessageConfigContract.SaveMessageConfigListener view;
    private Context context;


    public ReminderPresenter(Context context ,SaveMessageConfigContract.SaveMessageConfigListener view) {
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
        view.onFinish();
    }

    @Override
    public void onSuccess(String config) {
        model.saveMessageConfig(config,this);
    }
}
