/*
 * Pages through all projects of one type, with a user id sent as notUserId on each request. A
 * "200" answer returns the page's list and updates hasMore and page. Any other code is passed to
 * handleErrorCode with its message, and an empty list comes back.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.ProjectListBean;

import java.util.ArrayList;

public class AllProjectListDataSource extends BaseListDataSource {

    /**
     * Both filters are fixed at construction and sent unchanged on every page.
     */
    private String typeId, notUserId;

    public AllProjectListDataSource(Context context, String typeId, String notUserId) {
        super(context);
        this.typeId = typeId;
        this.notUserId = notUserId;
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();
        ProjectListBean inputBean = ac.api.allProject("" + pageIndex, typeId,notUserId);
        if (inputBean.code.equals("200")) {
            data.addAll(inputBean.getData().getList());
            // A page of 10 or more items keeps paging open and records pageIndex. A shorter page,
            // such as 4 items, marks the end.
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
