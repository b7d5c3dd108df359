/*
 * Loads the user's withdrawal applications page by page and returns each page in a new list. A
 * "200" code updates the paging fields from the page size, and any other code goes to the shared
 * error handler.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.WithdrawRecordBean;

import java.util.ArrayList;

/**
 * Description:提现记录数据
 */

public class WithdrawRecordDataSource extends BaseListDataSource {

    public WithdrawRecordDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        WithdrawRecordBean response = ac.api.userWithdrawApplyPage(page+"");
        if (response.code.equals("200")) {
            dataList.addAll(response.getData().getList());
            // A page of 10 or more records keeps paging open and stores this page. For example, 10
            // records on page 1 record page 1, while 3 records end paging.
            if (response.getData().getList().size() >= 10) {
                hasMore = true;
                this.page = page;
            } else {
                hasMore = false;
            }
        }else {
            // On failure, the returned list is empty and the paging fields are not changed.
            ac.handleErrorCode(context, response.code, response.msg);
        }
        return dataList;
    }
}
