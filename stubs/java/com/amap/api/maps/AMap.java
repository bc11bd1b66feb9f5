// Stand-in for the AMap SDK (not served by any registry): keeps the markers and camera set on it; the device position
// is the one a test or a try gives to setDevicePosition, reported once my-location is on.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    private static Location devicePosition;
    public final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private OnMyLocationChangeListener locationListener;
    private CameraPosition cameraPosition;
    private float zoom;

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public static void setDevicePosition(Location position) {
        devicePosition = position;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        report();
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        locationListener = listener;
        report();
    }

    /**
     * The stored position is posted to the main looper on each switch of my-location and each new
     * listener, once my-location is on. The AMap SDK reports fixes from the device's positioning
     * instead.
     */
    private void report() {
        final Location position = devicePosition;
        final OnMyLocationChangeListener listener = locationListener;
        if (myLocationEnabled && listener != null && position != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onMyLocationChange(position));
        }
    }

    /**
     * A zoomTo move changes only the zoom here, so getCameraPosition stays as before (null until a
     * position is set). In the SDK, the camera position takes the new zoom.
     */
    public void moveCamera(CameraUpdate update) {
        if (update.position != null) {
            cameraPosition = update.position;
            zoom = update.position.zoom;
        } else {
            zoom = update.zoom;
        }
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public float getZoom() {
        return zoom;
    }

    public void clear() {
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        return marker;
    }
}
