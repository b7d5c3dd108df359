package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.FankuiListBean;

import java.util.ArrayList;

/**
 * Loads the user's feedback list. pageIndex is not sent.
 */
public class FankuiListDataSource extends BaseListDataSource {

    public FankuiListDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();
        FankuiListBean inputBean = ac.api.userFeedBack();
        if (inputBean.code.equals("200")) {
            data.addAll(inputBean.getData());
            // Ten or more entries keep hasMore true, so the next load refetches the same list.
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
