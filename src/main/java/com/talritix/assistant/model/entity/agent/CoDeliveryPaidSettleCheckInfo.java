/*
 * Parses a JSON reply into a class with no fields, so Gson skips every key in it.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonUtil;

public class CoDeliveryPaidSettleCheckInfo {
    public static CoDeliveryPaidSettleCheckInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, CoDeliveryPaidSettleCheckInfo.class);
    }
}
