/*
 * Pages through the warehouse entry history. onQuery posts a list query for one page, optionally
 * filtered by order number. It then passes the parsed WaybillInfo rows with a has-more flag to
 * onWaybillList, or a message to onFailure.
 */
package com.talritix.assistant.presenter.scan;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.model.entity.waybill.WaybillInfo;
import com.talritix.assistant.receipt.contract.WaybillList;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

public class ScanInfoPresenterImpl implements WaybillList.Callback2 {

    private final WaybillList.Listener view;
    private final ApiRepository model;

    public ScanInfoPresenterImpl(WaybillList.Listener view) {
        this.view = view;
        this.model = new ApiRepository();
    }


    @Override
    public void onQuery(String keyword,int pageNum, final int pageSize) {
        JsonObject param = new JsonObject();
        param.addProperty("category", "Order");
        param.addProperty("tab", "app_scan_in_wh_history");
        param.addProperty("page_num", pageNum);
        param.addProperty("page_size", pageSize);
        param.addProperty("fetch_mode", "body");
        // A null or empty keyword drops the query object, so the whole history is paged.
        if (!TextUtils.isEmpty(keyword)) {
            JsonObject query = new JsonObject();
            query.addProperty("order_num", keyword);
            param.add("query", query);
        }
        model.postTruckQuery(param.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onFailure(apiResponse.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                try {
                    ArrayList<WaybillInfo> list = new ArrayList<>();
                    JSONObject dataObj = new JSONObject(apiResponse.getData());
                    list = GsonUtil.getGson().fromJson(dataObj.optString("data"),
                            new TypeToken<ArrayList<WaybillInfo>>() {
                            }.getType());
                    // More pages are assumed when the page came back full: with pageSize 20, 20
                    // rows gives true and 13 gives false. When the total is an exact multiple of
                    // pageSize, the next call returns an empty page. A null list gives false.
                    view.onWaybillList(list, (list != null) && (list.size() == pageSize));

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onFailure("网络错误，请稍后重试");
                }

            }
        });
    }

}
