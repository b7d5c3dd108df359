package com.android.yiyue.widget.cityselect;

import com.android.yiyue.adapter.AreasBean;

import java.util.List;

/**
 * Shape of assets/city.json: {"data": {"areas": [AreasBean...]}}.
 */
public class CityPickerBean {
    public DataBean data;

    public static class DataBean {
        /**
         * Public fields named after the JSON keys, which Gson maps by name.
         */
        public List<AreasBean> areas;
    }
}
