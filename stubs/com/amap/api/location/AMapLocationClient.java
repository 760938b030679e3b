// Stand-in for AMap's location client (a device): reports Android's last known location with the city of the nearest bus data station.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.BusData;
import com.application.core.AppContext;

public class AMapLocationClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable deliver = this::deliver;

    /** The context is not kept: each fix reads the LocationManager of the running Application. */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    /** One fix, delivered on the main looper. */
    public void startLocation() {
        mainHandler.removeCallbacks(deliver);
        mainHandler.post(deliver);
    }

    public void stopLocation() {
        mainHandler.removeCallbacks(deliver);
    }

    private void deliver() {
        if (listener != null) listener.onLocationChanged(locate());
    }

    private AMapLocation locate() {
        AMapLocation result = new AMapLocation();
        Location last = lastKnownLocation();
        BusData.City city = last == null ? null : BusData.nearestCity(last.getLatitude(), last.getLongitude());
        if (city == null) {
            result.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            result.setErrorInfo(last == null ? "no last known location" : "no city near the location");
            return result;
        }
        result.setProvince(city.getProvince());
        result.setCity(city.getName());
        result.setCityCode(city.getCityCode());
        result.setAdCode(city.getAdCode());
        result.setDistrict(BusData.nearestDistrict(last.getLatitude(), last.getLongitude()));
        return result;
    }

    /** The newest last known location of any provider, or null. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) AppContext.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            } catch (SecurityException e) {
                // no permission for this provider
            }
        }
        return best;
    }
}
