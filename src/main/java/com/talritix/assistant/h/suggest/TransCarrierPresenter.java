/*
 * Searches carriers by text and company id and gives the view a map of parsed carrier records
 * keyed by id. searchCarriers sends the request through the status API with this presenter as
 * listener. onSuccess parses the data as a JSON array, and each element becomes a
 * TransCarrierInfo. That record's arrivalInfo and payMode strings are themselves parsed as JSON
 * arrays to fill its arrivalInfos and payments lists.
 */
package com.talritix.assistant.h.suggest;

import assistant.common.internet.ApiResponse;
import assistant.common.internet.JsonBuilder;
import assistant.common.internet.ResponseListener;
import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.api.impl.StatusApi;
import com.talritix.assistant.suggest.CarrierSugContract;
import com.talritix.assistant.model.entity.sug.TransCarrierInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class TransCarrierPresenter implements CarrierSugContract.CarrierPresenter, ResponseListener{

    private CarrierSugContract.TransCarrierView view;

    private CarrierSugContract.TransCarrierDataSource model;

    public TransCarrierPresenter(CarrierSugContract.TransCarrierView view){
        this.view = view;
        model = new StatusApi();
    }

    @Override
    public void searchCarriers(String query, String source_id) {
        String param = new JsonBuilder().put("search", query).put("company_id", source_id).toJsonString();
        model.requestTransCarriers(param, this);
    }
    @Override
    public void onSuccess(ApiResponse response) {
        Map<String, TransCarrierInfo> supData = new HashMap<>();
        String data = response.getData();
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); ++i) {
                // The entries variable is reused for the arrival array first and then for the
                // payment array.
                JSONArray entries = null;
                String item = jsonArray.optString(i);

                try {
                    TransCarrierInfo carrierInfo = GsonUtil.getGson().fromJson(item, TransCarrierInfo.class);
                    // A bad arrivalInfo only loses arrival entries: any entries added before the
                    // failure stay, and the carrier is still kept.
                    try {
                        entries = new JSONArray(carrierInfo.arrivalInfo);
                        for (int j = 0; j < entries.length(); ++j) {
                            carrierInfo.arrivalInfos.add(TransCarrierInfo.ArrivalInfosBean.objectFromData(entries.optString(j)));
                        }
                    } catch (Exception e) {
                        // malformed arrival info is ignored
                    }
                    // A bad payMode is not caught here. The exception jumps to the outer catch, so
                    // the whole carrier is left out of the map.
                    entries = new JSONArray(carrierInfo.payMode);
                    for (int j = 0; j < entries.length(); ++j) {
                        carrierInfo.payments.add(entries.optString(j));
                    }
                    // Carriers that share an id overwrite earlier ones.
                    supData.put(carrierInfo.id, carrierInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The view is called even when the top-level parse fails, and then it receives an empty
        // map.
        view.onCarriersLoaded(supData);
    }

    @Override
    public void onFailure(ApiResponse response) {
        view.onRequestFailed(response);
    }
}
