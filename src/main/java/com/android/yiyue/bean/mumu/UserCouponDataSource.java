/*
 * Loads the user's coupons for one merchant in a single request and returns the whole list. A
 * "200" code ends paging, and other codes go to the shared error handler.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.UserCouponListBean;

import java.util.ArrayList;

/**
 * Description:优惠券数据
 */

public class UserCouponDataSource extends BaseListDataSource {
    private String mchId;
    public UserCouponDataSource(Context context,String mchId) {
        super(context);
        this.mchId=mchId;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        // The page argument is ignored, and only the merchant id is sent.
        UserCouponListBean response = ac.api.userCoupon(mchId);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData());
            // The whole list comes in one answer, so there is no next page to load.
            hasMore = false;
        }else {
            // On an error code, an empty list is returned and hasMore keeps its earlier value.
            ac.handleErrorCode(context, response.code, response.msg);
        }
        return dataList;
    }
}
