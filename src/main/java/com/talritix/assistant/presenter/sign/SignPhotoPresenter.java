/*
 * Uploads a sign photo for an order id. The view gets either the parsed image info or an error
 * message.
 */
package com.talritix.assistant.presenter.sign;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.sign.SignPhotoApi;
import com.talritix.assistant.model.entity.sign.SignPhotoModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SignPhotoPresenter implements SignPhotoApi.Callback2 {

    private final SignPhotoApi.ResponseCallback model;
    private final SignPhotoApi.Listener view;

    public SignPhotoPresenter(SignPhotoApi.Listener view) {
        this.view = view;
        this.model = new OrderRequestService();
    }

    @Override
    public void onPhotoPrepared(String od_link_id, byte[] picture) {
        // The bytes go to the model as given; nothing here checks their size or whether they are
        // empty.
        model.requestUploadSignImage(od_link_id, picture, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onSignPhotoError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                try {
                    // The data is read as a JSON object and only its "img_info" field is parsed.
                    // If that key is missing, optString yields "" and Gson returns null, so the
                    // view can get a null model. The local named model hides the field of the same
                    // name.
                    SignPhotoModel model = GsonUtil.getGson().fromJson(new JSONObject
                            (response.getData()).optString("img_info"), SignPhotoModel.class);
                    view.onSignPhotoUploaded(model);
                } catch (JSONException e) {
                    // Data that is not a JSON object ends up here and is shown to the user as a
                    // fixed network-failure message.
                    e.printStackTrace();
                    view.onSignPhotoError("网络请求失败，请稍后重试");
                }
            }
        });
    }
}
