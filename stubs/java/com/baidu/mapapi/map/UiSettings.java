// Stand-in for the Baidu map SDK (not served by any registry): gesture switches.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setRotateGesturesEnabled(boolean enabled) {
    }
}
