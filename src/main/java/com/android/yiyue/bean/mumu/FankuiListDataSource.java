/*
 * Fetches the full feedback list in one userFeedBack call and ignores pageIndex. A "200" answer
 * returns every entry; any other code is passed to handleErrorCode, and the list comes back empty.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.FankuiListBean;

import java.util.ArrayList;

public class FankuiListDataSource extends BaseListDataSource {

    public FankuiListDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();
        // The call takes no arguments, so every load asks for the same complete list.
        FankuiListBean inputBean = ac.api.userFeedBack();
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
