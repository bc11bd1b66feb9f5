/*
 * Groups a trade-detail query whose endpoint is not fixed. The caller passes the URL at call time,
 * and Retrofit appends req to it as a query parameter.
 */
package com.talritix.assistant.contract;

import assistant.common.internet.ResponseListener;
import com.talritix.assistant.model.entity.account.CommonTradeDetail;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface CommonTradeDetailApi {

    interface CommonTradeDetailService {

        @GET
        rx.Observable<String> queryTradeDetail(@Url String url, @Query("req") String req);
    }

    interface CommonTradeDetailRequestCallback {

        /**
         * Success receives a parsed CommonTradeDetail, while failure receives only a String.
         */
        void onSuccess(CommonTradeDetail commonTradeDetail);

        void onFailure(String failure);
    }

    interface CommonTradeDetailPresenter {

        /**
         * The callback's onResult repeats req and id beside the data, so each result can be
         * matched to its request.
         */
        void queryTradeDetail(String req, String id, ResponseListener listener);
    }

    interface CommonTradeDetailCallback {

        void onResult(String data, String req, String id);
    }
}
