/*
 * Sends an accept request for one reservation through NoticeApiImpl.handleAccept, with the
 * reservation number as the only field. A failed call passes its error text to view.onFailure, and
 * a successful one hands the full response to view.onError.
 */
package com.talritix.assistant.presenter.reservation;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.NoticeApiImpl;
import com.talritix.assistant.reservation.ReservationAccept;

import org.json.JSONArray;

public class ReservationDetailLoader implements ReservationAccept.Callback2 {
  private final ReservationAccept.Listener view;
  private final ReservationAccept.ResultHandler network;

  public ReservationDetailLoader(ReservationAccept.Listener view) {
    this.view = view;
    this.network = new NoticeApiImpl();
  }

  @Override
  public void onSuccess(String reservationNum) {
    // The field is an array even for one reservation, so "R1" produces {"reservation_num":["R1"]}.
    JSONArray jsNum = new JSONArray();
    jsNum.put(reservationNum);
    String json = new JsonBuilder()
        .put("reservation_num", jsNum)
        .toJsonString();
    network.handleAccept(json, new ResponseListener() {
      @Override
      public void onFailure(ApiResponse resp) {
        view.onFailure(resp.getErrmsg());
      }

      @Override
      public void onSuccess(ApiResponse resp) {
        view.onError(resp);
      }
    });
  }
}
