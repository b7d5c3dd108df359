/*
 * Returns, for any page index, a list holding exactly one empty Result, with no network call and
 * no change to hasMore or page.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.base.Result;

import java.util.ArrayList;

public class HomefragmentDataSource extends BaseListDataSource {

    public HomefragmentDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int pageIndex) throws Exception {
        ArrayList data = new ArrayList<>();

        Result inputBean = new Result();
        data.add(inputBean);
        return data;
    }
}
