/*
 * Model for batch-cancel pushes: it always notifies and vibrates, speaks its message text with the
 * batch voice resource, and counts as due only in driver mode with a push time within the last
 * hour.
 */
package com.talritix.assistant.push.model;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import assistant.common.utility.gson.GsonUtil;

import app.config.AppConfig;
import app.util.DateUtils;

import com.talritix.assistant.R;

public class CancelPushMessage extends PushMessage {
    @Override
    public PushMessage parse(String json) {
        return GsonUtil.getGson().fromJson(json, CancelPushMessage.class);
    }

    @Override
    public boolean isDisplayable() {
        return true;
    }

    @Override
    public PendingIntent getPendingIntent() {
        PushMessage.PushExtras extras = getExtras();
        String bBasicId = extras.getbBasicId();
        String bType = extras.getbType();
        Intent intent = AppConfig.getLaunchIntent();
        intent.setData(Uri.parse("cmmManager://manager/driverCancel"));
        // A tap opens the launch intent with the fixed cancel deep link; FLAG_CANCEL_CURRENT
        // replaces an earlier pending intent with the same request code and an equal intent.
        return PendingIntent.getActivity(AppConfig.getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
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
    public boolean isDueNow() {
        return AppConfig.isDriverMode() && DateUtils.isWithinLastHour(DateUtils.parseMillisWithPattern("yyyy-MM-dd HH:mm:ss", getPushTime()));
    }

    @Override
    public boolean isVibrate() {
        return true;
    }
}
