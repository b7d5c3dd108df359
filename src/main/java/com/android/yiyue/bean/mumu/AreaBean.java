/*
 * Parses a city-centre answer into data, holding lon and lat as Strings that callers must parse
 * before use. Missing keys leave them null.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * The centre of a city (areaLonAndLat).
 */
public class AreaBean extends Result {

    public static AreaBean parse(String json) {
        return gson.fromJson(json, AreaBean.class);
    }

    private DataObject data;

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String lon;
        private String lat;

        public String getLon() {
            return lon;
        }

        public String getLat() {
            return lat;
        }
    }
}
