/*
 * Parses a JSON reply into a fieldless class, so Gson skips every key in it.
 */
package com.talritix.assistant.model.entity.agent;

import assistant.common.utility.gson.GsonUtil;

public class TicketPaidCheckInfo {
    public static TicketPaidCheckInfo objectFromData(String str) {
        return GsonUtil.getGson().fromJson(str, TicketPaidCheckInfo.class);
    }
}
