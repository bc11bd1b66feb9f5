/*
 * Stock-in scan reply: the ids that succeeded, as strings, and one ErrMsg per failure.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 手持终端 --扫描入货的response
 */

public class ScanStockResponse {

    @SerializedName("success_id")
    public ArrayList<String> successOrders = new ArrayList<String>();

    @SerializedName("failed_detail")
    public ArrayList<ErrMsg> failedOrders = new ArrayList<ErrMsg>();

    /**
     * Maps the JSON keys number and msg onto the differently named fields num and detail.
     */
    public static class ErrMsg {
        @SerializedName("number")
        public String num;

        @SerializedName("msg")
        public String detail;
    }
}
