/*
 * Declares only the callback through which a located AMapLocation is delivered.
 */
package com.android.yiyue.widget;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果回调
 */
public class MapLocationHelper {
    public interface LocationCallBack {
        void onCallLocationSuc(AMapLocation loc);
    }
}
