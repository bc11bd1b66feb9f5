/*
 * Flat-plane geometry on LatLng points, with latitude as y and longitude as x. It gives slope,
 * intercept, distance in degrees, heading angle and linear interpolation. Double.MAX_VALUE marks a
 * vertical line: getSlope returns it, and getLineAngle and getDistanceToLine test for it.
 */
package com.talritix.assistant.components.common.geo;

import com.baidu.mapapi.model.LatLng;

public class LatLngMath {

    /**
     * Gives b in lat = k·lng + b for the line of slope k through the point.
     */
    public static double getLineIntercept(double slope, LatLng latLng) {
        return latLng.latitude - slope * latLng.longitude;
    }

    public static double getLineAngle(LatLng latLngA, LatLng latLngB) {
        double k = LatLngMath.getSlope(latLngA, latLngB);
        // A vertical line has both points on the same longitude. It gives 0 when B lies at a
        // higher latitude than A, else 180.
        if (k == Double.MAX_VALUE) {
            if (latLngB.latitude > latLngA.latitude) return 0f;
            else return 180;
        }
        // With A at (0,0) and B at lat 1, lng 1: k = 1 and the product is 1, so flag = 0 and the
        // result is 45 + 0 − 90 = −45.
        float flag = (latLngB.latitude - latLngA.latitude) * k < 0 ? 180F : 0F;
        double ret = Math.atan(k) / Math.PI * 180 + flag - 90;
        return ret;
    }

    public static double getSlope(LatLng p1, LatLng p2) {
        if (p2.longitude == p1.longitude)
            return Double.MAX_VALUE;
        return (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude);
    }

    public static double getDistance(LatLng p1, LatLng p2) {
        double dx = Math.abs(p1.latitude - p2.latitude);
        double dy = Math.abs(p1.longitude - p2.longitude);
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static LatLng interpolatePoint(LatLng p1, LatLng p2, double distance) {
        double distanceToPoint = getDistance(p1, p2);

        // The distance is in the same degree units that getDistance returns. It is a fraction of
        // the p1→p2 span, measured from p1.
        double x = p1.latitude + (p2.latitude - p1.latitude) * distance / distanceToPoint;
        double y = p1.longitude + (p2.longitude - p1.longitude) * distance / distanceToPoint;

        return new LatLng(x, y);
    }

    public static double getDistanceToLine(double k, double b) {
        if (k == Double.MAX_VALUE) {
            return b;
        }
        // Computes |b·k| / √(k²+1). For the vertical sentinel it returns b unchanged.
        return Math.abs(b * k / Math.sqrt(k * k + 1));
    }

    public static int compareDoubles(double v1, double v2) {
        // Values closer than 1e-7 count as equal (0); otherwise the result is 1 or −1.
        return Math.abs(v1 - v2) < 0.0000001 ? 0 : v1 > v2 ? 1 : -1;
    }
}
