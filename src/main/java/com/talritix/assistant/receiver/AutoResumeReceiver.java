/*
 * Restarts location work on each alarm broadcast: when the app config reports active and a stored
 * boolean flag (default false) is set, it asks LocationService to apply operation 1, and otherwise
 * the broadcast is ignored.
 */
package com.talritix.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talritix.assistant.components.location.service.LocationService;

import app.config.AppConfig;
import app.util.PreferenceStore;

public class AutoResumeReceiver extends BroadcastReceiver {

    private static final String logTag = AutoResumeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(logTag, "bu~ling~bu~ling~");
        if(AppConfig.isActive() && PreferenceStore.getBoolean("152e071200d0435c", "812562776924e0ef", false, new int[]{1})){
            LocationService.setOperation(context,1);
        }
    }
}
