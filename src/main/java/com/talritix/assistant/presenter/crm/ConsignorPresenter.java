/*
 * Sends a consignor analysis query and turns its reply into a CorConsignorInfo for the view.
 * onConsignorQuery stores the page size, builds the JSON request body and hands it to a
 * SignRepositoryImpl with this presenter as the listener, which later receives onSuccess or
 * onFailure. The stored pageSize is shared state: onSuccess compares the returned order list
 * against the value set by the latest query, so a query must come before its reply.
 */
package com.talritix.assistant.presenter.crm;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.SignRepositoryImpl;
import com.talritix.assistant.crm.ConsignorService;
import com.talritix.assistant.model.entity.crm.CorConsignorInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 托运人查询
 *
 */
public class ConsignorPresenter implements ConsignorService.ConsignorCallback, ResponseListener {

    private ConsignorService.ConsignorListener view;

    private ConsignorService.ConsignorResultCallback model;

    /**
     * Page size of the most recent query; it stays zero until onConsignorQuery runs.
     */
    private int pageSize;

    public ConsignorPresenter(ConsignorService.ConsignorListener view) {

        this.view = view;
        this.model = new SignRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse t) {

        view.onConsignorError(t);
    }

    @Override
    public void onSuccess(ApiResponse t) {

        CorConsignorInfo consignorInfo = null;
        // hasMore stays true unless a parsed orderList is shorter than pageSize, so a null info, a
        // missing data key, a null list or a parse error all leave it true. With pageSize 20, 7
        // orders give false and 20 orders give true.
        boolean hasMore = true;
        try {
            JSONObject object = new JSONObject(t.getData());
            if (object.has("data")) {
                consignorInfo = CorConsignorInfo.objectFromData(object.optString("data"));
                if (consignorInfo != null) {
                    if (consignorInfo.orderList != null && consignorInfo.orderList.size() < pageSize) {
                        hasMore = false;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called even after a JSONException, in which case consignorInfo may be null.
        view.onConsignorInfo(consignorInfo, hasMore);
    }

    @Override
    public void onConsignorQuery(String companyId, String corId, String startDate, String endDate, String chartType, int pageNum, int pageSize) {

        // Saved before sending so that onSuccess can judge whether another page exists.
        this.pageSize = pageSize;

        String json = new JsonBuilder()
                .put("company_id", companyId)
                .put("cor_id", corId)
                .put("start_date", startDate)
                .put("end_date", endDate)
                .put("date_divide", chartType)
                .put("page_num", String.valueOf(pageNum))
                .put("page_size", String.valueOf(pageSize))
                .getJson().toString();

        model.requestConsignorAnalyse(json, this);
    }
}
