// Stand-in for the Baidu map SDK (not served by any registry): marker settings.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private float rotate;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * The anchor is dropped here, whereas in the Baidu SDK it sets which point of the icon sits on
     * the position.
     */
    public MarkerOptions anchor(float x, float y) {
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    Overlay create() {
        Marker m = new Marker();
        m.position = position;
        m.rotate = rotate;
        m.icon = icon;
        return m;
    }
}
