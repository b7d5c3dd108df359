/*
 * Loads the user's order list page by page and returns each page in a new list. A "200" code
 * updates the paging fields from the page size, and other codes go to the shared error handler.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;

import java.util.ArrayList;

/**
 * Description:订单列表页面数据
 */

public class OrderListDataSource extends BaseListDataSource {

    public OrderListDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        // The page number is sent as a string, so page 2 goes out as "2".
        OrderListBean response = ac.api.getUserOrderList(""+page);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData().getList());
            // Ten or more items keep paging open and record this page. For example, 9 items stop
            // it.
            if (response.getData().getList().size() >= 10) {
                hasMore = true;
                this.page = page;
            } else {
                hasMore = false;
            }
        } else {
            ac.handleErrorCode(context, response.code, response.msg);
        }
        return dataList;
    }
}
