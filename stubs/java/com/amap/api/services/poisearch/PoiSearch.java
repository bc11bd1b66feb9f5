// Stand-in for the AMap SDK (not served by any registry): with no place service, a search finds the places a test or
// a try has given to setKnownPlaces: those whose name or address holds the keyword, within the
// bound if one is set; the answer (code 1000) comes on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final List<PoiItem> known = new ArrayList<>();
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static void setKnownPlaces(List<PoiItem> places) {
        synchronized (known) {
            known.clear();
            known.addAll(places);
        }
    }

    /**
     * The context is not used here, since this stub never reaches a place service.
     */
    public PoiSearch(Context context, Query query) throws AMapException {
        if (query == null) {
            throw new AMapException("no query");
        }
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        ArrayList<PoiItem> found = new ArrayList<>();
        synchronized (known) {
            for (PoiItem p : known) {
                if (found.size() < query.getPageSize()
                        && (p.getTitle() + p.getSnippet()).contains(query.keyword)
                        && (bound == null || distance(bound.center, p.getLatLonPoint()) <= bound.radius)) {
                    found.add(p);
                }
            }
        }
        final OnPoiSearchListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(new PoiResult(found), 1000));
        }
    }

    /** Metres between two points (equirectangular, fine for a few kilometres). */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double x = Math.toRadians(b.getLongitude() - a.getLongitude()) * Math.cos(Math.toRadians((a.getLatitude() + b.getLatitude()) / 2));
        double y = Math.toRadians(b.getLatitude() - a.getLatitude());
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    public static class Query {
        final String keyword;
        private int pageSize = 20;

        /**
         * The type and city are dropped here, so unlike the AMap service, which narrows a search
         * by them, this stub matches on the keyword and the bound alone.
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
        }

        public Query(String keyword, String type) {
            this(keyword, type, null);
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }
}
