/*
 * Loads the technicians offering one project, page by page, near the app's current longitude and
 * latitude. Results are returned in a new list, and a "200" code updates the paging fields.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.JishiListBean;

import java.util.ArrayList;

/**
 * Description:项目-技师数据
 */

public class ProjectJishiListDataSource extends BaseListDataSource {
    private String projectId="";

    public ProjectJishiListDataSource(Context context,String projectId) {
        super(context);
        this.projectId=projectId;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        // The project id is fixed at construction and is sent with every page request.
        JishiListBean response = ac.api.nearUserTechProject(page + "", ac.lon, ac.lat, projectId);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData().getList());
            // A page of 10 or more items keeps paging open and records this page. For example, 5
            // items end it.
            if (response.getData().getList().size() >= 10) {
                hasMore = true;
                this.page = page;
            } else {
                hasMore = false;
            }
        } else {
            // On failure, an empty list is returned and the paging fields stay as they were.
            ac.handleErrorCode(context, response.code, response.msg);
        }
        return dataList;
    }
}
