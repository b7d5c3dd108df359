package com.android.yiyue.adapter;

import java.util.List;

/**
 * The userTechTimesUpdate body: the technician and its weekdays.
 */
public class TimesDataBean {
    /**
     * Field names are the request body keys. There are only setters because the object is only
     * serialized.
     */
    private String userId;
    private List<TimesItemBean> list;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setList(List<TimesItemBean> list) {
        this.list = list;
    }
}
