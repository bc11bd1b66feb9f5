/*
 * Sends the chosen company and group to the server, and only after a successful reply saves that
 * same JSON locally, posts an RxBus event and tells the view. On failure nothing is saved, and the
 * view gets only the error message text.
 */
package com.talritix.assistant.presenter.account;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import com.talritix.assistant.account.SelectCompanyApi;
import com.talritix.assistant.api.impl.UserApiImpl;
import com.talritix.assistant.model.entity.user.CompanyModel;
import com.talritix.assistant.model.entity.user.RxBusEvenBindTelephone;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonObject;

import app.util.PreferenceStore;

public class CompanyBindPresenter implements SelectCompanyApi.Presenter {

    private final SelectCompanyApi.Listener view;
    private final SelectCompanyApi.Model api;

    public CompanyBindPresenter(SelectCompanyApi.Listener view) {
        this.view = view;
        api = new UserApiImpl();
    }

    @Override public void onResult(CompanyModel companyModel) {

        // Built once and final so the success callback can reuse the exact payload it sent, which
        // keeps the stored copy identical to the request body.
        final JsonObject informationJson = new JsonObject();
        informationJson.addProperty("company_id", companyModel.companyId);
        informationJson.addProperty("company_name", companyModel.companyName);
        informationJson.addProperty("group_id", companyModel.groupId);
        informationJson.addProperty("group_name", companyModel.groupName);

        api.selectCompany(informationJson.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.onSelectCompanyError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse response) {
                // 存储公司信息
                PreferenceStore.save(
                        "152e071200d0435c",
                        "ass_phone_account_company_info",
                        informationJson.toString()
                );

                // Posted after saving, so other components can react to the change without holding
                // a reference to this presenter.
                RxBus.getDefault().post(new RxBusEvenBindTelephone());

                view.onSelectCompanySuccess();
            }
        });

    }
}
