/*
 * Builds a point-suggestion search request from the caller's arguments plus values read from
 * preferences, and turns the reply into a list of SugBean objects for the view. onResult assembles
 * the JSON body and sends it through OrderRequestService with this presenter as the listener.
 * onSuccess parses the response data as a JSON array, one bean per element. onFailure passes only
 * the error message.
 */
package com.talritix.assistant.presenter.waybill;

import com.talritix.assistant.api.impl.OrderRequestService;
import com.talritix.assistant.api.order.PointSugApi;
import com.talritix.assistant.model.entity.waybill.SugBean;
import com.google.gson.JsonObject;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import app.util.JsonUtils;
import app.util.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SugSearchPresenter implements PointSugApi.PointSugCallback, ResponseListener {

    private PointSugApi.PointSugFailureListener view;

    private PointSugApi.PointSugResponseHandler model;

    public SugSearchPresenter(PointSugApi.PointSugFailureListener view) {
        this.view = view;
        this.model = new OrderRequestService();
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onError(response.getErrmsg());
    }

    @Override
    public void onSuccess(ApiResponse response) {
        String data = response.getData();
        ArrayList<SugBean> sugBeans = new ArrayList<>();
        // If the data is not a valid JSON array, the exception is only printed and the view still
        // receives the list, which is then empty, so a malformed reply reaches the view the same
        // way as zero matches.
        try {
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                SugBean sugBean = new SugBean();

                // optString(i) returns each element as text, objects included, so each bean is
                // built from that element's JSON string.
                sugBeans.add(SugBean.objectFromData(jsonArray.optString(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.view.onSuccess(sugBeans);
    }

    @Override
    public void onResult(String searchText, String tab, String dst, String route, String start_in_divi, String arr_only_route, String dest_drop_hide_upper_route) {
        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("search", searchText);
        requestBody.addProperty("start_pid", tab);
        // Each of these four preference reads falls back to "0" when nothing is stored, so the
        // request always carries group, company, department and user ids as strings.
        requestBody.addProperty("group_id", PreferenceStore.getString("152e071200d0435c", "fa2de97d8556e955","0"));
        requestBody.addProperty("company_id", PreferenceStore.getString("152e071200d0435c", "company_id_true", "0"));
        requestBody.addProperty("department_id", PreferenceStore.getString("152e071200d0435c", "department_id", "0"));
        requestBody.addProperty("user_id", PreferenceStore.getString("152e071200d0435c", "c4f4f7f60079691e", "0"));
        requestBody.addProperty("show_dst", dst);
        requestBody.addProperty("show_route", route);

        requestBody.addProperty("start_in_divi", start_in_divi);
        requestBody.addProperty("arr_only_route", arr_only_route);
        requestBody.addProperty("dest_drop_hide_upper_route", dest_drop_hide_upper_route);
        // The stored user info string is parsed, and its "ext" field is parsed again as a JSON
        // object of its own. When trans_by or belong_dist are absent there, "0" and "[]" are sent
        // instead. belong_dist always goes out as a string, even when it holds array text.
        JSONObject userInfo = JsonUtils.toJsonObject(PreferenceStore.getString("152e071200d0435c", "b482a0c0e7816105", ""));
        JSONObject ext = JsonUtils.toJsonObject(userInfo.optString("ext"));
        requestBody.addProperty("trans_by", ext.optString("trans_by", "0"));
        requestBody.addProperty("belong_dist", ext.optString("belong_dist", "[]"));

        model.requestPointSug(requestBody.toString(), this);
    }
}
