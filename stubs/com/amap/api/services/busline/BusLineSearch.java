// Stand-in for AMap's bus line search: the data file's lines of the city whose name holds the keyword, or whose id is it.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.BusData;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private final BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) throws AMapException {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    /**
     * This stub searches the local data file and only posts the answer, unlike the SDK, which
     * sends the query to its servers.
     */
    public void searchBusLineAsyn() {
        String key = query.getQueryString();
        if (BusData.isBlank(key) || query.getCategory() == null) {
            BusData.answer(() -> listener.onBusLineSearched(null, AMapException.CODE_AMAP_INVALID_PARAMETER));
            return;
        }
        boolean byId = query.getCategory() == BusLineQuery.SearchType.BY_LINE_ID;
        List<BusLineItem> found = new ArrayList<>();
        for (BusLineItem l : BusData.lines(query.getCity())) {
            if (byId ? l.getBusLineId().equals(key.trim()) : l.getBusLineName().toLowerCase().contains(key.trim().toLowerCase())) {
                found.add(l);
            }
        }
        BusLineResult result = new BusLineResult(query, BusData.pageCount(found.size(), query.getPageSize()),
                BusData.page(found, query.getPageNumber(), query.getPageSize()));
        BusData.answer(() -> listener.onBusLineSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }
}
