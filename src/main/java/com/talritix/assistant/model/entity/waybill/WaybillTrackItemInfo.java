package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

/** One follow-up entry of a waybill's track, as the server returns it after adding or changing it. */
public class WaybillTrackItemInfo {

    public static WaybillTrackItemInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, WaybillTrackItemInfo.class);
    }
}
