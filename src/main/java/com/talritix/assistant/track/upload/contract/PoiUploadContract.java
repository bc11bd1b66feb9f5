package com.talritix.assistant.track.upload.contract;

import assistant.common.internet.ResponseListener;

import m.b.a.a.a.h_2;

import n.z.e_2;
import n.z.o_2;

import o.g_2;

import org.json.JSONArray;

public interface PoiUploadContract {

    // M
    interface PoiUploadModel {
        // 通过 HTTP 上传轨迹点
        void uploadPoi(String postParam, ResponseListener listener);
        // 通过 MQTT 发送位置
        boolean sendPoiOverMqtt(String topic, String msg, m.b.a.a.a.c listener);
    }

    // V
    interface PoiUploadView {
        void onUploadSuccess(String message);
        void onUploadFailure(String message);
        void onMqttSuccess(h_2 asyncActionToken);
        void onMqttFailure(h_2 asyncActionToken, Throwable exception);
    }

    // P
    interface PoiUploadPresenter {
        void uploadPoi(JSONArray points);
        boolean sendPoiOverMqtt(String topic, String msg);
    }


    // API
    interface PoiUploadApi {
        @e_2
        @o_2("/api/Driver/DrBatch/uploadPoi")
        g_2<String> uploadPoi(@n.z.c("req") String req);
    }

}
