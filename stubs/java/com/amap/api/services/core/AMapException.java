// Stand-in for the AMap SDK (not served by any registry): a failed place service call.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
