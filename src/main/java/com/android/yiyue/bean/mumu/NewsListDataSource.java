/*
 * Feeds the notice list screen: load fetches one page with getNews and returns its rows.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;

import java.util.ArrayList;

/**
 * Description:公告列表页面数据
 */

public class NewsListDataSource extends BaseListDataSource {

    public NewsListDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        NewsListBean response = ac.api.getNews("" + page);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData().getList());
            // A full page of 10 or more rows means another page may exist and records page; a
            // shorter page, say 7 rows, ends paging and leaves page unchanged.
            if (response.getData().getList().size() >= 10) {
                hasMore = true;
                this.page = page;
            } else {
                hasMore = false;
            }
        } else {
            // On a non-200 code the error goes to handleErrorCode and an empty list is returned.
            ac.handleErrorCode(context, response.code, response.msg);
        }
        return dataList;
    }
}
