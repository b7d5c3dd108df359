/*
 * Data holder for one location record, extending Result, with ten string fields and one getter and
 * setter for each. Even the angles, radius and coordinates are strings, so any caller doing
 * geometry or distance math must parse them first. No checks are made on format, unit or range.
 */
package com.android.yiyue.bean.demo;

import com.android.yiyue.base.Result;

public class LocationBean extends Result {

    private String clueId;
    private String cluetype;
    private String dataype;
    /**
     * Stored exactly as given; no time format is parsed or checked.
     */
    private String time;
    /**
     * The start and end angles and the radius are plain strings with no unit or range enforced
     * here.
     */
    private String startangle;
    private String endangle;
    private String radius;
    private String name;
    /**
     * Latitude and longitude come as separate strings and need parsing before they can be used as
     * coordinates.
     */
    private String lat;
    private String lon;

    public String getClueId() {
        return clueId;
    }

    public void setClueId(String clueId) {
        this.clueId = clueId;
    }

    public String getCluetype() {
        return cluetype;
    }

    public void setCluetype(String cluetype) {
        this.cluetype = cluetype;
    }

    public String getDataype() {
        return dataype;
    }

    public void setDataype(String dataype) {
        this.dataype = dataype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStartangle() {
        return startangle;
    }

    public void setStartangle(String startangle) {
        this.startangle = startangle;
    }

    public String getEndangle() {
        return endangle;
    }

    public void setEndangle(String endangle) {
        this.endangle = endangle;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }


}
