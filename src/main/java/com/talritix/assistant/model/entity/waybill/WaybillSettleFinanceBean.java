/*
 * Holds one settlement cost item: its label, direction and key from JSON, plus the two amounts and
 * a selection flag that the caller sets. The static factory pulls one named array out of a JSON
 * object and maps it to a list of these items.
 */
package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WaybillSettleFinanceBean implements Serializable {


    /**
     * Sets only label, direction and key; both amounts start at 0.0 and selected at false.
     */
    public WaybillSettleFinanceBean(String text, int direction, String key) {
        this.text = text;
        this.direction = direction;
        this.key = key;
    }

    @SerializedName("text")
    public String text;
    @SerializedName("direction")
    public int direction;
    @SerializedName("key")
    public String key;

    public double settleAmD;
    public double settleAmT;
    public boolean selected;

    /**
     * Reads the value stored under name as JSON text, then has Gson map that text to a list. Bad
     * JSON or a missing key throws JSONException, which is caught, and the method returns an empty
     * list. Errors raised by Gson itself are not caught.
     */
    public static ArrayList<WaybillSettleFinanceBean> arrayWaybillSettleFinanceBeanFromData(String str, String name) {

        try {
            JSONObject jsonobj = new JSONObject(str);
            Gson gson = GsonUtil.getGson();
            Type listType = new TypeToken<ArrayList<WaybillSettleFinanceBean>>() {
            }.getType();

            return gson.fromJson(jsonobj.getString(name), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


}
