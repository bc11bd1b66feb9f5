/*
 * Fetches the details for one sign id and hands the view either the parsed SignInfoResponseModel
 * or the server's error message.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.sign.SingleSignApi;
import com.talritix.assistant.model.entity.sign.SignInfoResponseModel;

public class SignInfoPresenter implements SingleSignApi.Callback2 {

	private final SingleSignApi.ResponseCallback model;
	private final SingleSignApi.Listener view;

	public SignInfoPresenter(SingleSignApi.Listener view) {
		this.view = view;
		this.model = new OrderRequestService();
	}

	@Override
	public void onSuccess(String od_link_id) {
		// Each call gets a fresh listener, so nothing is kept between requests.
		model.requestSignInfo(od_link_id, new ResponseListener() {
			@Override
			public void onFailure(ApiResponse response) {
				view.onSignInfoError(response.getErrmsg());
			}

			@Override
			public void onSuccess(ApiResponse response) {
				// Null or empty data parses to null, and that null is passed to the view without a
				// check.
				SignInfoResponseModel m = GsonUtil.getGson().fromJson
						(response.getData(), SignInfoResponseModel.class);
				view.onSignInfoLoaded(m);
			}
		});
	}
}
