/*
 * Fetches batch numbers for an arrival point. onSuccess(String) starts the request with this
 * object as listener, and the reply comes back to the overloaded onSuccess(ApiResponse) or
 * onFailure. Parsing happens in that callback, so a payload that fails to parse never reaches
 * view.onBatchNum.
 */
package com.talritix.assistant.presenter.scan;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.receipt.contract.TruckBatchNum;
import com.talritix.assistant.model.entity.pda.CarBatchNumResponse;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.Gson;

/**
 * Looks up batch numbers by arrival point id and parses the result into CarBatchNumResponse.
 */
public class CarBatchNumLoader implements TruckBatchNum.Callback2, ResponseListener {
  private final TruckBatchNum.Listener view;
  private final TruckBatchNum.ResultHandler network;

  public CarBatchNumLoader(TruckBatchNum.Listener view) {
    this.view = view;
    this.network = new ApiRepository();
  }

  @Override
  public void onSuccess(String arrPointId) {
    network.handleBatchNum(arrPointId, this);
  }

  @Override
  public void onSuccess(ApiResponse resp) {
    try {
      Gson gson = GsonUtil.getGson();
      CarBatchNumResponse response = gson.fromJson(resp.getData(), CarBatchNumResponse.class);
      view.onBatchNum(response);
    } catch (Exception e) {
      view.onFailure("网络错误，请稍后重试");
    }
  }

  @Override
  public void onFailure(ApiResponse resp) {
    view.onFailure(resp.getErrmsg());
  }
}
