// Stand-in for AMap's drive route result type (no such search is run here).
package com.amap.api.services.route;

public class DriveRouteResult {
}
