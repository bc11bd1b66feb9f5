/*
 * Retrofit GET of the batch list, sending the whole request as query parameter req and returning
 * the body as a String in an rx Observable; Listener reuses TruckSaveApi's submit method.
 */
package com.talritix.assistant.contract.transport;

import com.talritix.assistant.contract.pda.TruckSaveApi;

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

    interface Listener extends TruckSaveApi.Listener {
    }
}
