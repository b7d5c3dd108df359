/*
 * Loads the full followed list for one type through userFocusList in a single call; pageIndex is
 * not used. On code "200" all entries are returned. Otherwise handleErrorCode gets the code and
 * message, and the list is empty.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.CollectListBean;

import java.util.ArrayList;

public class CollectJishiListDataSource extends BaseListDataSource {


    /**
     * Sent as-is to userFocusList on every load.
     */
    private String type;

    public CollectJishiListDataSource(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();
        CollectListBean inputBean = ac.api.userFocusList(type);
        if (inputBean.code.equals("200")) {
            data.addAll(inputBean.getData());
            // The whole list comes in one answer, so there is no next page to load.
            this.hasMore = false;

        } else {
            ac.handleErrorCode(context, inputBean.code, inputBean.msg);
        }
        return data;
    }
}
