/*
 * Order-number suggestion item parsed from one array inside a JSON object response, shown through
 * toString as its order_num.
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

public class OrderNumSugBean extends BaseSugModel {

    @SerializedName("order_num")
    public String orderNum;
    @SerializedName("od_id")
    public String odId;

    @Override
    public String toString() {
        return orderNum;
    }

    /**
     * Follows the same flow as the batch suggestion parser. org.json reads str, and getString(key)
     * supplies the array text to Gson. A JSONException from bad JSON or a missing key is printed
     * and turned into an empty list.
     */
    public static List<OrderNumSugBean> arrayOrderNumSugBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type     listType = new TypeToken<ArrayList<OrderNumSugBean>>(){}.getType();
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
