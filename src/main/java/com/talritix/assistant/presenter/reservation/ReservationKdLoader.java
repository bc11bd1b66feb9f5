/*
 * Requests an edit view of one reservation through NoticeApiImpl.handleEdit, posting the number
 * with type "KD" and view set to true. Failures report their error text, and successful responses
 * go whole to view.onError.
 */
package com.talritix.assistant.presenter.reservation;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.NoticeApiImpl;
import com.talritix.assistant.reservation.ReservationEdit;

public class ReservationKdLoader implements ReservationEdit.Callback2 {
  private final ReservationEdit.Listener view;
  private final ReservationEdit.ResultHandler network;

  public ReservationKdLoader(ReservationEdit.Listener view) {
    this.view = view;
    this.network = new NoticeApiImpl();
  }

  @Override
  public void onSuccess(String reservationNum) {
    // Unlike the accept and refuse requests, the reservation number goes out as a plain string
    // here, not wrapped in an array.
    JsonBuilder builder = new JsonBuilder()
        .put("reservation_num", reservationNum)
        .put("type", "KD")
        .put("view", true);
    network.handleEdit(builder.toJsonString(), new ResponseListener() {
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
