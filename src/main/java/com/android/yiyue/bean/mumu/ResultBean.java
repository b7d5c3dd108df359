package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * A text answer: the HTML of a notice (orderNotice, projectNotice).
 */
public class ResultBean extends Result {

    public static ResultBean parse(String json) {
        return gson.fromJson(json, ResultBean.class);
    }

    /**
     * data holds the whole HTML text as one string.
     */
    private String data;

    public String getData() {
        return data;
    }
}
