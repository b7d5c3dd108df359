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
        // The page is not part of this request, so every page returns the same order ranking for
        // timeType.
        DriverMoneyRankListBean response = ac.api.driverOrderRank(timeType);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData());
            // With ten or more entries, hasMore is set and the same data may be fetched again on
            // the next page.
            if (response.getData().size() >= 10) {
                hasMore = true;
                this.page = page;
            } else {
                hasMore = false;
            }
        }else {
            ac.handleErrorCode(context, response.code, response.msg);
        }
        return dataList;
    }
}
