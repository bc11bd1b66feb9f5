/*
 * Gson-read reply holding a result, a message, and order_num as orderNum.
 */
package com.talritix.assistant.model.entity.waybill;

import com.google.gson.annotations.SerializedName;

public class OfflineCreateReponse {

    public String result;
    public String msg;

    @SerializedName("order_num")
    public String orderNum;
}
