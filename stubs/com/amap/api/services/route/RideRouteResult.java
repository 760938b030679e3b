// Stand-in for AMap's ride route result type (no such search is run here).
package com.amap.api.services.route;

public class RideRouteResult {
}
