package com.talritix.assistant.components.location.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Starts and ends the background location upload, which LocationService runs.
 */
public class LocationUploader {

    private static LocationUploader instance;

    private final Context context;

    private LocationUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized LocationUploader getInstance(Context context) {
        if (instance == null) {
            instance = new LocationUploader(context);
        }
        return instance;
    }

    /**
     * Ends the location service; nothing happens when it is not running.
     */
    public void stop() {
        context.stopService(new Intent().setComponent(new ComponentName(context,
                "com.talritix.assistant.components.location.service.LocationService")));
    }
}
