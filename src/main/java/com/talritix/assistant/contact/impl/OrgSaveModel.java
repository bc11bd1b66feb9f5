/*
 * Saves an organization record: onOp puts the caller's org JSON under "org_info" with a type and
 * operation type and posts it through a per-instance ExpenseRepositoryImpl. The view then gets
 * onSuccess, or onFailure with the error message.
 */
package com.talritix.assistant.contact.impl;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.contact.OrgOpApi;
import com.talritix.assistant.api.impl.ExpenseRepositoryImpl;
import com.google.gson.JsonObject;

public class OrgSaveModel implements OrgOpApi.Callback {

	private final OrgOpApi.Listener view;
	private final OrgOpApi.ResultListener client;

	public OrgSaveModel(OrgOpApi.Listener view) {
		this.view = view;
		this.client = new ExpenseRepositoryImpl();
	}

	@Override
	public void onOp(String orgId, JsonObject orgInfo, String type, String opType) {
		JsonObject jsonParam = new JsonObject();
		jsonParam.add("org_info",orgInfo);
		jsonParam.addProperty("type",type);
		jsonParam.addProperty("op_type",opType);

		// The body is serialized here, so later edits to orgInfo by the caller are not sent.
		client.requestOrgOp(jsonParam.toString(), new ResponseListener() {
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
