/*
 * Reports, through a lazily created singleton, whether Android's ConnectivityManager has an active
 * network marked available. MqttManager uses it to choose its reconnect delays.
 */
package com.talritix.assistant.track.upload.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config.AppConfig;

public class NetworkChecker {
    private Context context;
    private static NetworkChecker instance;

    private NetworkChecker() {
        context = AppConfig.getContext();
    }

    public static NetworkChecker getInstance() {
        if (instance == null) {
            instance = new NetworkChecker();
        }
        return instance;
    }

    /**
     * Returns false when no context is set or there is no active network; otherwise it returns
     * NetworkInfo.isAvailable.
     */
    public boolean isNetworkAvailable() {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
}
