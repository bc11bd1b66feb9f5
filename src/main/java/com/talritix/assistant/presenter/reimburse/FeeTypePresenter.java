/*
 * Looks up fee types that match a search term. The view's request becomes a Gson JSON body for the
 * BillApi model, and the data of a successful reply is parsed into FeeTypeInfo items for the view.
 * Failures reach the view through its project-suggestion error callback.
 */
package com.talritix.assistant.presenter.reimburse;

import android.text.TextUtils;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.FeeSugApi;
import com.talritix.assistant.model.entity.reimburse.FeeTypeInfo;
import com.google.gson.JsonObject;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

public class FeeTypePresenter implements FeeSugApi.Listener, ResponseListener {

    private FeeSugApi.View view;
    FeeSugApi.ResultListener model;

    public FeeTypePresenter(FeeSugApi.View restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse ret) {
        view.onProjectSugError(ret);
    }

    @Override
    public void onSuccess(ApiResponse ret) {
        view.onFeeTypesLoaded(FeeTypeInfo.arrayFeeTypeInfoFromData(ret.getData()));
    }

    @Override
    public void onSuccess(String keys, String category, String comId) {
        JsonObject object = new JsonObject();
        // The category argument is sent under the key fee_direct, and keys is sent under search.
        object.addProperty("fee_direct", category);
        object.addProperty("search", keys);

        // company_id is added only when comId is non-empty. A null or "" comId leaves the key out,
        // giving for example {"fee_direct":"x","search":"y"}.
        if (!TextUtils.isEmpty(comId)) {
            object.addProperty("company_id", comId);
        }

        model.onFeeSugResult(object.toString(), this);
    }

}
