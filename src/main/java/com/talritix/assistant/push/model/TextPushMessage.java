/*
 * Text-action model: it always notifies and vibrates, is not displayable, and speaks the raw msg
 * field, keeping the base title resource of 0.
 */
package com.talritix.assistant.push.model;

import assistant.common.utility.gson.GsonUtil;

public class TextPushMessage extends PushMessage {
    @Override
    public PushMessage parse(String json) {
        return GsonUtil.getGson().fromJson(json, TextPushMessage.class);
    }

    @Override
    public String getTtsText() {
        return message;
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
