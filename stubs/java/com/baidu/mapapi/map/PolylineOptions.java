// Stand-in for the Baidu map SDK (not served by any registry): a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions points(List<LatLng> points) {
        this.points.addAll(points);
        return this;
    }

    /**
     * Width and color are dropped here, while the Baidu SDK draws the line with them.
     */
    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    @Override
    Overlay create() {
        return new Polyline(points);
    }

    public static class Polyline extends Overlay {
        public final List<LatLng> points;

        Polyline(List<LatLng> points) {
            this.points = points;
        }
    }
}
