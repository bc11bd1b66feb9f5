// Stand-in for the Baidu map SDK (not served by any registry): keeps the overlays added and the last map status set.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private MapStatus status;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        overlays.clear();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        return overlay;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            status = new MapStatus(update.target);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Projection getProjection() {
        return new Projection();
    }

    /** Screen position of a point: the map is a plain view, so this is a fixed scale. */
    public static class Projection {
        public Point toScreenLocation(LatLng p) {
            return new Point((int) (p.longitude * 1000), (int) (p.latitude * 1000));
        }
    }
}
