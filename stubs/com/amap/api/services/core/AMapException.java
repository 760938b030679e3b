// Stand-in for AMap's search exception and its result codes.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The answer to a query that lacks its keyword, line id or points. */
    public static final int CODE_AMAP_INVALID_PARAMETER = 1901;

    public AMapException(String message) {
        super(message);
    }
}
