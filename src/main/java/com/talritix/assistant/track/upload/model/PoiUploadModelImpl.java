/*
 * Carries out the two POI upload routes: an HTTP form POST through Retrofit and an MQTT publish
 * through the MqttManager singleton.
 */
package com.talritix.assistant.track.upload.model;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.track.upload.contract.PoiUploadContract;
import com.talritix.assistant.track.upload.manager.MqttManager;
import com.talritix.assistant.util.AppSession;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PoiUploadModelImpl implements PoiUploadContract.PoiUploadModel {

    public PoiUploadModelImpl() {
    }

    @Override
    public void uploadPoi(String postParam, ResponseListener listener) {
        // parseResponseFunc runs before delivery, so responseCallback hands the listener a parsed
        // ApiResponse. The request runs on the IO scheduler and the callback runs on the main
        // thread.
        ApiClient.getInstance()
                .createService(PoiUploadContract.PoiUploadApi.class)
                .uploadPoi(postParam)
                .flatMap(ApiClient.getInstance().parseResponseFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public boolean sendPoiOverMqtt(String topic, String msg, org.eclipse.paho.client.mqttv3.IMqttActionListener listener) {
        // Returns false when fence use is off. The first getInstance call also creates the manager
        // and starts its connection.
        if (MqttManager.getInstance() == null || !AppSession.getInstance().getFenceInfo().isUseFence) {
            return false;
        }
        return MqttManager.getInstance().publish(topic, msg, listener);
    }
}
