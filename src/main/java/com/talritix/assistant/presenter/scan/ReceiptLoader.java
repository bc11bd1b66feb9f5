/*
 * Sends a JSON body the caller builds through handleAcceptInner with this object as listener.
 * onSuccess(String) starts the call, and the overloaded onSuccess(ApiResponse) or onFailure
 * receives the reply, passing the full response to view.onError or view.onWarning.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.AcceptInner;

public class ReceiptLoader implements AcceptInner.Callback2, ResponseListener {
  private AcceptInner.Listener view;
  private AcceptInner.ResultHandler network;

  public ReceiptLoader(AcceptInner.Listener view) {
    this.view = view;
    this.network = new ApiRepository();
  }

  @Override
  public void onSuccess(String json) {
    network.handleAcceptInner(json, this);
  }

  @Override
  public void onSuccess(ApiResponse resp) {
    view.onError(resp);
  }

  @Override
  public void onFailure(ApiResponse resp) {
    view.onWarning(resp);
  }
}
