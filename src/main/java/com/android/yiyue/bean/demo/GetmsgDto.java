/*
 * Plain data holder for a device id and a response id, both strings, read and written only through
 * its getters and setters.
 */
package com.android.yiyue.bean.demo;

public class GetmsgDto {
    /**
     * deviceId : String
     * responseId : String
     */

    private String deviceId;
    private String responseId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }
}
