/*
 * Fetches the user's whole address list in a single call and ignores pageIndex. A "200" answer
 * returns every entry; any other code goes to handleErrorCode and yields an empty list.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.AddressListBean;

import java.util.ArrayList;

public class AddressListDataSource extends BaseListDataSource {

    public AddressListDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();
        AddressListBean inputBean = ac.api.userAddressList();
        if (inputBean.code.equals("200")) {
            data.addAll(inputBean.getData());
            // The whole list comes in one answer, so there is no next page to load.
            this.hasMore = false;

        } else {
            // On failure hasMore keeps whatever value it had before this load.
            ac.handleErrorCode(context, inputBean.code, inputBean.msg);
        }
        return data;
    }
}
