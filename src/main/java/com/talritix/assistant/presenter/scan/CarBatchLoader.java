/*
 * Reports a truck arrival for a batch link at a company through ApiRepository, with this object as
 * the response listener. The failure response is passed to view.showArrival and the success
 * response to view.showArrivalError, each as the full ApiResponse.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.TruckArrivalApi;

public class CarBatchLoader implements TruckArrivalApi.Callback2, ResponseListener {
  TruckArrivalApi.Listener network = new ApiRepository();
  private final TruckArrivalApi.View2 view;

  public CarBatchLoader(TruckArrivalApi.View2 view) {
    this.view = view;
  }

  @Override
  public void requestArrival(String bLinkId, String arrivalTime, String companyId) {
    network.onArrivalResult(bLinkId, arrivalTime, companyId, this);
  }

  @Override
  public void onFailure(ApiResponse resp) {
    view.showArrival(resp);
  }

  @Override
  public void onSuccess(ApiResponse resp) {
    view.showArrivalError(resp);
  }
}
