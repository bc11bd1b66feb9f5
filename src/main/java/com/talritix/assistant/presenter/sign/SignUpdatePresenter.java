/*
 * Sends a prepared sign to the model and judges the reply the same way SignPresenter does. The
 * sign is made of two JSON objects and a canContinue flag. An accepted sign triggers a
 * SignBusEvent and then onSignSuccess; anything else goes to onSignFailed.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.sign.SignSubmitApi;
import com.talritix.assistant.model.entity.sign.SignBusEvent;
import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

public class SignUpdatePresenter implements SignSubmitApi.Callback2 {

	private final SignSubmitApi.ResponseCallback model;
	private final SignSubmitApi.Listener view;

	public SignUpdatePresenter(SignSubmitApi.Listener view) {
		this.view = view;
		this.model = new OrderRequestService();
	}

	@Override
	public void onSignPrepared(JsonObject data, JsonObject extra, boolean canContinue) {
		// data, extra and canContinue go to the model unchanged, and their meaning is decided
		// there.
		model.requestSign(data, extra, canContinue, new ResponseListener() {
			@Override
			public void onFailure(ApiResponse response) {
				// A transport failure is not reported as such; the body is parsed and judged like
				// a success reply.
				handleSignResponse(response);
			}

			@Override
			public void onSuccess(ApiResponse response) {
                handleSignResponse(response);
			}
		});
	}

    // The sign counts as done only if some ids succeeded and none failed
    private void handleSignResponse(ApiResponse response) {
        SignResponseModel m = GsonUtil.getGson().fromJson(response.getData(), SignResponseModel.class);
        if (m != null) {
            // Example: successIds ["x","y"] with an empty failedDetail succeeds. Adding one
            // failedDetail entry makes the whole sign fail, even though successIds still holds
            // ids.
            if (m.successIds == null || m.successIds.isEmpty() || (m.failedDetail != null
                    && !m.failedDetail.isEmpty())) {
                m.errMsg = response.getErrmsg();
                view.onSignFailed(m);
            } else {
                // The bus event is posted only for accepted signs, and before the view is told.
                RxBus.getDefault().post(new SignBusEvent());
                view.onSignSuccess(m);
            }
        } else {
            // Missing or empty data gives a fresh model that carries only the error message.
            m = new SignResponseModel();
            m.errMsg = response.getErrmsg();
            view.onSignFailed(m);
        }
    }
}
