/*
 * Turns view requests into model calls and routes each outcome back to the view: HTTP results as
 * the server's errmsg text, MQTT results as the raw token and exception. The model is always a
 * PoiUploadModelImpl created in the constructor.
 */
package com.talritix.assistant.track.upload.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.track.upload.contract.PoiUploadContract;
import com.talritix.assistant.track.upload.model.PoiUploadModelImpl;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

import org.json.JSONArray;

public class PoiUploadPresenterImpl implements PoiUploadContract.PoiUploadPresenter {
    PoiUploadContract.PoiUploadModel model;
    PoiUploadContract.PoiUploadView view;

    public PoiUploadPresenterImpl(PoiUploadContract.PoiUploadView view) {
        this.view = view;
        this.model = new PoiUploadModelImpl();
    }

    @Override
    public void uploadPoi(JSONArray points){
        // The points are wrapped as the poi member of a JSON object, and that JSON string becomes
        // the req form field of the POST.
        JsonBuilder builder = new JsonBuilder();
        builder.put("poi", points);
        model.uploadPoi(builder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                view.onUploadSuccess(apiResponse.getErrmsg());
            }

            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onUploadFailure(apiResponse.getErrmsg());
            }
        });
    }

    @Override
    public boolean sendPoiOverMqtt(String topic, String msg) {
        // The boolean only says whether the publish was handed off. It is false when fence use is
        // off, when no client exists or when the client is disconnected, and in those cases no
        // view callback follows.
        return model.sendPoiOverMqtt(topic, msg, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                view.onMqttSuccess(asyncActionToken);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                view.onMqttFailure(asyncActionToken, e);
            }
        });
    }

}
