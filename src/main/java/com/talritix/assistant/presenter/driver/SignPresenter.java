/*
 * Submits the signing of one order with the signer name, an SMS flag, an optional remark and
 * optional signature and receipt images. onSignOrder builds the JSON body, embedding each image
 * list as a JSON array produced by Gson, then sends it through an OrderRepositoryImpl. The
 * listener forwards the server message to onSignOrderSuccess or onSignOrderError.
 */
package com.talritix.assistant.presenter.driver;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.OrderRepositoryImpl;
import com.talritix.assistant.driver.SignOrderService;
import com.talritix.assistant.model.entity.common.ImageBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 签收
 *
 */
public class SignPresenter implements SignOrderService.SignOrderCallback {

    SignOrderService.SignOrderListener view;
    SignOrderService.SignOrderResultCallback model;

    public SignPresenter(SignOrderService.SignOrderListener view) {
        this.view = view;
        this.model = new OrderRepositoryImpl();

    }

    @Override
    public void onSignOrder(String bBasicId, String odLinkId, String type, String signName, String signRemark,
                            String sendSms, ArrayList<ImageBean> signImg, ArrayList<ImageBean> receiptImg) {

        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.put("b_basic_id", bBasicId);
        jsonBuilder.put("od_link_id", odLinkId);
        jsonBuilder.put("type", type);
        jsonBuilder.put("sign_name", signName);
        jsonBuilder.put("send_sms", sendSms);
        // A null or empty remark leaves out sign_remark entirely.
        if (!TextUtils.isEmpty(signRemark)){
            jsonBuilder.put("sign_remark", signRemark);
        }
        try {
            // Null or empty image lists are skipped, so the key is absent rather than holding an
            // empty array. Each ImageBean list goes through Gson to JSON text and back into an
            // org.json JSONArray so that JsonBuilder can nest it.
            if (receiptImg != null && !receiptImg.isEmpty()) {
                jsonBuilder.put("receipt_img", new JSONArray(GsonUtil.getGson().toJson(receiptImg)));
            }
            if (signImg != null && !signImg.isEmpty()) {
                jsonBuilder.put("sign_img", new JSONArray(GsonUtil.getGson().toJson(signImg)));
            }
        } catch (JSONException e) {
            // If converting a list fails, the request is still sent without that key; the receipt
            // list is converted first, so a failure there also leaves out sign_img.
            e.printStackTrace();
        }

        model.requestSignOrder(jsonBuilder.toJsonString(), new ResponseListener() {
            @Override
            public void onSuccess(ApiResponse t) {
                view.onSignOrderSuccess(t.getErrmsg());
            }

            @Override
            public void onFailure(ApiResponse t) {
                view.onSignOrderError(t.getErrmsg());
            }
        });
    }
}
