/*
 * Gson model of one waybill suggestion that carries order and batch ids and numbers.
 * arrayWaybillNumFromData reads a JSON array of them, and toString picks the text to show.
 */
package com.talritix.assistant.components.abnormal.f1.detail;

import android.text.TextUtils;

import assistant.common.utility.gson.GsonUtil;

import com.talritix.assistant.model.entity.common.BaseSugModel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class WaybillNumber extends BaseSugModel {

    @SerializedName("od_basic_id")
    public String odBasicId;

    @SerializedName("od_link_id")
    public String odLinkId;

    @SerializedName("b_link_id")
    public String bLinkID;

    @SerializedName("order_num")
    public String orderNum;

    @SerializedName("car_batch")
    public String carBatch;

    public static ArrayList<WaybillNumber> arrayWaybillNumFromData(String result) {

        // The TypeToken keeps the generic element type at runtime, so Gson builds WaybillNumber
        // objects instead of maps.
        Type listType = new TypeToken<ArrayList<WaybillNumber>>() {}.getType();
        return GsonUtil.getGson().fromJson(result, listType);
    }

    /**
     * Falls back to carBatch when orderNum is null or empty; for example, orderNum "" with
     * carBatch "B1" gives "B1".
     */
    @org.jetbrains.annotations.NotNull
    @Override
    public String toString() {
        // prefer 取运单号
        return (!TextUtils.isEmpty(orderNum)) ? orderNum : carBatch;
    }
}
