/*
 * Turns a JSON array of payee objects into a list using org.json instead of Gson, copying the
 * payee, account_num and bank fields by hand.
 */
package com.talritix.assistant.model.entity.agent;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayeeSugInfo {

    @SerializedName("account_num")
    public String accountNum;

    @SerializedName("bank")
    public String bank;

    @SerializedName("payee")
    public String payee;

    /**
     * optString gives "" for a missing key, so no field is left null. On a JSONException the list
     * built so far is returned: for [{"payee":"A"}, 5] the result holds one entry with payee "A"
     * and an empty bank and account, and for a non-array string it is empty.
     */
    public static ArrayList<PayeeSugInfo> objectFromData(String str) {
        ArrayList<PayeeSugInfo> payees = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PayeeSugInfo payeeSugInfo = new PayeeSugInfo();
                payeeSugInfo.payee = jsonObject.optString("payee");
                payeeSugInfo.accountNum = jsonObject.optString("account_num");
                payeeSugInfo.bank = jsonObject.optString("bank");
                payees.add(payeeSugInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payees;
    }
}
