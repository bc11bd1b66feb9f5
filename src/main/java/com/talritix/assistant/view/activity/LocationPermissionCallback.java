/*
 * Handles the result of a location permission request from the main screen: a denial sends the
 * user to the system location settings, and a grant does nothing.
 */
package com.talritix.assistant.view.activity;

import android.content.Intent;
import android.provider.Settings;

import app.util.permission.PermissionCallback;

class LocationPermissionCallback implements PermissionCallback {
    final MainActivity activity;

    LocationPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(String permission) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    public void onGranted() {

    }
}
