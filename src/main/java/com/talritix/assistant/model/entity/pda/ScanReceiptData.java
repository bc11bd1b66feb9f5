/*
 * Receipt-scan reply that lists one ReceiptNums per scanned number. Each entry can also be saved
 * and restored as JSON through PreferenceStore's JsonConvertible methods, using the same keys Gson
 * reads.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.internet.JsonBuilder;

import com.google.gson.annotations.SerializedName;

import app.util.PreferenceStore;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手持终端 获取回单后的返回实体
 */

public class ScanReceiptData {

    @SerializedName("scan_num")
    public List<ReceiptNums> scanNum;

    public static class ReceiptNums implements PreferenceStore.JsonConvertible {
        @SerializedName("num")
        public String num;
        @SerializedName("st")
        public String st;
        @SerializedName("msg")
        public String msg;
        @SerializedName("input_type")
        public int inputType;
        @SerializedName("count_type")
        public int countType;
        public String abnormalId;

        public ReceiptNums() {

        }

        /**
         * Reads the five keys and falls back to "" or 0 for any that are missing. On malformed
         * JSON the exception is printed and the fields keep their previous values. abnormalId is
         * neither read here nor written by toJSONObject, so it does not survive a save and
         * restore.
         */
        @Override
        public void fromJSON(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                num = jsonObject.optString("num", "");
                st = jsonObject.optString("st", "");
                msg = jsonObject.optString("msg", "");
                inputType = jsonObject.optInt("input_type", 0);
                countType = jsonObject.optInt("count_type", 0);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toJSON() {
            return toJSONObject().toString();
        }

        public JSONObject toJSONObject() {
            return  new JsonBuilder().put("num", num).put("st", st)
                    .put("msg", msg)
                    .put("input_type", inputType)
                    .put("count_type", countType)
                    .getJson();
        }

        public ReceiptNums(String num) {
            this.num = num;
        }


    }
}
