// Stand-in for the Baidu location SDK (not served by a registry): a started client reports the
// position last set with setDevicePosition (by a test or a try) to its listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final List<LocationClient> started = new CopyOnWriteArrayList<>();
    private static BDLocation devicePosition;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;

    public LocationClient(Context context) {
        this(context, new LocationClientOption());
    }

    public LocationClient(Context context, LocationClientOption option) {
        this.option = option;
    }

    /** Sets the device's position and reports it to every started client. */
    public static void setDevicePosition(BDLocation location) {
        devicePosition = location;
        for (LocationClient client : started) {
            client.report();
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started.contains(this);
    }

    public void start() {
        if (!isStarted()) {
            started.add(this);
            report();
        }
    }

    public void stop() {
        started.remove(this);
    }

    private void report() {
        final BDLocation location = devicePosition;
        if (location != null) {
            handler.post(() -> {
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            });
        }
    }
}
