/*
 * Loads income detail records page by page, filtered by a type fixed when the source is built.
 * Items are returned in a new list, and a "200" code updates the paging fields.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;

import java.util.ArrayList;

/**
 * Description:收益明细列表
 */

public class MoneyListDataSource extends BaseListDataSource {
    /**
     * Sent unchanged with every request and never altered after construction.
     */
    private String type;
    public MoneyListDataSource(Context context,String type) {
        super(context);
        this.type=type;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        MoneyListBean response = ac.api.record(page+"",type);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData().getList());
            // A page of 10 or more items means more may follow. For example, 10 items on page 2
            // record page 2.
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
