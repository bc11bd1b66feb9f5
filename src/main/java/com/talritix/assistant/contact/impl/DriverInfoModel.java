/*
 * Fetches one driver record: onData sends the id under "dr_com_id" with the operation type through
 * a per-instance ExpenseRepositoryImpl. On success it decodes the response's "driver_info" and
 * "enum" members into a ContactDriver and a ContactEnum passed together to view.onDriver, and a
 * failure passes its message to view.onError.
 */
package com.talritix.assistant.contact.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import app.util.JsonUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.contact.DriverApi;
import com.talritix.assistant.api.impl.ExpenseRepositoryImpl;
import com.talritix.assistant.model.entity.contact.ContactDriver;
import com.talritix.assistant.model.entity.contact.ContactEnum;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;

public class DriverInfoModel implements DriverApi.Callback {

	private final DriverApi.Listener view;
	private final DriverApi.ResultListener client;

	public DriverInfoModel(DriverApi.Listener view) {
		this.view = view;
		this.client = new ExpenseRepositoryImpl();
	}

	@Override
	public void onData(String driverComId, String opType) {

		JsonObject param = new JsonObject();
		// The save request in DriverSaveModel sends its id under "driver_com_id", so renaming one
		// key does not rename the other.
		param.addProperty("dr_com_id",driverComId);
		param.addProperty("op_type",opType);
		client.requestDriverInfo(param.toString(), new ResponseListener() {
			@Override
			public void onFailure(ApiResponse rst) {
				view.onError(rst.getErrmsg());
			}

			@Override
			public void onSuccess(ApiResponse rst) {
				JSONObject mRootJson = JsonUtils.parseJson(rst.getData());

				Gson gson = GsonUtil.getGson();
				// Absent members read as empty strings, which Gson decodes to null, so onDriver
				// may receive nulls.
				ContactDriver contactDriver = gson.fromJson(mRootJson.optString("driver_info"),ContactDriver.class);
				ContactEnum contactEnum = gson.fromJson(mRootJson.optString("enum"),ContactEnum.class);
				view.onDriver(contactDriver,contactEnum);
			}
		});
	}
}
