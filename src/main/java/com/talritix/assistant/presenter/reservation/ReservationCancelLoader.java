/*
 * Sends a refusal for one reservation through NoticeApiImpl.handleRefuse, with the reason
 * alongside the reservation number. A failed call passes only its error text to view.onFailure,
 * while a successful call hands the whole ApiResponse to view.onError.
 */
package com.talritix.assistant.presenter.reservation;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.NoticeApiImpl;
import com.talritix.assistant.reservation.ReservationRefuse;

import org.json.JSONArray;

public class ReservationCancelLoader implements ReservationRefuse.Callback2 {
  private final ReservationRefuse.Listener view;
  private final ReservationRefuse.ResultHandler network;

  public ReservationCancelLoader(ReservationRefuse.Listener view) {
    this.view = view;
    this.network = new NoticeApiImpl();
  }

  @Override
  public void onSuccess(String reservationNum, String refuseReason) {
    // The request field is an array, so a single number still goes out as a one-element list, e.g.
    // "R1" is sent as ["R1"].
    JSONArray jsNum = new JSONArray();
    jsNum.put(reservationNum);
    JsonBuilder builder = new JsonBuilder()
        .put("reservation_num", jsNum)
        .put("reason", refuseReason);
    network.handleRefuse(builder.toJsonString(), new ResponseListener() {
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
