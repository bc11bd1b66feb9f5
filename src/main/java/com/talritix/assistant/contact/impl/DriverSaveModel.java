/*
 * Saves a driver create or change: onOp nests the caller's driver JSON under "driver_info" with
 * the id and operation type and posts it through a per-instance ExpenseRepositoryImpl. The view
 * gets onSuccess with no data, or onFailure with the error message.
 */
package com.talritix.assistant.contact.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.contact.DriverOpApi;
import com.talritix.assistant.api.impl.ExpenseRepositoryImpl;
import com.google.gson.JsonObject;

public class DriverSaveModel implements DriverOpApi.Callback {

	private final DriverOpApi.Listener view;
	private final DriverOpApi.ResultListener client;

	public DriverSaveModel(DriverOpApi.Listener view) {
		this.view = view;
		this.client = new ExpenseRepositoryImpl();
	}

	@Override
	public void onOp(String driverComId ,JsonObject contactDriver, String opType) {

		JsonObject mJsonObject1 = new JsonObject();
		// The id goes under "driver_com_id" here, while DriverInfoModel sends "dr_com_id".
		mJsonObject1.addProperty("driver_com_id",driverComId);
		mJsonObject1.add("driver_info",contactDriver);
		mJsonObject1.addProperty("op_type",opType);

		// The body is serialized at this point, so later changes to contactDriver do not affect
		// the request.
		client.requestDriverOp(mJsonObject1.toString(), new ResponseListener() {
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
