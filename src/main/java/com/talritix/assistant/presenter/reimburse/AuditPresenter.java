/*
 * Performs an audit action. It assembles the audit request body from the view's arguments, sends
 * it to the BillApi model, and forwards the model's success or failure reply to the view's
 * approval-audit callbacks. A second entry point sends a JSON string the caller has built through
 * the same model call and reply path.
 */
package com.talritix.assistant.presenter.reimburse;

import com.talritix.assistant.api.impl.BillApi;
import com.talritix.assistant.api.reimburse.ApprovalAuditApi;
import com.talritix.assistant.model.entity.common.ImageBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;

// 执行审核
public class AuditPresenter implements ResponseListener, ApprovalAuditApi.Listener {

    private ApprovalAuditApi.View view;
    ApprovalAuditApi.ResultListener model;

    public AuditPresenter(ApprovalAuditApi.View restView) {
        view = restView;
        model = new BillApi();
    }

    @Override
    public void onFailure(ApiResponse ret) {
        view.onApprovalAuditFailed(ret);
    }

    @Override
    public void onSuccess(ApiResponse ret) {
        view.onApprovalAuditSucceeded(ret);
    }

    @Override
    public void onError(String json) {
        model.onAuditResult(json, this);
    }

    @Override
    public void onAuditSubmit(String operation, String apply_id, String audit, String opinion, String number, ArrayList<ImageBean> imageDataList) {
        // The top-level body holds audit, opinion, operation, apply_id and a one-element data
        // array of {operation, apply_id, number}. Because of this, operation and apply_id appear
        // both at the top level and inside data.
        JsonBuilder json = new JsonBuilder();
        
        JSONArray array = new JSONArray();
        
        JsonBuilder jsonInfo = new JsonBuilder();
        jsonInfo.put("operation", operation)
            .put("apply_id", apply_id)
            .put("number", number);
        array.put(jsonInfo.getJson());

        // The image_names key is added only when there is at least one image; a null or empty list
        // leaves it out. With two images the value is
        // {"add_imgs":[{type,name,path},{type,name,path}]}.
        if (null != imageDataList && imageDataList.size() != 0) {

            JSONObject jsonChecked = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            try {
                for (ImageBean subBean : imageDataList) {
                    JSONObject subJson = new JSONObject();
                    subJson.put("type", subBean.type);
                    subJson.put("name", subBean.name);
                    subJson.put("path", subBean.path);

                    jsonArray.put(subJson);
                }

                jsonChecked.put("add_imgs", jsonArray);

            } catch (JSONException e) {
                // On any JSONException the add_imgs put is skipped. image_names is still attached
                // below, but as an empty object.
                e.printStackTrace();
            }
            json.put("image_names", jsonChecked);
        }

        json.put("audit", audit)
            .put("data", array)
            .put("opinion", opinion)
            .put("operation", operation)
            .put("apply_id", apply_id);
        model.onAuditResult(json.getJson().toString(), this);
    }
}
