/*
 * Loads the order-count ranking for one time range in a single request and returns every entry. A
 * "200" code ends paging, and other codes go to the shared error handler.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;

import java.util.ArrayList;

/**
 * Description:单量排名接口
 */

public class OrderNumRankingListDataSource extends BaseListDataSource {
    private String timeType;
    public OrderNumRankingListDataSource(Context context,String timeType) {
        super(context);
        this.timeType=timeType;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        // Uses the same bean type as the income ranking, and the page argument is ignored.
        DriverMoneyRankListBean response = ac.api.driverOrderRank(timeType);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData());
            // The whole list comes in one answer, so there is no next page to load.
            hasMore = false;
        }else {
            // On failure, an empty list is returned and hasMore is not touched.
            ac.handleErrorCode(context, response.code, response.msg);
        }
        return dataList;
    }
}
