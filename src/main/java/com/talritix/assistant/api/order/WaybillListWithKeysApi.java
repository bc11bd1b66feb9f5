/*
 * Declares a GET on the same orderList path that OrderListApi posts to, sending req and tpl as
 * query parameters instead of form fields. The listener receives the WaybillListInfo together with
 * an ArrayList of KeyValue pay modes.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.talritix.assistant.model.entity.waybill.WaybillListInfo;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

public interface WaybillListWithKeysApi {

    interface WaybillListWithKeysService {
        @GET("/api/Table/Search/orderList")
        Observable<String> orderList(@Query("req") String req, @Query("tpl") String tpl);
    }

    interface WaybillListWithKeysListener {

        void onSuccess(WaybillListInfo waybillListInfo, ArrayList<KeyValue> payModes);

        void onFailure(ApiResponse apiResponse);
    }

    interface WaybillListWithKeysCallback {

        void onError(String message);

    }

    interface WaybillListWithKeysResponder {

        /**
         * Only req is supplied here, so tpl has no matching parameter.
         */
        void requestWaybillListWithKeys(String req, ResponseListener responseListener);
    }
}
