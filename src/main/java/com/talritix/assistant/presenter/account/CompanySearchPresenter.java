/*
 * Looks up companies by keyword. onResult wraps the key in a JSON body, the model's suggestCompany
 * call runs it, and the reply data is parsed with Gson into a list of CompanyModel for the view.
 * On failure only the error message is passed on.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;
import com.talritix.assistant.account.CompanySuggestApi;
import com.talritix.assistant.api.impl.UserApiImpl;
import com.talritix.assistant.model.entity.user.CompanyModel;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class CompanySearchPresenter implements CompanySuggestApi.Presenter {

    private final CompanySuggestApi.Listener view;
    private final CompanySuggestApi.Model api;

    public CompanySearchPresenter(CompanySuggestApi.Listener view) {
        this.view = view;
        api = new UserApiImpl();
    }

    @Override
    public void onResult(String key) {
        JsonObject jsonObject = new JsonObject();
        // Gson's addProperty stores a null key as JSON null, so the request is still sent.
        jsonObject.addProperty("keyword", key);

        api.suggestCompany(jsonObject.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onCompanySuggestError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {

                // The TypeToken keeps the generic element type, so Gson builds CompanyModel
                // objects rather than maps. If the data is null, Gson returns null, and that null
                // reaches the view.
                ArrayList<CompanyModel> list = GsonUtil.getGson().fromJson(response.getData(),
                        new TypeToken<ArrayList<CompanyModel>>() {
                }.getType());

                view.onCompanySuggestSuccess(list);
            }
        });
    }
}
