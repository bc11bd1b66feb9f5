package com.talritix.assistant.track.upload.model;

import assistant.common.internet.ApiClient;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.track.upload.contract.PoiUploadContract;
import com.talritix.assistant.track.upload.manager.MqttManager;
import com.talritix.assistant.util.AppSession;

import o.p.e.a_2;
import o.x.c;

public class PoiUploadModelImpl implements PoiUploadContract.PoiUploadModel {

    public PoiUploadModelImpl() {
    }

    @Override
    public void uploadPoi(String postParam, ResponseListener listener) {
        ApiClient.getInstance()
                .createService(PoiUploadContract.PoiUploadApi.class)
                .uploadPoi(postParam)
                .m(ApiClient.getInstance().parseResponseFunc())
                .d(c.f())
                .a(a_2.b())
                .a(ApiClient.getInstance().responseCallback(listener));
    }

    @Override
    public boolean sendPoiOverMqtt(String topic, String msg, m.b.a.a.a.c listener) {
        if (MqttManager.getInstance() == null || !AppSession.getInstance().getFenceInfo().isUseFence) {
            return false;
        }
        return MqttManager.getInstance().publish(topic, msg, listener);
    }
}
