/*
 * Loads a page of the abnormal order list and turns the reply into an AbnormalListResult for the
 * view. The filter arguments go to the repository unchanged; on success the data field is parsed
 * as a JSON object whose data, button_group and enum members fill the result's rows, button map
 * and filter choices. The raw enum text is then recorded through PreferenceStore, and any
 * exception during this parsing ends in a fixed error message instead of a list.
 */
package com.talritix.assistant.components.abnormal.presenter;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.components.abnormal.api.JoinListApi;
import com.talritix.assistant.components.abnormal.model.AbnormalApiClient;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalListItem;
import com.talritix.assistant.components.abnormal.f1.detail.AbnormalListResult;
import com.talritix.assistant.model.entity.common.KeyValue;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.JsonUtils;
import org.json.JSONObject;
import app.util.PreferenceStore;

public class JoinListPresenterImpl implements JoinListApi.Presenter {

    private final JoinListApi.View2 view;
    private final JoinListApi.Repository repository;

    public JoinListPresenterImpl(final JoinListApi.View2 view) {
        this.view = view;
        repository = new AbnormalApiClient();
    }


    @Override
    public void load(int page, int page_size, String abnormal_type_id, String state, String add_user_id, String add_company_id, String order_time_start, String order_time_end, String search) {
        // All nine arguments pass through in the same order; the presenter does no paging or
        // validation itself.
        repository.submit(page, page_size, abnormal_type_id, state, add_user_id, add_company_id, order_time_start, order_time_end, search, new ResponseListener() {
            @Override
            public void onFailure(ApiResponse responseError) {
                view.showMessage(responseError.getErrmsg());
            }

            @Override
            public void onSuccess(final ApiResponse responseSuccess) {
                try {
                    JSONObject json = JsonUtils.parseObject(responseSuccess.getData());
                    AbnormalListResult result = new AbnormalListResult();
                    result.data = GsonUtil.getGson().fromJson(json.optString("data",""),
                            new TypeToken<ArrayList<AbnormalListItem>>() {
                            }.getType());
                    result.buttonGroup = GsonUtil.getGson().fromJson(json.optString("button_group")
                            , new TypeToken<HashMap<String, Object>>() {
                    }.getType());
                    // The enum member is read once as text, parsed for the three filter lists, and
                    // kept whole for recording below.
                    String jsonEnum = json.optString("enum","");
                    JSONObject jsonObject = JsonUtils.parseObject(jsonEnum);
                    // Each filter list (state, add_user_id, add_company_id) is a list of KeyValue
                    // pairs read from its own member of enum.
                    result.filterEnum.state = GsonUtil.getGson().fromJson(jsonObject.optString("state",""),
                            new TypeToken<ArrayList<KeyValue>>() { }.getType());
                    result.filterEnum.addUserId = GsonUtil.getGson().fromJson(jsonObject.optString("add_user_id",""),
                            new TypeToken<ArrayList<KeyValue>>() { }.getType());
                    result.filterEnum.addCompanyId = GsonUtil.getGson().fromJson(jsonObject.optString("add_company_id",""),
                            new TypeToken<ArrayList<KeyValue>>() { }.getType());
                    view.showList(result);
                    // Recording happens after showList, so the view already has the result when
                    // the enum text is stored.
                    PreferenceStore.record("152e071200d0435c", "filter_exception_list_data", jsonEnum);
                } catch (Exception e) {
                    view.showMessage("网络数据错误");
                }
            }
        });
    }

}
