// Stand-in for the AMap map controller (com.amap.api.maps.AMap), a renderer: the app only holds it.
package com.amap.api.maps;

public class AMap {
    AMap() {
    }
}
