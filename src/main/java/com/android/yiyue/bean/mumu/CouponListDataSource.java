/*
 * Pages through coupons with mchCouponQueryPage, passing the page index as a string. On code "200"
 * it returns the page's list and sets hasMore and page. On any other code it calls handleErrorCode
 * and returns an empty list.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.SysCouponListBean;

import java.util.ArrayList;

/**
 * Pages through coupons. The id given to the constructor (the user's) is kept, but load never sends it.
 */
public class CouponListDataSource extends BaseListDataSource {


    private String id = "";

    public CouponListDataSource(Context context, String id) {
        super(context);
        this.id = id;
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();
        SysCouponListBean inputBean = ac.api.mchCouponQueryPage("" + pageIndex);
        if (inputBean.code.equals("200")) {
            data.addAll(inputBean.getData().getList());
            // A page of 10 or more counts as full and records pageIndex as the last page loaded;
            // for example 10 items keeps paging on. A page of 9 or fewer stops it.
            if (inputBean.getData().getList().size() >= 10) {
                this.hasMore = true;
                this.page = pageIndex;
            } else {
                this.hasMore = false;
            }

        } else {
            ac.handleErrorCode(context, inputBean.code, inputBean.msg);
        }
        return data;
    }
}
