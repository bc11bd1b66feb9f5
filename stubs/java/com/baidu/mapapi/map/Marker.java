// Stand-in for the Baidu map SDK (not served by any registry): a marker: its position, rotation and icon.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    float rotate;
    BitmapDescriptor icon;

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
