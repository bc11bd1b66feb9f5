/*
 * System-action model filled by Gson; it always notifies and vibrates whatever the payload's flags
 * say, and reports itself as not displayable.
 */
package com.talritix.assistant.push.model;

import assistant.common.utility.gson.GsonUtil;

public class SystemPushMessage extends PushMessage {
    @Override
    public PushMessage parse(String json) {
        return GsonUtil.getGson().fromJson(json, SystemPushMessage.class);
    }

    @Override
    public boolean isNotificationEnabled() {
        return true;
    }

    @Override
    public boolean isDisplayable() {
        return false;
    }

    @Override
    public boolean isVibrate() {
        return true;
    }
}
