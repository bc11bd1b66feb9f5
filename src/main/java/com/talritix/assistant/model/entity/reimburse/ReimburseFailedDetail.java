/*
 * Reads the "failed_detail" array from a JSON response into a list of number and msg pairs.
 */
package com.talritix.assistant.model.entity.reimburse;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import app.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReimburseFailedDetail {

    @SerializedName("number")
    public String number;
    @SerializedName("msg")
    public String msg;

    /**
     * Returns null when the key is absent, and also when any step throws, because the catch block
     * discards the exception. For example, {"failed_detail":[{"number":"3","msg":"x"}]} gives a
     * one-element list.
     */
    public static ArrayList<ReimburseFailedDetail> parseFailedDetails(String jsonString) {
        try {
            JSONObject jsonObject = JsonUtils.toJsonObject(jsonString);
            if (jsonObject.has("failed_detail")) {
                Gson gson = GsonUtil.getGson();
                return gson.fromJson(jsonObject.optString("failed_detail"), new TypeToken<ArrayList<ReimburseFailedDetail>>() {
                }.getType());
            }
        } catch (Exception e) {
        }

        return null;
    }

}
