/*
 * Posts a JSON body the caller builds through ApiRepository.handleDispatch and forwards the raw
 * ApiResponse to the view without parsing. Failures go to view.onWarning and successes to
 * view.onError.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.StartDispatch;

public class PayeeSuggestLoader implements StartDispatch.Callback2 {
  private StartDispatch.Listener view;
  private StartDispatch.ResultHandler network;

  public PayeeSuggestLoader(StartDispatch.Listener view) {
    this.view = view;
    this.network = new ApiRepository();
  }

  @Override
  public void onSuccess(String json) {
    network.handleDispatch(json, new ResponseListener() {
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
