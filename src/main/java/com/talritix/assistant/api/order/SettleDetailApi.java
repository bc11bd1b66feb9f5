/*
 * Declares the settle detail lookup. The callback asks for a detail by wbBatchId, the responder
 * takes a req string, and the listener gets a SettleWaybillDetailInfo or a failure message.
 */
package com.talritix.assistant.api.order;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.waybill.SettleWaybillDetailInfo;
import rx.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SettleDetailApi {

    interface SettleDetailService {
        @GET("/api/Finance/Settle/settleDetail")
        Observable<String> settleDetail(@Query("req") String req);
    }

    interface SettleDetailListener {

        void onSuccess(SettleWaybillDetailInfo settleWaybillDetailInfo);

        void onFailure(String message);
    }

    interface SettleDetailCallback {

        /**
         * The batch id can reach the server only inside the service's single req parameter.
         */
        void loadSettleDetail(String wbBatchId);

    }

    interface SettleDetailResponder {

        void requestSettleDetail(String req, ResponseListener responseListener);
    }
}
