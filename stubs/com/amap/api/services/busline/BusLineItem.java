// Stand-in for AMap's bus line (search result item): name, id, end stations, stops and coordinates.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * All values are fixed at construction, unlike the SDK's item, which has a setter for each; only
 * the station and coordinate lists can still change, through their getters.
 */
public class BusLineItem {
    private final String busLineId;
    private final String busLineName;
    private final String originatingStation;
    private final String terminalStation;
    private final String cityCode;
    private final List<BusStationItem> busStations;
    private final List<LatLonPoint> directionsCoordinates = new ArrayList<>();

    public BusLineItem(String busLineId, String busLineName, String originatingStation, String terminalStation,
                       String cityCode, List<BusStationItem> busStations) {
        this.busLineId = busLineId;
        this.busLineName = busLineName;
        this.originatingStation = originatingStation;
        this.terminalStation = terminalStation;
        this.cityCode = cityCode;
        this.busStations = busStations;
        // The route is drawn through the stops.
        for (BusStationItem s : busStations) {
            directionsCoordinates.add(s.getLatLonPoint());
        }
    }

    public String getBusLineId() { return busLineId; }
    public String getBusLineName() { return busLineName; }
    public String getOriginatingStation() { return originatingStation; }
    public String getTerminalStation() { return terminalStation; }
    public String getCityCode() { return cityCode; }
    public List<BusStationItem> getBusStations() { return busStations; }
    public List<LatLonPoint> getDirectionsCoordinates() { return directionsCoordinates; }
}
