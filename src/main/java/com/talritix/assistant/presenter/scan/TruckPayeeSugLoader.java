/*
 * Looks up payee suggestions for a truck. onSuccess(companyId, keyword, truckId) builds the
 * request body and sends it with this object as listener. The reply comes back to
 * onSuccess(ApiResponse), which turns the data into TruckPayeeSugModel items for the view, or to
 * onFailure, which passes the error text.
 */
package com.talritix.assistant.presenter.scan;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.TruckPayeeSuggest;
import com.talritix.assistant.model.entity.pda.TruckPayeeSugModel;

public class TruckPayeeSugLoader implements ResponseListener, TruckPayeeSuggest.Callback2 {
  private TruckPayeeSuggest.Listener view;
  private TruckPayeeSuggest.ResultHandler network;

  public TruckPayeeSugLoader(TruckPayeeSuggest.Listener view) {
    this.view = view;
    this.network = new ApiRepository();
  }

  @Override
  public void onFailure(ApiResponse resp) {
    view.onFailure(resp.getErrmsg());
  }

  @Override
  public void onSuccess(ApiResponse resp) {
    view.onSuggestions(TruckPayeeSugModel.arrayTruckPayeeSugModelFromData(resp.getData()));
  }

  @Override
  public void onSuccess(String companyId, String keyword, String truckId) {
    JsonBuilder builder = new JsonBuilder();
    builder.put("company_id", companyId).put("query", keyword);
    // truck_id is optional; with a null or empty truckId the body holds only company_id and query,
    // e.g. {"company_id":"C","query":"k"}.
    if (!TextUtils.isEmpty(truckId)) {
      builder.put("truck_id", truckId);
    }
    network.handlePayeeSuggest(builder.toJsonString(), this);
  }
}
