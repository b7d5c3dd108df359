// Stand-in for the AMap search SDK's WalkRouteResult (com.amap.api.services.route.WalkRouteResult): a type only; this
// stand-in plans drive routes alone.
package com.amap.api.services.route;

public class WalkRouteResult {
    WalkRouteResult() {
    }
}
