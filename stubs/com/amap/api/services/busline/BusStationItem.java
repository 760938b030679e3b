// Stand-in for AMap's bus station (search result item): name, id, place, city and the lines through it.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed at construction, unlike the SDK's item with setters; its list of lines starts empty.
 */
public class BusStationItem {
    private final String busStationId;
    private final String busStationName;
    private final LatLonPoint latLonPoint;
    private final String cityCode;
    private final List<BusLineItem> busLineItems = new ArrayList<>();

    public BusStationItem(String busStationId, String busStationName, LatLonPoint latLonPoint, String cityCode) {
        this.busStationId = busStationId;
        this.busStationName = busStationName;
        this.latLonPoint = latLonPoint;
        this.cityCode = cityCode;
    }

    public String getBusStationId() { return busStationId; }
    public String getBusStationName() { return busStationName; }
    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public String getCityCode() { return cityCode; }
    public List<BusLineItem> getBusLineItems() { return busLineItems; }
}
