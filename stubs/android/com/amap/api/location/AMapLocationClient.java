// Stand-in for the AMap location SDK's client (com.amap.api.location.AMapLocationClient), a device: the fix
// is the device's last known location from LocationManager, named by android.location.Geocoder. Results
// arrive on the main thread, once or every interval until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static Geocoder geocoder;
    private static Context geocoderContext;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            // The lookup and the geocoder call run inside this Runnable on the main looper, so the
            // main thread waits for them. The real client locates in the background and only
            // delivers the result on the main thread.
            AMapLocation location = locate();
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, Math.max(1000, option.interval));
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Privacy consent: nothing leaves the device here, so there is nothing to record. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The one geocoder all clients of this application ask, so that a device's answers hold for each. */
    static synchronized Geocoder getGeocoder(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (geocoder == null || geocoderContext != app) {
            geocoder = new Geocoder(app, Locale.getDefault());
            geocoderContext = app;
        }
        return geocoder;
    }

    private AMapLocation locate() {
        AMapLocation loc = new AMapLocation();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getAllProviders()) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            loc.errorCode = AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION;
            loc.errorInfo = "no location permission";
            return loc;
        }
        if (best == null) {
            loc.errorCode = AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES;
            loc.errorInfo = "no location fix";
            return loc;
        }
        loc.latitude = best.getLatitude();
        loc.longitude = best.getLongitude();
        try {
            List<Address> found = getGeocoder(context).getFromLocation(loc.latitude, loc.longitude, 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                loc.city = a.getLocality() != null ? a.getLocality() : (a.getSubAdminArea() != null ? a.getSubAdminArea() : "");
                loc.province = a.getAdminArea() != null ? a.getAdminArea() : "";
                loc.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
            }
        } catch (Exception e) {
            // the position stands without names
        }
        return loc;
    }
}
