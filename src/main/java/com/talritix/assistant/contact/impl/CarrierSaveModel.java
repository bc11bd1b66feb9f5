/*
 * Submits a carrier create or change: onSubmit nests the caller's carrier JSON under
 * "carrier_info" next to the id and operation type and sends it through a per-instance
 * ExpenseRepositoryImpl. The view then gets onSuccess with no data, or onFailure with the error
 * message.
 */
package com.talritix.assistant.contact.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.contact.CarrierOpApi;
import com.talritix.assistant.api.impl.ExpenseRepositoryImpl;
import com.google.gson.JsonObject;

public class CarrierSaveModel implements CarrierOpApi.Callback {

	private final CarrierOpApi.Listener view;
	private final CarrierOpApi.ResultListener client;

	public CarrierSaveModel(CarrierOpApi.Listener view) {
		this.view = view;
		this.client = new ExpenseRepositoryImpl();
	}

	@Override
	public void onSubmit(String carrierId, JsonObject carrierInfo, String opType) {
		JsonObject jsoninfo = new JsonObject();

		jsoninfo.addProperty("carrier_id",carrierId);
		jsoninfo.add("carrier_info",carrierInfo);
		jsoninfo.addProperty("op_type",opType);

		// The body is serialized here, so later edits to carrierInfo by the caller do not change
		// what is sent.
		client.requestCarrierOp(jsoninfo.toString(), new ResponseListener() {
			@Override
			public void onFailure(ApiResponse rst) {
				view.onFailure(rst.getErrmsg());
			}

			@Override
			public void onSuccess(ApiResponse rst) {
				view.onSuccess();
			}
		});
	}
}
