/*
 * Pages through techs near the app's current location, optionally tied to the merchant id given at
 * construction. Each load sends the page index, AppContext's longitude and latitude at call time,
 * and that merchant id to nearUserTech. On code "200" the page list is returned and paging state
 * is updated; other codes go to handleErrorCode, and the list is empty.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.JishiListBean;

import java.util.ArrayList;

/**
 * 列表
 */
public class JishiListDataSource extends BaseListDataSource {


    /**
     * Sent with every request, even when it is empty.
     */
    private String mchId = "";

    public JishiListDataSource(Context context, String mchId) {
        super(context);
        this.mchId = mchId;
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();
        // Longitude is passed before latitude, so a position change between pages alters later
        // results.
        JishiListBean inputBean = ac.api.nearUserTech(pageIndex + "", ac.lon, ac.lat, mchId);
        if (inputBean.code.equals("200")) {
            data.addAll(inputBean.getData().getList());
            // A page of 10 or more keeps paging open and saves pageIndex. A shorter page, such as
            // 7 items, ends it.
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
