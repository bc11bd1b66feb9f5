/*
 * Contracts for changing fees in bulk: ListCallback.onResult takes the selected ids, an adjustfee
 * and a remark, Model takes one req string sent as a GET query value, and Listener reports bare
 * success or an error string.
 */
package com.talritix.assistant.codelivery;

import assistant.common.internet.ResponseListener;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 批量改价
 * 接口 :   /api/Finance/CoDelivery/modifyCdFeeBatch
 */

public interface ModifyCdFeeBatchApi {
    interface Model {
        void modifyCdFeeBatch(String req, ResponseListener listener);
    }

    interface Api {
        @GET("/api/Finance/CoDelivery/modifyCdFeeBatch")
        rx.Observable<String> request(@Query("req") String req);
    }

    interface Listener {
        void onModifyCdFeeBatchSuccess();

        void onModifyCdFeeBatchError(String res);
    }

    /**
     * Gathers many ids but only one adjustfee and one remark per call.
     */
    interface ListCallback {
        void onResult(ArrayList<String> ids, String adjustfee, String remark);
    }
}
