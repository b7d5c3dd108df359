/*
 * Pages through the projects of the tech whose id is given at construction. Each load sends the
 * page index and that id to userProject. On code "200" it returns that page's list and updates the
 * inherited paging state. On any other code it hands the code and message to handleErrorCode and
 * returns an empty list.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.ProjectListBean;

import java.util.ArrayList;

public class AddOrderListDataSource extends BaseListDataSource {


    /**
     * Sent unchanged with every page request.
     */
    private String userTechId = "";

    public AddOrderListDataSource(Context context, String userTechId) {
        super(context);
        this.userTechId = userTechId;
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();
        ProjectListBean inputBean = ac.api.userProject("" + pageIndex, userTechId);
        if (inputBean.code.equals("200")) {
            data.addAll(inputBean.getData().getList());
            // Ten or more items count as a full page, so more may follow and pageIndex is kept as
            // the last page loaded. For example, 10 items sets hasMore, while 6 clears it and
            // leaves page unchanged.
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
