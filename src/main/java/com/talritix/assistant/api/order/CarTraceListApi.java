/*
 * Declares the log list search used for the car trace list. The service sends req and tpl as query
 * parameters. The responder accepts only req and a ResponseListener, so its caller does not supply
 * the tpl value.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.CarTraceListBean;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CarTraceListApi {

    interface CarTraceListService {
        @GET("/api/Table/Search/logList")
        Observable<String> logList(@Query("req") String req, @Query("tpl") String tpl);
    }

    interface CarTraceListListener {

        void onSuccess(CarTraceListBean carTraceListBean);

        void onFailure(String message);
    }

    interface CarTraceListCallback {

        void onError(String message);

    }


    interface CarTraceListResponder {

        void onResponse(String req, ResponseListener listener);
    }


}
