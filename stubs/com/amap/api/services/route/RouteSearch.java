// Stand-in for AMap's route search: a bus route is each data line that passes the start, then the end point; one step, with the stations between.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.BusData;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

    /** How near (in degrees, squared) a point must be to a station to stand for it: about 50 m. */
    private static final double NEAR = 0.0005 * 0.0005;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final String city;

        /**
         * Mode and nightFlag are dropped here, unlike AMap's query, which keeps both.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.city = city;
        }

        public FromAndTo getFromAndTo() { return fromAndTo; }
        public String getCity() { return city; }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AMap's online search, this stub scans local BusData lines: a start near station 2 and
     * an end near a later station 5 give one path passing stations 3 and 4.
     */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        FromAndTo ft = query.getFromAndTo();
        if (ft == null || ft.getFrom() == null || ft.getTo() == null) {
            BusData.answer(() -> listener.onBusRouteSearched(null, AMapException.CODE_AMAP_INVALID_PARAMETER));
            return;
        }
        List<BusPath> paths = new ArrayList<>();
        for (BusLineItem line : BusData.lines(query.getCity())) {
            List<BusStationItem> stops = line.getBusStations();
            int from = indexNear(stops, ft.getFrom(), 0);
            int to = from < 0 ? -1 : indexNear(stops, ft.getTo(), from + 1);
            if (to > from) {
                paths.add(new BusPath(new BusStep(new RouteBusLineItem(line, new ArrayList<>(stops.subList(from + 1, to))))));
            }
        }
        BusRouteResult result = new BusRouteResult(paths);
        BusData.answer(() -> listener.onBusRouteSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }

    private static int indexNear(List<BusStationItem> stops, LatLonPoint p, int start) {
        for (int i = start; i < stops.size(); i++) {
            if (BusData.distance2(stops.get(i).getLatLonPoint(), p.getLatitude(), p.getLongitude()) < NEAR) {
                return i;
            }
        }
        return -1;
    }
}
