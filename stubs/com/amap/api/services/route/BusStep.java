// Stand-in for AMap's bus route step: the lines that serve it and the one taken (here one line).
package com.amap.api.services.route;

import java.util.Collections;
import java.util.List;

public class BusStep {
    private final RouteBusLineItem busLine;

    public BusStep(RouteBusLineItem busLine) {
        this.busLine = busLine;
    }

    public List<RouteBusLineItem> getBusLines() { return Collections.singletonList(busLine); }
    public RouteBusLineItem getBusLine() { return busLine; }
}
