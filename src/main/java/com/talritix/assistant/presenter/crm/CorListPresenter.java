/*
 * Loads one page of the business-intelligence customer list and delivers it to the view. onBiQuery
 * records the page size, builds a request with fixed tab and category values plus the caller's
 * filters, and sends it through SignRepositoryImpl with this presenter as the listener. onSuccess
 * parses the data array into SimpleCorInfo items and tells the view whether more pages may follow,
 * using the page size stored by the last query.
 */
package com.talritix.assistant.presenter.crm;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

import com.talritix.assistant.api.impl.SignRepositoryImpl;
import com.talritix.assistant.crm.BiCrmService;
import com.talritix.assistant.model.entity.report.BICrmInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商业智能 客户列表
 *
 */
public class CorListPresenter implements BiCrmService.BiCrmCallback, ResponseListener {

    private BiCrmService.BiCrmListener view;
    private BiCrmService.BiCrmResultCallback model;

    /**
     * Page size from the latest onBiQuery; onSuccess reads it to set the has-more flag.
     */
    private int pageSize;

    public CorListPresenter(BiCrmService.BiCrmListener view) {

        this.view = view;
        this.model = new SignRepositoryImpl();
    }

    @Override
    public void onFailure(ApiResponse t) {

        view.onBiCrmError(t);
    }

    @Override
    public void onSuccess(ApiResponse t) {

        ArrayList<BICrmInfo.SimpleCorInfo> dataList = new ArrayList<>();
        BICrmInfo.SimpleCorInfo corInfo;
        try {
            JSONObject object = new JSONObject(t.getData());
            if (object.has("data")) {
                JSONArray array = object.optJSONArray("data");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // Elements that objectFromData turns into null are dropped, so the list
                        // can be shorter than the array.
                        corInfo = BICrmInfo.SimpleCorInfo.objectFromData(array.optString(i));
                        if (corInfo != null) {
                            dataList.add(corInfo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // More pages are assumed only when the page came back full: with pageSize 20, 20 items
        // give true and 19 give false. After a parse error the list is empty, so the flag is false
        // whenever pageSize is above zero.
        view.onSimpleCorInfos(dataList, dataList.size() >= pageSize);
    }

    @Override
    public void onBiQuery(String companyID, String type, String label, int pageNum, int pageSize) {

        this.pageSize = pageSize;

        String json = new JsonBuilder()
                .put("tab", "cor_bi_list")
                .put("company_id", companyID)
                .put("category", "Customer")
                .put("page_num", String.valueOf(pageNum))
                .put("page_size", String.valueOf(pageSize))
                .put("type", type)
                .put("cor_rt_type", label)
                .getJson().toString();

        model.requestBiCrmList(json, this);
    }
}
