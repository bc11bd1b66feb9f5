/*
 * Holds one sub-order entry and converts it to and from JSON text for PreferenceStore through the
 * JsonConvertible methods. toJSON delegates to toJSONObject, and fromJSON reads the same keys back
 * into the fields.
 */
package com.talritix.assistant.model.entity.suborder;

import assistant.common.internet.JsonBuilder;

import app.util.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public class SubOrderItem implements PreferenceStore.JsonConvertible {

    public String orderNum = "";
    public String orderNo = "";
    public int num = 1;
    public int inputType = 1;
    public int countType = 1;
    public String errMsg = "";
    public String abnormalId;

    /**
     * Starts at -1, but fromJSON puts 0 here when the "st" key is absent.
     */
    public int st = -1;

    public SubOrderItem(String orderNum) {
        this.orderNum = orderNum;
    }

    public SubOrderItem() {

    }

    /**
     * A missing inputType or countType key gives 0, not the initial 1. orderNo, abnormalId and msg
     * are neither read nor written. Text that is not a JSON object is printed and leaves every
     * field unchanged.
     */
    @Override

    public void fromJSON(String jsonString) {
        try {
            JSONObject js = new JSONObject(jsonString);
            orderNum = js.optString("orderNum", "");
            num = Integer.parseInt(js.optString("num", ""));
            st = js.optInt("st", 0);
            errMsg = js.optString("err_msg", "");
            inputType = js.optInt("inputType", 0);
            countType = js.optInt("countType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toJSON() {
        return toJSONObject().toString();
    }

    public String msg;

    /**
     * inputType and countType are written, so a round trip through fromJSON keeps them.
     */
    public JSONObject toJSONObject() {
        return new JsonBuilder()
                .put("orderNum", orderNum)
                .put("num", num)
                .put("st", st)
                .put("err_msg", errMsg)
                .put("inputType", inputType)
                .put("countType", countType)
                .getJson();
    }
}
