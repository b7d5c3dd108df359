package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * The user's coupons for a shop (userCoupon).
 */
public class UserCouponListBean extends Result {

    public static UserCouponListBean parse(String json) {
        return gson.fromJson(json, UserCouponListBean.class);
    }

    /**
     * Here data is a bare array, not a page wrapper with list as in the paged beans.
     */
    private List<DataObject> data;

    public List<DataObject> getData() {
        return data;
    }

    /** The same coupon row as a shop's (CouponListBean). */
    public static class DataObject extends CouponListBean.DataObject {
    }
}
