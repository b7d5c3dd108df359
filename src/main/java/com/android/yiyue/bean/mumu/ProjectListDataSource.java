/*
 * Loads the project list for the id given at construction, page by page. Items are returned in a
 * new list, a "200" code updates the paging fields, and other codes go to the shared error
 * handler.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.ProjectListBean;

import java.util.ArrayList;

/**
 * Description:项目列表
 */

public class ProjectListDataSource extends BaseListDataSource {
    private String id;

    public ProjectListDataSource(Context context, String id) {
        super(context);
        this.id=id;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        // The page number goes first as a string, followed by the id fixed in the constructor.
        ProjectListBean response = ac.api.userProject(page + "", id);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData().getList());
            // Ten or more items keep paging open. For example, 10 items on page 2 store page 2,
            // while 8 items stop paging.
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
