/*
 * Map helpers that choose a zoom level for a start/end pair, compute great-circle distance in
 * metres, and sort location and SDK return codes into valid or error.
 */
package com.talritix.assistant.components.common.geo;

public class MapUtils {

    public static float calcZoomLevel(int mapWidth, int mapHeight, double startLng, double startLat, double endLng, double endLat) {
        // The padding is 80% of the smaller map side, cut to an int. A result of 0, for example an
        // unmeasured map, falls back to 320.
        int padding = (int) (Math.min(mapWidth, mapHeight) * 0.8);
        padding = padding == 0 ? 320 : padding;
        // 缩放级别
        int zoomLevel = 10;
        // distanceA is the east–west span measured at the middle latitude, and distanceB is the
        // north–south span at the middle longitude. The larger one sets the zoom.
        double distanceA = calcDistanceMeters(endLng, (endLat + startLat) / 2.0d, startLng, (endLat + startLat) / 2.0d);
        double distanceB = calcDistanceMeters((endLng + startLng) / 2.0d, endLat, (endLng + startLng) / 2.0d, startLat);
        double distance = Math.max(distanceA, distanceB);
        // Tries levels 19 down to 11 and takes the first where the distance is at most
        // padding·2^(18−i). With padding 800 and a distance of 5000 m, the limits are 400, 800,
        // 1600, 3200 and 6400, giving 15. If no level fits, the result stays 10.
        for (int i = 19; i >= 11; i--) {
            if (distance <= padding * (Math.pow(2, 18 - i))) {
                zoomLevel = i;
                break;
            }
        }
        return zoomLevel;
    }

    public static double calcDistanceMeters(double lng1, double lat1, double lng2, double lat2) {
        final double t1 = Math.toRadians(lat1);
        final double t2 = Math.toRadians(lat2);
        final double RADIUS_EQUATORIAL = 6378137.0d;
        final double delta = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula using the equatorial Earth radius of 6378137 m.
        double r = Math.asin(Math.sqrt(Math.pow(Math.sin((t1 - t2) / 2), 2) + Math.cos(t1) * Math.cos(t2) * Math.pow(Math.sin(delta / 2), 2))) * 2 * RADIUS_EQUATORIAL;
        // Rounds up to four decimal places: 12.34561 becomes 12.3457.
        return Math.ceil(r * 10000) / 10000;
    }

    /**
     * 判断定位返回码是否有效
     *
     * 62、63、162~167、501~700 均视为定位失败
     */
    public static boolean isValidCode(int code) {

        return !(code == 62
                || code == 63
                || (code >= 162 && code <= 167)
                || (code >= 501 && code <= 700));
    }

    public static boolean isSdkErrorCode(int errorCode) {
        // Only codes 10000 to 10004, both ends included, count as SDK errors.
        return errorCode >= 10000 && errorCode <= 10004;
    }
}
