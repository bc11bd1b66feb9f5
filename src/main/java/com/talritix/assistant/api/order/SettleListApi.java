/*
 * Declares the settle list search with a single req query. The listener receives a
 * SettleWaybillHistoryInfo on success or a message on failure, and the callback reports errors as
 * a message.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.SettleWaybillHistoryInfo;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SettleListApi {

    interface SettleListService {
        @GET("/api/Table/Search/settleList")
        Observable<String> settleList(@Query("req") String req);
    }

    interface SettleListListener {

        void onFailure(String message);

        void onSuccess(SettleWaybillHistoryInfo settleWaybillHistoryInfo);
    }

    interface SettleListCallback {


        void onError(String message);

    }

    interface SettleListResponder {

        void requestSettleList(String req, ResponseListener listener);
    }


}
