/*
 * Requests line suggestions for a JSON body the caller builds. onSuccess(String) forwards the body
 * to ApiRepository with this object as listener, and the reply lands in onSuccess(ApiResponse) or
 * onFailure. Turning the data into LineSugInfo items is left to
 * LineSugInfo.arrayLineSugInfoFromData, and its result goes straight to the view.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.LineSuggest;
import com.talritix.assistant.model.entity.pda.LineSugInfo;

public class LineSuggestLoader implements LineSuggest.Callback2, ResponseListener {
  private final LineSuggest.Listener view;
  private final LineSuggest.ResultHandler network;

  public LineSuggestLoader(LineSuggest.Listener view) {
    this.view = view;
    this.network = new ApiRepository();
  }

  @Override
  public void onFailure(ApiResponse resp) {
    view.onFailure(resp.getErrmsg());
  }

  @Override
  public void onSuccess(ApiResponse resp) {
    view.onLineSuggest(LineSugInfo.arrayLineSugInfoFromData(resp.getData()));
  }

  @Override
  public void onSuccess(String json) {
    network.handleLineSuggest(json, this);
  }
}
