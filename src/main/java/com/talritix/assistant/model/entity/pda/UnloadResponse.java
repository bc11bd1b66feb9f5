/*
 * Result of an unload request: a link id, the ids that succeeded, and a detail entry for each
 * failure with a number and a message. The top-level and detail parsers both use the shared
 * GsonUtil instance.
 */
package com.talritix.assistant.model.entity.pda;

import assistant.common.utility.gson.GsonUtil;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UnloadResponse {


    @SerializedName("b_link_id")
    public String bLinkId;
    /**
     * Lists stay null when the JSON omits them, so check before iterating.
     */
    @SerializedName("success_id")
    public ArrayList<String> successId;
    @SerializedName("failed_detail")
    public ArrayList<FailedDetailBean> failedDetail;

    public static UnloadResponse objectFromData(String str) {

        return GsonUtil.getGson().fromJson(str, UnloadResponse.class);
    }


    public static class FailedDetailBean {
        @SerializedName("number")
        public String number;
        @SerializedName("msg")
        public String msg;

        /**
         * Parses a single failure entry on its own, for when one detail object arrives outside the
         * full response.
         */
        public static FailedDetailBean objectFromData(String str) {

            return GsonUtil.getGson().fromJson(str, FailedDetailBean.class);
        }
    }
}
