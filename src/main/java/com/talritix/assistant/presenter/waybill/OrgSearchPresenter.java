/*
 * Runs organisation suggestion searches with two fixed request shapes and hands each raw response
 * to the view. onError sends a keyword search over org types 3, 4 and 5 with extra flags. onClear
 * sends an empty search limited to type 4 with page_num "10". Both paths use the same service call
 * and report to onReceiptPointsSuccess or onRequestError.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.OrgSuggestApi.OrgSuggestCallback;
import com.talritix.assistant.api.order.OrgSuggestApi.OrgSuggestListener;
import com.talritix.assistant.api.order.OrgSuggestApi.OrgSuggestResponder;

import org.json.JSONArray;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

public class OrgSearchPresenter implements OrgSuggestCallback {
    private OrgSuggestListener view;
    private OrgSuggestResponder model;

    public OrgSearchPresenter(OrgSuggestListener view) {
        this.view = view;
        model = new OrderRequestService();
    }


    @Override
    public void onError(String keyword) {
        // The type codes go into a JSON array as numbers, so they serialise as [3,4,5] and not as
        // strings.
        JSONArray orgTypeArray = new JSONArray();
        orgTypeArray.put(3);
        orgTypeArray.put(4);
        orgTypeArray.put(5);
        // The body carries the keys search, org_types, is_group_all, need_list and from; every
        // flag except org_types is sent as a string, such as "1" or "mobile".
        JsonBuilder jsonBuilder = new JsonBuilder()
                .put("search", keyword)
                .put("org_types", orgTypeArray)
                .put("is_group_all", "1")
                .put("need_list", "1")
                .put("from", "mobile");

        model.requestOrgSug(jsonBuilder.toJsonString(), new ResponseListener() {

            @Override
            public void onSuccess(ApiResponse response) {
                view.onReceiptPointsSuccess(response);
            }

            @Override
            public void onFailure(ApiResponse response) {
                view.onRequestError(response);
            }
        });
    }

    @Override
    public void onClear() {
        JSONArray orgTypeArray = new JSONArray();
        orgTypeArray.put(4);
        // This body holds only search, page_num and the single-type array [4], with none of the
        // flags sent by the keyword search above.
        JsonBuilder jsonBuilder = new JsonBuilder()
                .put("search", "")
                .put("page_num", "10")
                .put("org_types", orgTypeArray);

        model.requestOrgSug(jsonBuilder.toJsonString(), new ResponseListener() {

            @Override
            public void onSuccess(ApiResponse response) {
                view.onReceiptPointsSuccess(response);
            }

            @Override
            public void onFailure(ApiResponse response) {
                view.onRequestError(response);
            }
        });
    }
}
