package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.CollectListBean;

import java.util.ArrayList;

/**
 * Loads the focus list for the given type. The request sends no page number.
 */
public class CollectJishiListDataSource extends BaseListDataSource {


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
            // With 10 or more items, hasMore stays true, so the next load asks for the same
            // unpaged list.
            if (inputBean.getData().size() >= 10) {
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
