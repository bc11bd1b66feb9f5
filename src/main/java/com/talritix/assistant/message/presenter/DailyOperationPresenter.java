/*
 * Loads a daily operation report for an id, a push state and a date stamp, and gives it to the
 * view as a MsgDailyOperationBean. onSuccess(id, push_state, date_stamp) passes the three strings
 * unchanged to MessageApiImpl with this presenter as listener. A network failure reaches onError
 * with its ApiResponse.
 */
package com.talritix.assistant.message.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.DailyOperationContract;
import com.talritix.assistant.model.entity.msg.MsgDailyOperationBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyOperationPresenter implements DailyOperationContract.DailyOperationCallback, ResponseListener {
    private DailyOperationContract.Model model;
    private DailyOperationContract.DailyOperationListener view;
    private Context context;


    public DailyOperationPresenter(Context context,DailyOperationContract.DailyOperationListener view) {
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

        // The data must parse as a JSON object before the bean factory sees its re-serialized
        // text. Otherwise the JSONException is caught and the view gets onError(null) rather than
        // the response.
        try {
            JSONObject jsonObject = new JSONObject(t.getData());
            MsgDailyOperationBean msgDailyOperationBean =
                    MsgDailyOperationBean.objectFromData(jsonObject.toString());
            view.onLoaded(msgDailyOperationBean);
        } catch (JSONException e) {
            e.printStackTrace();
            view.onError(null);
        }
    }

    @Override
    public void onSuccess(String id, String push_state, String date_stamp) {
        model.getDailyOperationReport(id,push_state,date_stamp,this);
    }
}
