/*
 * Suggestion item for a vehicle batch, read by Gson from one array inside a JSON object response
 * and shown through toString as its car_batch value.
 */
package com.talritix.assistant.model.entity.reimburse;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchSugBean extends BaseSugModel {

    @SerializedName("car_batch")
    public String carBatch;
    @SerializedName("b_basic_id")
    public String bBasicId;
    @SerializedName("b_tr_f_total")
    public String bTrFTotal;
    @SerializedName("arr_t")
    public String arrT;
    @SerializedName("customer_id")
    public String customerId;
    @SerializedName("project_id")
    public String projectId;
    @SerializedName("truck_t")
    public String truckT;
    @SerializedName("id")
    public String id;
    @SerializedName("uuid")
    public String uuid;
    @SerializedName("transtask_flag")
    public String transtaskFlag;


    @Override
    public String toString() {
        return carBatch;
    }

    /**
     * Parses str with org.json, reads the value under key with getString and hands that text to
     * Gson as a list. Malformed str or a missing key raises JSONException, which is printed and
     * answered with an empty list; only JSONException is caught here.
     */
    public static List<BatchSugBean> arrayBatchSugBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<BatchSugBean>>(){}.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
