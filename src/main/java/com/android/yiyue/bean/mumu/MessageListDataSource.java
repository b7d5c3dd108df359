/*
 * Loads the user's messages one page at a time and returns them in a new list. A "200" code
 * updates the paging fields from the page size, and any other code is passed to the shared error
 * handler.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.MessageListBean;

import java.util.ArrayList;

/**
 * Description:消息列表数据
 */

public class MessageListDataSource extends BaseListDataSource {

    public MessageListDataSource(Context context) {
        super(context);
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        MessageListBean response = ac.api.getMessage(page + "");
        if (response.code.equals("200")) {
            dataList.addAll(response.getData().getList());
            // A page of 10 or more items keeps paging open and stores this page number. For
            // example, 3 items on page 1 end paging.
            if (response.getData().getList().size() >= 10) {
                hasMore = true;
                this.page = page;
            } else {
                hasMore = false;
            }
        }else {
            // On failure, hasMore and page are left unchanged and the returned list is empty.
            ac.handleErrorCode(context, response.code, response.msg);
        }
        return dataList;
    }
}
