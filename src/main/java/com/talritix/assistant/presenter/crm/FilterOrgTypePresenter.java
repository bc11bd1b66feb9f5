/*
 * Requests the organization-type filter options and gives them to the view. onReload asks a
 * SignRepositoryImpl for the list with no parameters, using this presenter as the listener.
 * onSuccess parses the data field into a FilterCorOrgType, and onFailure passes the response on.
 */
package com.talritix.assistant.presenter.crm;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.SignRepositoryImpl;
import com.talritix.assistant.crm.CorOrgService;
import com.talritix.assistant.model.entity.crm.FilterCorOrgType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 筛选 组织类型
 *
 */
public class FilterOrgTypePresenter implements CorOrgService.CorOrgCallback, ResponseListener {

    private CorOrgService.CorOrgListener view;

    private CorOrgService.CorOrgResultCallback model;

    public FilterOrgTypePresenter(CorOrgService.CorOrgListener view) {

        this.view = view;
        this.model = new SignRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse t) {

        view.onCorOrgError(t);
    }

    @Override
    public void onSuccess(ApiResponse t) {

        FilterCorOrgType corOrg = null;
        try {
            JSONObject object = new JSONObject(t.getData());
            // A missing data key or invalid JSON leaves corOrg null, and onFilterChanged is still
            // called with null.
            if (object.has("data")) {
                corOrg = FilterCorOrgType.objectFromData(object.optString("data", ""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        view.onFilterChanged(corOrg);
    }

    @Override
    public void onReload() {

        model.requestCorOrgList(this);
    }
}
