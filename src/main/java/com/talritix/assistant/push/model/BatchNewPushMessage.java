/*
 * Model for new-batch pushes. It always notifies and vibrates, speaks its message text with the
 * batch voice resource, and counts as due only in driver mode with a push time within the last
 * hour. A tap opens a batch-detail deep link built from the extras, or in driver mode sends a
 * broadcast to AutoResumeReceiver.
 */
package com.talritix.assistant.push.model;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import assistant.common.utility.gson.GsonUtil;

import app.config.AppConfig;
import app.util.DateUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.receiver.AutoResumeReceiver;

public class BatchNewPushMessage extends PushMessage {
    @Override
    public PushMessage parse(String json) {
        return GsonUtil.getGson().fromJson(json, BatchNewPushMessage.class);
    }

    @Override
    public boolean isDisplayable() {
        return true;
    }

    @Override
    public PendingIntent getPendingIntent() {
        // The payload must carry an extras object; without one, getExtras() returns null.
        PushMessage.PushExtras extras = getExtras();
        String bBasicId = extras.getbBasicId();
        String bType = extras.getbType();
        String bNum = extras.getbNum();
        Intent intent = AppConfig.getLaunchIntent();
        // A missing extra appears as the literal text null in the query, e.g. bBasicId=null.
        intent.setData(Uri.parse("cmmManager://manager/driverBatchDetail?bBasicId=" + bBasicId + "&bType=" + bType + "&bNum=" + bNum));

        Intent repeatIntent = new Intent(AppConfig.getAppContext(), AutoResumeReceiver.class);
        repeatIntent.setAction("com.talritix.assistant.AUTO_RESUME");
        // Request code 0 with FLAG_CANCEL_CURRENT means a newer click target replaces the older
        // one.
        // The driver's broadcast equals LocationService's resume alarm (same receiver, action and
        // request code), so it is updated, not cancelled, which would drop that alarm.
        return AppConfig.isDriverMode()
                ? PendingIntent.getBroadcast(AppConfig.getAppContext(), 0, repeatIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                : PendingIntent.getActivity(AppConfig.getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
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
        // pushTime is read as yyyy-MM-dd HH:mm:ss; outside driver mode the && skips parsing and
        // the result is false.
        return AppConfig.isDriverMode() && DateUtils.isWithinLastHour(DateUtils.parseMillisWithPattern("yyyy-MM-dd HH:mm:ss", getPushTime()));
    }
}
