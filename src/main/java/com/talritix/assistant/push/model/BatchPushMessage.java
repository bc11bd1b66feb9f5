package com.talritix.assistant.push.model;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import assistant.common.utility.gson.GsonUtil;

import app.config.AppConfig;
import app.util.DateUtils;

import com.talritix.assistant.R;
import com.talritix.assistant.receiver.AutoResumeReceiver;

/**
 * Batch push: opens the driver batch detail deep link, or outside that mode always shows, vibrates
 * and notifies.
 */
public class BatchPushMessage extends PushMessage {
    @Override
    public PushMessage parse(String json) {
        return GsonUtil.getGson().fromJson(json, BatchPushMessage.class);
    }

    @Override
    public boolean isDisplayable() {
        return true;
    }

    /**
     * Requires extras to be present; a payload without extras throws here.
     */
    @Override
    public PendingIntent getPendingIntent() {
        PushMessage.PushExtras extras = getExtras();
        String bBasicId = extras.getbBasicId();
        String bType = extras.getbType();
        String bNum = extras.getbNum();
        Intent intent = AppConfig.getLaunchIntent();
        // Ids are concatenated unencoded into the query; a missing id appears as the text "null".
        intent.setData(Uri.parse("cmmManager://manager/driverBatchDetail?bBasicId=" + bBasicId + "&bType=" + bType + "&bNum=" + bNum));
        Intent repeatIntent = new Intent(AppConfig.getAppContext(), AutoResumeReceiver.class);
        repeatIntent.setAction("com.talritix.assistant.AUTO_RESUME");
        // In driver mode the PendingIntent carries a broadcast receiver intent, not the deep link;
        // request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending click of this kind.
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
    public boolean isDueNow() {
        return AppConfig.isDriverMode() && DateUtils.isWithinLastHour(DateUtils.parseMillisWithPattern("yyyy-MM-dd HH:mm:ss", getPushTime()));
    }

    @Override
    public boolean isVibrate() {
        return true;
    }

    /**
     * Speech only in driver mode and only when the push time lies within the last hour, so late
     * deliveries stay silent.
     */
    @Override
    public boolean isTtsEnabled() {
        return AppConfig.isDriverMode() && DateUtils.isWithinLastHour(DateUtils.parseMillisWithPattern("yyyy-MM-dd HH:mm:ss", getPushTime()));
    }
}
