/*
 * Requests user suggestions from the report repository and delivers them to the view as a map
 * keyed by each entry's id. Three onResult overloads build different JSON bodies for the same
 * model.load call, and all of them use this presenter as listener. Because of that, onSuccess
 * cannot tell which request a response answers. onSuccess parses the data as a JSON array and
 * converts each element with the Gson from GsonUtil.
 */
package com.talritix.assistant.h.suggest;

import android.util.Log;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.ReportRepositoryImpl;
import com.talritix.assistant.suggest.UserSugContract;
import com.talritix.assistant.model.entity.sug.ManagerInformation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ManagerInfoPresenter implements UserSugContract.ManagerInfoPresenterContract, ResponseListener {

    private UserSugContract.ManagerInfoView view;

    private UserSugContract.ManagerInfoModel model;

    public ManagerInfoPresenter(UserSugContract.ManagerInfoView view) {
        this.view = view;
        this.model = new ReportRepositoryImpl();
    }

    @Override
    public void onResult(String source_id, String contact_type, String query) {
        // Contact search: the source id is sent as company_id, the contact type as type and the
        // query as search.
        String param = new JsonBuilder().put("company_id", source_id).put("type", contact_type).put("search", query).toJsonString();
        model.load(param, this);
    }

    @Override
    public void onResult() {
        // Default table suggestion with no search text, asking for a slice of 50 from the fixed
        // "co" tab.
        String param = new JsonBuilder().put("is_table_sug", 1).put("slice_num", 50).put("tab", "co").put("category", "Order").toJsonString();
        model.load(param, this);
    }

    @Override
    public void onResult(String current_tab, String query) {
        // Tab-scoped search with the same shape as the default request, but with a slice of 10,
        // the given tab and the search text.
        String param = new JsonBuilder().put("is_table_sug", 1).put("slice_num", 10).put("tab", current_tab).put("category", "Order").put("search", query).toJsonString();
        model.load(param, this);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onFailure(response);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        String data = response.getData();
        JSONArray jsonArray;
        Map<String, ManagerInformation> managerInformation = new HashMap<>();
        try {
            jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                String emp_info = jsonArray.optString(i);
                // A failure converting one element is logged and skips only that element. If the
                // whole array fails to parse the map stays empty, and the view is called in both
                // cases.
                try {
                    ManagerInformation mi = GsonUtil.getGson().fromJson(emp_info, ManagerInformation.class);
                    // Entries that share an id overwrite earlier ones, so the map keeps the last
                    // one seen.
                    managerInformation.put(mi.id, mi);
                } catch (Exception e) {
                    Log.e("TAG", e.toString());
                }
            }

        } catch (JSONException e) {
            Log.e("TAG", e.toString());
        }

        view.showUserSug(managerInformation);
    }
}
