package com.talritix.assistant.contract.transport;

import assistant.common.internet.ResponseListener;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract for the delivery batch list search.
 */
public interface DeliveryBatchListApi {

    interface Service2 {
        @GET("/api/Table/Search/batchList")
        rx.Observable<String> deliveryBatchList(@Query("req") String req);
    }

    interface Listener {
        void postDeliveryBatchList(String companyId, String startDate, String endDate, String startTime, String endTime,
                                   String carrierType, String transportNumber, String senderName, String acceptBatchid,
                                   int pageNum, int size, String method, ResponseListener listener);
    }
}
