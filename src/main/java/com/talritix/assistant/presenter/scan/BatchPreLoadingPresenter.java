/*
 * Fetches one page of pre-loading batches and gives the view the parsed BatchInfo rows plus a flag
 * saying whether more pages remain. onQuery builds the request body and the model posts it. The
 * anonymous listener then turns the reply into either onBatchList or onFailure. The view and the
 * model are the only state, and both are fixed at construction.
 */
package com.talritix.assistant.presenter.scan;

import android.text.TextUtils;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;
import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.model.entity.pda.BatchInfo;
import com.talritix.assistant.receipt.contract.ScanBatchList;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 预装车批次列表（带分页）
 */
public class BatchPreLoadingPresenter implements ScanBatchList.Callback2 {

    private final ScanBatchList.Listener view;
    private final ScanBatchList.ResultHandler model;

    public BatchPreLoadingPresenter(ScanBatchList.Listener view) {
        this.view = view;
        // The model is always an ApiRepository built here, so this presenter cannot be handed a
        // different data source.
        this.model = new ApiRepository();
    }

    @Override
    public void onQuery(String batchNo, final int pageNum, final int pageSize) {
        JsonObject param = new JsonObject();
        param.addProperty("category", "Batch");
        param.addProperty("tab", "app_tr_pre_loading");
        param.addProperty("page_num", pageNum);
        param.addProperty("page_size", pageSize);
        param.addProperty("fetch_mode", "body");
        // A null or empty batch number leaves out the "query" object entirely, so the list comes
        // back unfiltered rather than matched against an empty car_batch.
        if (!TextUtils.isEmpty(batchNo)) {
            JsonObject query = new JsonObject();
            query.addProperty("car_batch", batchNo);
            param.add("query", query);
        }
        model.postRouteDetailQuery(param.toString(), new ResponseListener() {
            @Override
            public void onFailure(ApiResponse apiResponse) {
                view.onFailure(apiResponse.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                try {
                    JSONObject dataObj = new JSONObject(apiResponse.getData());
                    ArrayList<String> countList = new ArrayList<>();
                    // If the reply has no "total" object, optJSONObject returns null and the next
                    // line throws inside the try, so the view gets the fixed retry message.
                    JSONObject total = dataObj.optJSONObject("total");
                    int totalCount = total.optInt("count");
                    // More pages exist when the total exceeds the rows covered so far, e.g. count
                    // 45, pageNum 2, pageSize 20 gives 45 > 40, so true. This assumes pageNum
                    // counts from 1.
                    boolean has_more = totalCount > pageNum * pageSize;
                    ArrayList<BatchInfo> list = GsonUtil.getGson().fromJson(dataObj.optString("data"),
                            new TypeToken<ArrayList<BatchInfo>>() {
                            }.getType());
                    view.onBatchList(list, has_more);

                } catch (Exception e) {
                    // Every parse problem, including a malformed "data" string, reaches the user
                    // as the same generic retry text rather than the exception.
                    ApiResponse response = new ApiResponse();
                    response.setErrmsg("网络错误，请稍后重试");
                    view.onFailure(response.getErrmsg());
                }
            }
        });
    }

}
