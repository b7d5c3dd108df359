// Stand-in for the AMap search SDK's RideRouteResult (com.amap.api.services.route.RideRouteResult): a type only; this
// stand-in plans drive routes alone.
package com.amap.api.services.route;

public class RideRouteResult {
    RideRouteResult() {
    }
}
