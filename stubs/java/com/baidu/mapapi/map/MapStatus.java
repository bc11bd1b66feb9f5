// Stand-in for the Baidu map SDK (not served by any registry): where the map looks.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final Point targetScreen;

    MapStatus(LatLng target) {
        this.target = target;
        this.targetScreen = target == null ? new Point() : new BaiduMap.Projection().toScreenLocation(target);
    }
}
