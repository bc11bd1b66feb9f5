/*
 * Two lists of link id strings from a transfer receipt, each starting empty, so readers can
 * iterate even when the JSON leaves a key out.
 */
package com.talritix.assistant.model.entity.pda;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 中转收货信息
 */

public class TransAcceptInfo {
    @SerializedName("od_link_id")
    public ArrayList<String> odLinkIds = new ArrayList<>();

    @SerializedName("up_od_link_id")
    public ArrayList<String> upOdLinkIds = new ArrayList<>();
}
