/*
 * Fetches customer suggestions for a company and a search text through the BillApi model. On
 * success the reply's data string is parsed with the shared Gson instance into a List of
 * SfhSugBean for the view. Failures pass the raw response to onCustomerSugError.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.CustomerSugApi;
import com.talritix.assistant.model.entity.reimburse.SfhSugBean;
import com.google.gson.reflect.TypeToken;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import java.util.List;

public class SfhSuggestPresenter implements CustomerSugApi.Listener, ResponseListener {

    private final CustomerSugApi.ResultListener model;
    private final CustomerSugApi.View view;

    public SfhSuggestPresenter(CustomerSugApi.View view) {
        this.view = view;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onCustomerSugError(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The TypeToken subclass keeps the List<SfhSugBean> element type, so Gson builds bean
        // objects instead of generic maps.
        view.onSuggestionsLoaded(GsonUtil.getGson().fromJson(response.getData(), new TypeToken<List<SfhSugBean>>() {}.getType()));
    }


    @Override
    public void onSuggestionSelected(String term, String search) {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // As in the project suggestion request, term is sent as company_id, giving
        // {"company_id":term,"search":search}.
        jsonBuilder.put("company_id", term).put("search", search);

        model.onCustomerSugResult(jsonBuilder.toJsonString(), this);
    }
}
