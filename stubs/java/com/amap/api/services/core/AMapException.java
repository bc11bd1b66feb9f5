// Stand-in for the AMap SDK (not served by any registry): the checked error a place search can raise.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
