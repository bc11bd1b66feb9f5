/*
 * Wraps a reply's print_info object so that Gson can fill a PrintInfoBean from it; Gson ignores
 * any other key.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

public class CoDeliveryTicketPrintInfo {

    @SerializedName("print_info")
    public PrintInfoBean printInfo;

    public static CoDeliveryTicketPrintInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, CoDeliveryTicketPrintInfo.class);
    }
}
