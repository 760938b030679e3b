// Stand-in for AMap's polyline options builder: its points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        latLngs.forEach(points::add);
        return this;
    }

    public List<LatLng> getPoints() { return points; }
}
