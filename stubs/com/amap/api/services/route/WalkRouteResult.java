// Stand-in for AMap's walk route result type (no such search is run here).
package com.amap.api.services.route;

public class WalkRouteResult {
}
