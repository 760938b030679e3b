// Stand-in for AMap's map marker: where it stands and its title.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() { return position; }
    public String getTitle() { return title; }
}
