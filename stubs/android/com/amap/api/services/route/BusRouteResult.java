// Stand-in for the AMap search SDK's BusRouteResult (com.amap.api.services.route.BusRouteResult): a type only; this
// stand-in plans drive routes alone.
package com.amap.api.services.route;

public class BusRouteResult {
    BusRouteResult() {
    }
}
