// Stand-in for AMap's bus line of a route step: the line and the stations passed between the two points.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;

import java.util.List;

public class RouteBusLineItem extends BusLineItem {
    private final List<BusStationItem> passStations;

    public RouteBusLineItem(BusLineItem line, List<BusStationItem> passStations) {
        super(line.getBusLineId(), line.getBusLineName(), line.getOriginatingStation(), line.getTerminalStation(),
                line.getCityCode(), line.getBusStations());
        this.passStations = passStations;
    }

    public List<BusStationItem> getPassStations() { return passStations; }
}
