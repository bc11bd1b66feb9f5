// Stand-in for the Baidu map SDK (not served by any registry): an icon.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
