/*
 * Requests single location fixes through the AMap client. The fix is written into AppContext
 * before the caller's listener runs.
 */
package com.android.yiyue.utils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.yiyue.AppContext;

/**
 * One-shot location requests. Each fix is stored in AppContext (with its error flag) before the
 * caller's listener hears of it.
 */
public class LocationUtils {

    /**
     * Created eagerly; every request makes its own client, so the singleton keeps no state.
     */
    private static final LocationUtils instance = new LocationUtils();

    public static LocationUtils instance() {
        return instance;
    }

    /** Requests one fix; the listener is called once with it. */
    public void requestLocation(final AMapLocationListener listener) {
        final AppContext ac = AppContext.getInstance();
        final AMapLocationClient client;
        try {
            // If the client can't be built, the error flag is set and the listener is never
            // called.
            client = new AMapLocationClient(ac);
        } catch (Exception e) {
            e.printStackTrace();
            ac.setRequestLocError(true);
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                // The client is stopped and destroyed on its first callback, so each request frees
                // its own client.
                client.stopLocation();
                client.onDestroy();
                // The error flag is written on every result. On failure the AppContext location
                // fields keep the last good fix.
                boolean error = loc.getErrorCode() != AMapLocation.LOCATION_SUCCESS;
                ac.setRequestLocError(error);
                if (!error) {
                    ac.lat = loc.getLatitude() + "";
                    ac.lon = loc.getLongitude() + "";
                    ac.cityName = loc.getCity();
                    ac.locProvince = loc.getProvince();
                    ac.cityCode = loc.getCityCode();
                    ac.address = loc.getAddress();
                }
                // Runs after AppContext is updated, so the listener can read the new values there.
                listener.onLocationChanged(loc);
            }
        });
        client.startLocation();
    }
}
