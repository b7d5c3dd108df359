/*
 * Pages through refund records with orderrefundlist, sending only the page index as a string. A
 * "200" answer adds that page's list and sets the paging flags. Any other code is reported through
 * handleErrorCode, and an empty list is returned.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.OrderRefundListBean;

import java.util.ArrayList;

/**
 * 退款
 */
public class BackMoneyDataSource extends BaseListDataSource {


    public BackMoneyDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();
        OrderRefundListBean inputBean = ac.api.orderrefundlist(pageIndex + "");
        if (inputBean.code.equals("200")) {
            data.addAll(inputBean.getData().getList());
            // Ten items or more mean another page may exist, so page advances to pageIndex. Fewer
            // end the paging and leave page as it was.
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
