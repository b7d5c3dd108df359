package com.android.yiyue.bean.mumu;

import java.io.Serializable;

/**
 * A place picked on the map, handed back in the result Intent under "obj".
 */
public class PoiAddressBean implements Serializable {

    /**
     * The fields are public and the class is Serializable, so it can travel as an Intent extra.
     * latitude and longitude are strings.
     */
    public String detailAddress;
    public String latitude;
    public String longitude;

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
