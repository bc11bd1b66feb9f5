package com.talritix.assistant.model.entity.waybill;

import assistant.common.utility.gson.GsonUtil;

/** A waybill's track log. */
public class WaybillTrackInfo {

    public static WaybillTrackInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, WaybillTrackInfo.class);
    }
}
