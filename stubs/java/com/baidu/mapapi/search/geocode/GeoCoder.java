// Stand-in for the Baidu map search SDK (not served by any registry): with no map service, an
// address is found only when a test or a try has placed it with setKnownAddress.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GeoCoder {
    private static final Map<String, LatLng> known = new ConcurrentHashMap<>();
    private OnGetGeoCoderResultListener listener;

    public static void setKnownAddress(String address, LatLng location) {
        known.put(address, location);
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        GeoCodeResult result = new GeoCodeResult();
        result.location = option.address == null ? null : known.get(option.address);
        if (result.location != null) {
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        if (listener != null) {
            listener.onGetGeoCodeResult(result);
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
