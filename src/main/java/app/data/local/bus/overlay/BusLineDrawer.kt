/*
 * Draws one AMap bus line from its directions coordinates and station list; every call does
 * nothing on the map when aMap is null. addStartEnd() marks the ends, addStations() the middle
 * stations and the route, and moveCamera() centres the view.
 */
package app.data.local.bus.overlay

import android.app.Activity
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.busline.BusLineItem
import com.amap.api.services.core.LatLonPoint

/** Puts a bus line on the map: its two ends, its stations and route, and the camera over it. */
class BusLineDrawer(activity: Activity, private val aMap: AMap?, private val busLineItem: BusLineItem) {

    private val points = busLineItem.directionsCoordinates.orEmpty().map { it.toLatLng() }

    private fun LatLonPoint.toLatLng() = LatLng(latitude, longitude)

    fun addStartEnd() {
        if (points.isEmpty()) return
        // The first and last route coordinates carry the originating and terminal station names; a
        // line with no coordinates gets no markers.
        aMap?.addMarker(MarkerOptions().position(points.first()).title(busLineItem.originatingStation))
        aMap?.addMarker(MarkerOptions().position(points.last()).title(busLineItem.terminalStation))
    }

    /** The stations between the two ends, and the line's route. */
    fun addStations() {
        // The end stations are skipped because addStartEnd() marks them. With five stations, three
        // markers are drawn; with one or two, none.
        busLineItem.busStations.orEmpty().drop(1).dropLast(1).forEach {
            aMap?.addMarker(MarkerOptions().position(it.latLonPoint.toLatLng()).title(it.busStationName))
        }
        aMap?.addPolyline(PolylineOptions().addAll(points))
    }

    fun moveCamera() {
        if (points.isEmpty()) return
        // Centre of the bounding box: latitudes 30.0 to 30.2 give 30.1.
        val center = LatLng(
            (points.minOf { it.latitude } + points.maxOf { it.latitude }) / 2,
            (points.minOf { it.longitude } + points.maxOf { it.longitude }) / 2
        )
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 13f))
    }
}
