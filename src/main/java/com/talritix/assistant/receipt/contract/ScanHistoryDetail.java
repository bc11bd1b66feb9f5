/*
 * Declares the scan history detail contract. A success callback takes an order link id, and a
 * form-encoded POST sends the request in field req. A handler takes serialised JSON and a
 * ResponseListener. The listener receives either a failure message or the history as
 * ScanStockDetailItem rows.
 */
package com.talritix.assistant.receipt.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.ScanStockDetailItem;

import java.util.ArrayList;

import rx.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ScanHistoryDetail {

    interface Callback2 {
        /**
         * Takes only the order link id; turning it into the JSON that requestScanHistory expects
         * happens outside this interface.
         */
        void onSuccess(String odLinkId);
    }

    interface Listener {
        void onFailure(String message);

        void onHistory(ArrayList<ScanStockDetailItem> history);
    }

    interface Api {
        @FormUrlEncoded
        @POST("/api/Order/Scan/historyDetail")
        Observable<String> fetchScanHistory(@Field("req") String req);
    }

    interface ResultHandler {
        void requestScanHistory(String json, ResponseListener listener);
    }
}
