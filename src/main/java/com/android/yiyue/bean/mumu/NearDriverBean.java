package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * Drivers near a point (nearDriver); nothing reads the data.
 */
public class NearDriverBean extends Result {

    /**
     * Only the inherited Result fields, such as code and msg, are filled from the answer.
     */
    public static NearDriverBean parse(String json) {
        return gson.fromJson(json, NearDriverBean.class);
    }
}
