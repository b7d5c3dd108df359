package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * Answer of recharge: the payment parameters, flat on data.
 */
public class AlipayOrderInfoBean extends Result {

    public static AlipayOrderInfoBean parse(String json) {
        return gson.fromJson(json, AlipayOrderInfoBean.class);
    }

    /**
     * Gson also fills inherited fields, so the empty subclass reads every PayContent field
     * directly from data.
     */
    private DataObject data;

    public DataObject getData() {
        return data;
    }

    /** The same payment parameters as an order's. */
    public static class DataObject extends com.android.yiyue.bean.AddOrderBean.PayContent {
    }
}
