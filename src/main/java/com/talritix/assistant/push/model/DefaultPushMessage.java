/*
 * Fallback model for any action the parser does not recognise. It always notifies and vibrates,
 * speaks its message text with the batch voice resource, and counts as due only in driver mode
 * with a push time within the last hour.
 */
package com.talritix.assistant.push.model;

import assistant.common.utility.gson.GsonUtil;

import app.config.AppConfig;
import app.util.DateUtils;

import com.talritix.assistant.R;

public class DefaultPushMessage extends PushMessage {
    @Override
    public PushMessage parse(String json) {
        return GsonUtil.getGson().fromJson(json, DefaultPushMessage.class);
    }

    @Override
    public boolean isDisplayable() {
        return true;
    }

    @Override
    public int getTitleResId() {
        return R.raw.voice_batch_new;
    }

    @Override
    public String getTtsText() {
        return getMessage();
    }

    @Override
    public boolean isNotificationEnabled() {
        return true;
    }

    @Override
    public boolean isVibrate() {
        return true;
    }

    @Override
    public boolean isDueNow() {
        return AppConfig.isDriverMode() && DateUtils.isWithinLastHour(DateUtils.parseMillisWithPattern("yyyy-MM-dd HH:mm:ss", getPushTime()));
    }
}
