/*
 * Submits scan-unload data given as a ready JSON string through
 * ApiRepository.handleScanUnloadData, using a new anonymous listener for each call. The full
 * response goes to view.onScanSubmitted on success and to view.onScanSubmitFailed on failure, with
 * no parsing here.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.ScanUnloadData;

public class StationSuggestLoader implements ScanUnloadData.Callback2 {
  private ScanUnloadData.Listener view;
  private ScanUnloadData.ResultHandler network;

  public StationSuggestLoader(ScanUnloadData.Listener view) {
    this.view = view;
    this.network = new ApiRepository();
  }

  @Override
  public void onSuccess(String json) {
    network.handleScanUnloadData(json, new ResponseListener() {
      @Override
      public void onFailure(ApiResponse resp) {
        view.onScanSubmitFailed(resp);
      }

      @Override
      public void onSuccess(ApiResponse resp) {
        view.onScanSubmitted(resp);
      }
    });
  }
}
