/*
 * Loads the income ranking for one time range in a single request and returns all of its entries.
 * A "200" code ends paging at once, and other codes go to the shared error handler.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;

import java.util.ArrayList;

/**
 * Description:收益排名接口
 */

public class MoneyRankingListDataSource extends BaseListDataSource {
    private String timeType;
    public MoneyRankingListDataSource(Context context,String timeType) {
        super(context);
        this.timeType=timeType;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        // The page argument is ignored, so every call asks for the same full ranking for timeType.
        DriverMoneyRankListBean response = ac.api.driverRank(timeType);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData());
            // The whole list comes in one answer, so there is no next page to load.
            hasMore = false;
        }else {
            // On an error code, hasMore keeps its earlier value and an empty list is returned.
            ac.handleErrorCode(context, response.code, response.msg);
        }
        return dataList;
    }
}
