/*
 * Loads the detail of one car-start message for an id and a message type, and gives it to the
 * view. onSuccess(id, msgType) forwards both values to MessageApiImpl with this presenter as
 * listener. A reply becomes a MsgCarStartDetailBean, and failures reach the view's onError.
 */
package com.talritix.assistant.message.presenter;

import android.content.Context;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.MessageApiImpl;
import com.talritix.assistant.message.CarStartDetailContract;
import com.talritix.assistant.model.entity.msg.MsgCarStartDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

public class CarStartDetailPresenter implements CarStartDetailContract.CarStartDetailCallback, ResponseListener {
    private CarStartDetailContract.Model model;
    private CarStartDetailContract.CarStartDetailListener view;
    private Context context;


    public CarStartDetailPresenter(Context context,CarStartDetailContract.CarStartDetailListener view) {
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

        // The data is parsed as a JSONObject first, so a payload that is not a JSON object throws
        // JSONException here. The bean factory then receives the re-serialized text.
        try {
            JSONObject jsonObject = new JSONObject(t.getData());
            MsgCarStartDetailBean msgCarStartDetailBean =
                    MsgCarStartDetailBean.objectFromData(jsonObject.toString());
            view.onDetailLoaded(msgCarStartDetailBean);
        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure reports onError with null instead of the response, so the view's
            // onError must accept a null argument.
            view.onError(null);
        }
    }

    @Override
    public void onSuccess(String id, String msgType) {
        model.getCarStartDetail(id,msgType,this);
    }
}
