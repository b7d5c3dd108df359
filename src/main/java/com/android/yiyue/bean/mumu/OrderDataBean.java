package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * Orders near a driver (beOrder); nothing reads the data.
 */
public class OrderDataBean extends Result {

    /**
     * Only the inherited Result fields are filled from the answer.
     */
    public static OrderDataBean parse(String json) {
        return gson.fromJson(json, OrderDataBean.class);
    }
}
