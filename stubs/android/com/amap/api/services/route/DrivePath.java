// Stand-in for the AMap search SDK's drive path (com.amap.api.services.route.DrivePath).
package com.amap.api.services.route;

public class DrivePath {
    private final float distance;
    private final long duration;
    private final String strategy;

    DrivePath(float distance, long duration, String strategy) {
        this.distance = distance;
        this.duration = duration;
        this.strategy = strategy;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }

    /** Seconds. */
    public long getDuration() {
        return duration;
    }

    public String getStrategy() {
        return strategy;
    }

    /** Not known without the routing server. */
    public int getTotalTrafficlights() {
        return 0;
    }
}
