// Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation): a position with its
// city, province and address, or an error code when there is none.
package com.amap.api.location;

public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /** No location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
    /** The device has no fix. */
    public static final int ERROR_CODE_FAILURE_NOENOUGHSATELLITES = 13;

    double latitude;
    double longitude;
    String city = "";
    String province = "";
    String cityCode = "";
    String address = "";
    int errorCode;
    String errorInfo = "success";

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public String getCity() { return city; }

    public String getProvince() { return province; }

    /** The device's geocoder gives no city code, so this stays empty. */
    public String getCityCode() { return cityCode; }

    public String getAddress() { return address; }

    public int getErrorCode() { return errorCode; }

    public String getErrorInfo() { return errorInfo; }
}
