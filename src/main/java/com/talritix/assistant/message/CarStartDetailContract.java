/*
 * Declares the car start detail query. Model takes a date and a mid, the Retrofit GET takes only a
 * serialized req query string, and the listener receives an MsgCarStartDetailBean or an
 * ApiResponse error.
 */
package com.talritix.assistant.message;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.msg.MsgCarStartDetailBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface CarStartDetailContract {

    /** 接口实现：MessageApiImpl */
    interface Model {
        void getCarStartDetail(String date, String mid, ResponseListener listener);
    }

    interface CarStartDetailResultCallback {
        void onResult(String carID, String carNo, ResponseListener listener);
    }

    interface CarStartDetailApi {
        /**
         * Retrofit's RxJava Observable runs the GET on subscription and runs it again for each new
         * subscriber.
         */
        @GET("/api/Table/Search/carStartDetail")
        Observable<String> carStartDetail(@Query("req") String reqStr);
    }

    interface CarStartDetailListener {
        void onError(ApiResponse apiResponse);

        void onDetailLoaded(MsgCarStartDetailBean carStartDetailBean);
    }

    interface CarStartDetailCallback {
        void onSuccess(String carNo, String goodNum);
    }
}
