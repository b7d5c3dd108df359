package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * A text answer: HTML of a config page, or a number such as the invite count.
 */
public class AboutUsBean extends Result {

    public static AboutUsBean parse(String json) {
        return gson.fromJson(json, AboutUsBean.class);
    }

    /**
     * A JSON number here is read as its text, so a count of 3 arrives as "3". An object in data
     * would make parsing throw.
     */
    private String data;

    public String getData() {
        return data;
    }
}
