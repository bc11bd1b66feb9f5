/*
 * Declares the onBillBuilding settle call with a single req query. The listener receives a
 * SettleWaybillConfirmInfo on success or a message on failure, and the callback reports errors as
 * a message.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.SettleWaybillConfirmInfo;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SettleBillBuildingApi {

    interface SettleBillBuildingService {
        @GET("/api/Finance/Settle/onBillBuilding")
        Observable<String> onBillBuilding(@Query("req") String req);
    }

    interface SettleBillBuildingListener {

        void onSuccess(SettleWaybillConfirmInfo settleWaybillConfirmInfo);

        void onFailure(String message);
    }

    interface SettleBillBuildingCallback {

        void onError(String message);

    }

    interface SettleBillBuildingResponder {

        void requestSettleBillBuilding(String req, ResponseListener responseListener);
    }
}
