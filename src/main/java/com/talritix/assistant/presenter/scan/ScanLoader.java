/*
 * Fetches one page of trucks matching a keyword through ApiRepository.handleTruckList, with this
 * object as the ListCallback. The list arrives already built together with a hasMore flag, and
 * both pass to the view unchanged; failures pass only the error text.
 */
package com.talritix.assistant.presenter.scan;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ListCallback;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.TruckList;

public class ScanLoader implements TruckList.Callback2, ListCallback {
  private final TruckList.Listener view;
  private final TruckList.ResultHandler network;

  public ScanLoader(TruckList.Listener view) {
    this.view = view;
    this.network = new ApiRepository();
  }

  @Override
  public void onQuery(int pageNo, int pageSize, String searchKeyword) {
    network.handleTruckList(pageNo, pageSize, searchKeyword, this);
  }

  @Override
  public void onList(ArrayList list, boolean hasMore) {
    view.onTruckList(list, hasMore);
  }

  @Override
  public void onFailure(ApiResponse resp) {
    view.onFailure(resp.getErrmsg());
  }
}
