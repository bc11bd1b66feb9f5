/*
 * Model for net-order pushes: it always notifies and vibrates, and a tap opens the launch intent
 * with a netOrder deep link carrying the number from the extras.
 */
package com.talritix.assistant.push.model;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import assistant.common.utility.gson.GsonUtil;

import app.config.AppConfig;

public class NetOrderPushMessage extends PushMessage {
    @Override
    public PushMessage parse(String json) {
        return GsonUtil.getGson().fromJson(json, NetOrderPushMessage.class);
    }

    @Override
    public PendingIntent getPendingIntent() {
        String number = getExtras().getNumber();
        Intent intent = AppConfig.getLaunchIntent();
        // A missing number appears as the literal text null, e.g. netOrder?number=null; without an
        // extras object getExtras() is null.
        intent.setData(Uri.parse("cmmManager://manager/netOrder?number=" + number));
        return PendingIntent.getActivity(AppConfig.getAppContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public boolean isNotificationEnabled() {
        return true;
    }

    @Override
    public boolean isDisplayable() {
        return true;
    }

    @Override
    public boolean isVibrate() {
        return true;
    }
}
