package com.talritix.assistant.track.upload.contract;

import assistant.common.internet.ResponseListener;

import m.b.a.a.a.h_2;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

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
        @FormUrlEncoded
        @POST("/api/Driver/DrBatch/uploadPoi")
        Observable<String> uploadPoi(@retrofit2.http.Field("req") String req);
    }

}
