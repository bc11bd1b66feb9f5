/*
 * Submits a sign for one order id and decides from the reply body whether the sign went through.
 * Both network outcomes go to the same handler, because the body's success and failure lists
 * decide what the view hears, not the transport result. A confirmed sign also posts a
 * SignBusEvent.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.sign.SignApi;
import com.talritix.assistant.model.entity.sign.SignBusEvent;
import com.talritix.assistant.model.entity.sign.SignResponseModel;
import com.talritix.rxbus.RxBus;

public class SignPresenter implements SignApi.Callback2 {

	private final SignApi.ResponseCallback model;
	private final SignApi.Listener view;

	public SignPresenter(SignApi.Listener view) {
		this.view = view;
		this.model = new OrderRequestService();
	}

	@Override
	public void onSuccess(String od_link_id) {
		// A failure reply is parsed the same way, so a body with success ids counts as a sign even
		// when the transport reported failure.
		model.requestSubmitSign(od_link_id, new ResponseListener() {
			@Override
			public void onFailure(ApiResponse response) {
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
            // Example: successIds ["a"] with failedDetail null or empty is accepted. successIds
            // ["a"] with one failedDetail entry is rejected, and so is an empty successIds.
            if (m.successIds == null || m.successIds.isEmpty() || (m.failedDetail != null
                    && !m.failedDetail.isEmpty())) {
                m.errMsg = response.getErrmsg();
                view.onSignRejected(m);
            } else {
                RxBus.getDefault().post(new SignBusEvent());
                // Only the accepted path copies the error number into the model; the rejected path
                // copies the error message instead.
                m.errCode = response.getErrno();
                view.onSignResponse(m);
            }
        } else {
            // Without a parseable body the view still gets a model, holding only the error
            // message, so it never receives null.
            m = new SignResponseModel();
            m.errMsg = response.getErrmsg();
            view.onSignRejected(m);
        }
    }
}
