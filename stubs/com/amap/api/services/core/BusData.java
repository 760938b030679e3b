// Stand-in for AMap's bus data servers: the bus data file of stubs/ (bus_data.json, on the class path), answered on the main looper.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BusData {

    public static final class City {
        private final String name;
        private final String province;
        private final String cityCode;
        private final String adCode;
        private final List<BusStationItem> stations = new ArrayList<>();
        private final List<BusLineItem> lines = new ArrayList<>();
        private final Map<BusStationItem, String> districts = new HashMap<>();

        City(JSONObject o) throws JSONException {
            name = o.getString("name");
            province = o.getString("province");
            cityCode = o.getString("cityCode");
            adCode = o.getString("adCode");
            Map<String, BusStationItem> byId = new HashMap<>();
            JSONArray ss = o.getJSONArray("stations");
            for (int i = 0; i < ss.length(); i++) {
                JSONObject s = ss.getJSONObject(i);
                BusStationItem item = new BusStationItem(s.getString("id"), s.getString("name"),
                        new LatLonPoint(s.getDouble("lat"), s.getDouble("lon")), cityCode);
                byId.put(item.getBusStationId(), item);
                stations.add(item);
                districts.put(item, s.getString("district"));
            }
            JSONArray ls = o.getJSONArray("lines");
            for (int i = 0; i < ls.length(); i++) {
                JSONObject l = ls.getJSONObject(i);
                List<BusStationItem> stops = new ArrayList<>();
                JSONArray ids = l.getJSONArray("stations");
                for (int j = 0; j < ids.length(); j++) {
                    stops.add(byId.get(ids.getString(j)));
                }
                // The ends are the first and last stops unless the data names them ("" = none).
                BusLineItem line = new BusLineItem(l.getString("id"), l.getString("name"),
                        l.optString("start", stops.get(0).getBusStationName()),
                        l.optString("end", stops.get(stops.size() - 1).getBusStationName()), cityCode, stops);
                for (BusStationItem stop : stops) {
                    stop.getBusLineItems().add(line);
                }
                lines.add(line);
            }
        }

        public String getName() { return name; }
        public String getProvince() { return province; }
        public String getCityCode() { return cityCode; }
        public String getAdCode() { return adCode; }
    }

    private static List<City> cities;

    private BusData() {
    }

    private static synchronized List<City> cities() {
        if (cities == null) {
            List<City> read = new ArrayList<>();
            try (InputStream in = BusData.class.getResourceAsStream("bus_data.json")) {
                JSONArray cs = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("cities");
                for (int i = 0; i < cs.length(); i++) {
                    read.add(new City(cs.getJSONObject(i)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("bad bus_data.json", e);
            }
            cities = read;
        }
        return cities;
    }

    /** The city whose name, cityCode or adCode is [key], or null. */
    private static City city(String key) {
        for (City c : cities()) {
            if (c.name.equals(key) || c.cityCode.equals(key) || c.adCode.equals(key)) {
                return c;
            }
        }
        return null;
    }

    /** The stations of the city [key] (name, cityCode or adCode); none for an unknown city. */
    public static List<BusStationItem> stations(String key) {
        City c = city(key);
        return c == null ? Collections.emptyList() : c.stations;
    }

    public static List<BusLineItem> lines(String key) {
        City c = city(key);
        return c == null ? Collections.emptyList() : c.lines;
    }

    private static BusStationItem nearestStation(double lat, double lon) {
        BusStationItem best = null;
        for (City c : cities()) {
            for (BusStationItem s : c.stations) {
                if (best == null || distance2(s.getLatLonPoint(), lat, lon) < distance2(best.getLatLonPoint(), lat, lon)) {
                    best = s;
                }
            }
        }
        return best;
    }

    /** The city of the data station nearest to the point, or null when there is no data. */
    public static City nearestCity(double lat, double lon) {
        BusStationItem s = nearestStation(lat, lon);
        return s == null ? null : city(s.getCityCode());
    }

    /** The district of the data station nearest to the point, or null when there is no data. */
    public static String nearestDistrict(double lat, double lon) {
        BusStationItem s = nearestStation(lat, lon);
        return s == null ? null : city(s.getCityCode()).districts.get(s);
    }

    /** Squared distance in degrees; enough to compare nearness within one region. */
    public static double distance2(LatLonPoint p, double lat, double lon) {
        double dLat = p.getLatitude() - lat;
        double dLon = p.getLongitude() - lon;
        return dLat * dLat + dLon * dLon;
    }

    /** Page [pageNumber] (from 0) of [pageSize] items of [all]. */
    public static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
        int from = Math.min(all.size(), Math.max(0, pageNumber) * pageSize);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public static int pageCount(int total, int pageSize) {
        return (total + pageSize - 1) / pageSize;
    }

    /** Hands an answer to the caller on the main looper, as the SDK's async searches do. */
    public static void answer(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
