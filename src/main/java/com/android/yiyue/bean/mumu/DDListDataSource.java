/*
 * Pages through entries near the app's current position. Each load sends the page index with the
 * longitude and latitude held in AppContext at call time, so a location update changes later
 * pages. On code "200" the page list is returned and paging state is updated; other codes go to
 * handleErrorCode with an empty result.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.DDListBean;

import java.util.ArrayList;

/**
 * 列表
 */
public class DDListDataSource extends BaseListDataSource {
    private String timeType;

    public DDListDataSource(Context context, String type) {
        super(context);
        this.timeType = type;
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();
        // Longitude is passed before latitude in this call.
        DDListBean inputBean = ac.api.homeUserMch("" + pageIndex, ac.lon, ac.lat);
        if (inputBean.code.equals("200")) {
            data.addAll(inputBean.getData().getList());
            // Ten or more items keep paging open and save pageIndex. Fewer, for example 3, end it
            // without touching page.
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
