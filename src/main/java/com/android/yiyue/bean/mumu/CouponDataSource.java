/*
 * Loads every coupon of the merchant whose id is given at construction, in one mchCoupon call that
 * ignores pageIndex. A "200" answer returns them all. Any other code is handed to handleErrorCode,
 * and an empty list is returned.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.CouponListBean;

import java.util.ArrayList;

public class CouponDataSource extends BaseListDataSource {


    /**
     * Merchant id sent with each request; fixed after construction.
     */
    private String mchId;

    public CouponDataSource(Context context, String mchId) {
        super(context);
        this.mchId = mchId;
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();
        CouponListBean inputBean = ac.api.mchCoupon(mchId);
        if (inputBean.code.equals("200")) {
            data.addAll(inputBean.getData());
            // The whole list comes in one answer, so there is no next page to load.
            this.hasMore = false;

        } else {
            ac.handleErrorCode(context, inputBean.code, inputBean.msg);
        }
        return data;
    }
}
