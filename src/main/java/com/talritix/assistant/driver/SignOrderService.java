/*
 * Defines the contracts for signing an order. SignOrderCallback collects a POIID, order and batch
 * ids, reason, remark, sign and two ImageBean lists. SignOrderResultCallback sends a single
 * prepared req string, and SignOrderListener reports success or error by POIID alone.
 */
package com.talritix.assistant.driver;

import assistant.common.internet.ResponseListener;

import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface SignOrderService {

  interface SignOrderResultCallback {

    void requestSignOrder(String req, ResponseListener listener);
  }

  interface SignOrderListener {

    void onSignOrderSuccess(String POIID);

    void onSignOrderError(String POIID);
  }

  interface SignOrderCallback {

    void onSignOrder(String POIID, String orderId, String batchId, String reason, String remark,
        String sign, ArrayList<ImageBean> attaches, ArrayList<ImageBean> signs);
  }

  interface SignOrderApi {

    @GET("/api/Driver/DrBatch/signOrder")
    Observable<String> submitSignOrder(@Query("req") String req);
  }
}
