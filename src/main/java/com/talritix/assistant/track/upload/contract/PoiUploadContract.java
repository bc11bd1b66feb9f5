/*
 * Groups the model, view, presenter and Retrofit API interfaces for sending track points, either
 * as a form POST over HTTP or as an MQTT publish. The presenter turns its calls into model
 * requests and reports each outcome back through the view's four callbacks.
 */
package com.talritix.assistant.track.upload.contract;

import assistant.common.internet.ResponseListener;

import org.eclipse.paho.client.mqttv3.IMqttToken;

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
        boolean sendPoiOverMqtt(String topic, String msg, org.eclipse.paho.client.mqttv3.IMqttActionListener listener);
    }

    // V
    interface PoiUploadView {
        void onUploadSuccess(String message);
        void onUploadFailure(String message);
        void onMqttSuccess(IMqttToken asyncActionToken);
        void onMqttFailure(IMqttToken asyncActionToken, Throwable exception);
    }

    // P
    interface PoiUploadPresenter {
        void uploadPoi(JSONArray points);
        boolean sendPoiOverMqtt(String topic, String msg);
    }


    // API
    interface PoiUploadApi {
        /**
         * Sends the whole payload as one form-encoded field named req, and the response body
         * arrives as a raw String Observable.
         */
        @FormUrlEncoded
        @POST("/api/Driver/DrBatch/uploadPoi")
        Observable<String> uploadPoi(@retrofit2.http.Field("req") String req);
    }

}
