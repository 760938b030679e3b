// Stand-in for AMap's map controller: keeps markers, polylines and camera moves in lists (nothing drawn or clicked); clear() empties them.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();

    AMap() {
    }

    /**
     * Both setters ignore their argument in this stub, so no marker tap or info window ever
     * reaches them, unlike AMap, which calls them.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition(), options.getTitle());
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options.getPoints());
        polylines.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) { cameraUpdates.add(update); }

    public void clear() {
        markers.clear();
        polylines.clear();
        cameraUpdates.clear();
    }

    public List<Marker> getMapScreenMarkers() { return markers; }
    public List<Polyline> getPolylines() { return polylines; }
    public List<CameraUpdate> getCameraUpdates() { return cameraUpdates; }
}
