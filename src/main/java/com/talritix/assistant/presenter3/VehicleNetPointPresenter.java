/*
 * Loads net-point data for vehicle scanning and gives the view a list of NetPointInfo items.
 * Unlike the other presenters here, it does not implement ResponseListener itself. Instead,
 * execute passes an anonymous listener to the model, and that listener parses the reply. On
 * success, info.point is read as JSON text and converted with Gson. A failed request and a
 * JSONException while reading the reply both end in showLoadingError.
 */
package com.talritix.assistant.presenter3;

import com.talritix.assistant.api.impl.ApiRepository;
import com.talritix.assistant.contract2.LoadingDataApi;
import com.talritix.assistant.model.entity.pda.ScanVehicleData;
import com.google.gson.reflect.TypeToken;
import assistant.common.internet.ApiResponse;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleNetPointPresenter implements LoadingDataApi.Action {

    private final LoadingDataApi.View2 view;
    private final LoadingDataApi.Listener model;

    public VehicleNetPointPresenter(LoadingDataApi.View2 view) {
        this.view = view;
        this.model = new ApiRepository();
    }

    @Override
    public void execute() {

        // The anonymous listener reaches view through the enclosing instance, so the reply is
        // delivered to the view given to the constructor.
        this.model.onLoadingDataResult(new ResponseListener() {
            @Override
            public void onFailure(ApiResponse response) {
                view.showLoadingError(response.getErrmsg());
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {

                try {
                    JSONObject jsonObject = new JSONObject(apiResponse.getData());
                    // getJSONObject throws a JSONException when "info" is absent or not an object,
                    // which the catch below handles.
                    JSONObject info = jsonObject.getJSONObject("info");
                    // optString returns "" when "point" is absent, and Gson's fromJson returns
                    // null for empty input, so the view can receive null instead of an empty list.
                    ArrayList<ScanVehicleData.NetPointInfo> netPoints = GsonUtil.getGson().fromJson(
                            info.optString("point"), new TypeToken<ArrayList<ScanVehicleData.NetPointInfo>>(){}.getType());
                    view.showLoadingData(netPoints);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSONException from building the top-level object or reading "info" reaches
                    // this branch, which shows a fixed error text.
                    view.showLoadingError("数据错误");
                }
            }
        });

    }

}
