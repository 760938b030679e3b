// Stand-in for AMap's bus station query: keyword, city (name, cityCode or adCode) and page (PagedQuery).
package com.amap.api.services.busline;

public class BusStationQuery extends PagedQuery {
    private final String queryString;
    private final String city;

    public BusStationQuery(String queryString, String city) {
        this.queryString = queryString;
        this.city = city;
    }

    public String getQueryString() { return queryString; }
    public String getCity() { return city; }
}
