/*
 * A line with its id, name and balance, plus a helper that pulls a named array out of a JSON
 * object and turns it into a list of these lines.
 */
package com.talritix.assistant.model.entity.account;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LineListBean {

    @SerializedName("line_id")
    public String lineId;
    @SerializedName("line_name")
    public String lineName;
    @SerializedName("balance")
    public String balance;

    public static List<LineListBean> arrayLineListBeanFromData(String str, String arrayKey) {
        try {
            JSONObject jsonObject = new JSONObject(str);

            // The anonymous TypeToken subclass keeps the element type, so the new Gson instance
            // builds LineListBean objects rather than generic maps. The shared GsonUtil instance
            // is not used here.
            Type listType = new TypeToken<ArrayList<LineListBean>>() {
            }.getType();
            return new Gson().fromJson(jsonObject.getString(arrayKey), listType);
        } catch (JSONException e) {
            // A missing key, or input that is not a JSON object, lands here and yields an empty
            // list.
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

}
