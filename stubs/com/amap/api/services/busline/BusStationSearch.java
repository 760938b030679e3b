// Stand-in for AMap's bus station search: the data file's stations of the city whose name holds the keyword.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.BusData;

import java.util.ArrayList;
import java.util.List;

public class BusStationSearch {

    public interface OnBusStationSearchListener {
        void onBusStationSearched(BusStationResult result, int rCode);
    }

    private final BusStationQuery query;
    private OnBusStationSearchListener listener;

    public BusStationSearch(Context context, BusStationQuery query) throws AMapException {
        this.query = query;
    }

    public void setOnBusStationSearchListener(OnBusStationSearchListener listener) {
        this.listener = listener;
    }

    /**
     * This stub matches the keyword against the local data file's station names, unlike the SDK,
     * which sends the query to its servers.
     */
    public void searchBusStationAsyn() {
        String key = query.getQueryString();
        if (BusData.isBlank(key)) {
            BusData.answer(() -> listener.onBusStationSearched(null, AMapException.CODE_AMAP_INVALID_PARAMETER));
            return;
        }
        List<BusStationItem> found = new ArrayList<>();
        for (BusStationItem s : BusData.stations(query.getCity())) {
            if (s.getBusStationName().contains(key.trim())) {
                found.add(s);
            }
        }
        BusStationResult result = new BusStationResult(query, BusData.pageCount(found.size(), query.getPageSize()),
                BusData.page(found, query.getPageNumber(), query.getPageSize()));
        BusData.answer(() -> listener.onBusStationSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }
}
