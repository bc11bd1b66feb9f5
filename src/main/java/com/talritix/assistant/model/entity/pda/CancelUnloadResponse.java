/*
 * Gson model of the cancel-unload response, holding only the returned b_link_id.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

/**
 * 取消卸车
 */

public class CancelUnloadResponse {


    @SerializedName("b_link_id")
    public String bLinkId;

    /**
     * Parses the text with the shared GsonUtil instance.
     */
    public static CancelUnloadResponse objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, CancelUnloadResponse.class);
    }
}
