/*
 * Keeps one Baidu location client running and caches the latest fix whose location type passes
 * MapUtils.isValidCode. Callers register a LocationCallback through startLocation: a cached fix is
 * delivered at once and the callback is dropped, otherwise the SDK listener reports to it. The
 * listener notifies only while lastLocationTime is 0, so setting a nonzero value with
 * setLastLocationTime turns later updates into silent cache refreshes.
 */
package com.talritix.assistant.track.upload.manager;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talritix.assistant.components.common.geo.MapUtils;
import com.talritix.assistant.components.location.model.entity.LocationInfo;

import app.config.AppConfig;

/**
 * 定位管理器
 */

public class LocationTracker {
    private long lastLocationTime = 0;
    /**
     * Holds the last valid fix. Invalid updates leave it unchanged, and nothing here resets it to
     * null.
     */
    private LocationInfo location = null;
    private LocationClient locationClient; // 持续定位
    private static LocationTracker instance;
    private LocationCallback callback = null;

    private LocationTracker() {
        initLocationClient();
    }

    public interface LocationCallback{
        void onLocationReceived(long lastLocationTime, LocationInfo location);
        void onLocationUnavailable();
    }

    public static LocationTracker getInstance() {
        if (instance == null) {
            synchronized (LocationTracker.class) {
                if (instance == null) {
                    instance = new LocationTracker();
                }
            }
        }
        return instance;
    }

    private void initLocationClient() {
        LocationClientOption option = new LocationClientOption();
        option.setProdName("CMM");
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates come back in Baidu's bd09ll latitude/longitude system.
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        option.setOpenAutoNotifyMode(3000, 1, 1);

        locationClient = new LocationClient(AppConfig.getContext(), option);
        // If no valid fix has been cached yet, the callback receives onLocationUnavailable. The
        // callback is not cleared here, so it can fire on every update while lastLocationTime
        // stays 0.
        BDLocationListener listener = location1 -> {
            if (MapUtils.isValidCode(location1.getLocType())) {
                location = new LocationInfo(location1);
            }
            if (lastLocationTime == 0) {
                if (callback != null) {
                    if (location != null) {
                        callback.onLocationReceived(lastLocationTime, location);
                    } else {
                        callback.onLocationUnavailable();
                    }
                }
            }
        };
        locationClient.registerLocationListener(listener);
        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.setLocOption(option);
            locationClient.start();
        }
    }

    public void startLocation(LocationCallback callback) {
        this.callback = callback;

        if (locationClient != null && !locationClient.isStarted()) {
            locationClient.start();
        }
        // Clearing the callback after delivery makes this path fire once. If no fix is cached yet,
        // the callback stays registered for the listener.
        if (this.callback != null) {
            if (location != null) {
                this.callback.onLocationReceived(lastLocationTime, location);
                this.callback = null;
            }
        }
    }

    public void stopLocation() {
        this.callback = null;
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    public void setLastLocationTime(long time) {
        this.lastLocationTime = time;
    }
}
