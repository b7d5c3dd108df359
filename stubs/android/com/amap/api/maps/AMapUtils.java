// Stand-in for the AMap map SDK's helpers (com.amap.api.maps.AMapUtils): distances through android.location.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {
    private AMapUtils() {
    }

    /** Straight-line distance in metres. */
    public static float calculateLineDistance(LatLng a, LatLng b) {
        float[] out = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, out);
        return out[0];
    }
}
