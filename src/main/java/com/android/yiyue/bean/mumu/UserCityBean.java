package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * Users per city of a shop (getUserCity).
 */
public class UserCityBean extends Result {

    public static UserCityBean parse(String json) {
        return gson.fromJson(json, UserCityBean.class);
    }

    /**
     * Null when the answer carries no list.
     */
    private List<CityData> data;

    public List<CityData> getData() {
        return data;
    }

    /** One city: its name and how many of the shop's technicians are there. */
    public static class CityData extends Result {
        private String cityName;
        /**
         * num is a count sent as text, so parse it before adding cities together.
         */
        private String num;

        public String getCityName() {
            return cityName;
        }

        public String getNum() {
            return num;
        }
    }
}
