/*
 * Requests default shipping-route suggestions for a JSON body the caller builds through
 * handleShipRouteSug, using a new anonymous listener for each call. A failure passes the whole
 * response to view.onWarning and a success passes it to view.onError, without parsing.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.ShipRouteDefaultSug;

public class TrackingLoader implements ShipRouteDefaultSug.Callback2 {
  private final ShipRouteDefaultSug.Listener view;
  private final ShipRouteDefaultSug.ResultHandler network;

  public TrackingLoader(ShipRouteDefaultSug.Listener view) {
    this.view = view;
    this.network = new ApiRepository();
  }

  @Override
  public void onSuccess(String json) {
    network.handleShipRouteSug(json, new ResponseListener() {
      @Override
      public void onFailure(ApiResponse resp) {
        view.onWarning(resp);
      }

      @Override
      public void onSuccess(ApiResponse resp) {
        view.onError(resp);
      }
    });
  }
}
