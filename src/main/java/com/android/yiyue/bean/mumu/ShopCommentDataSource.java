/*
 * Loads comments for a merchant or technician page by page, using the two ids fixed at
 * construction. Items are returned in a new list, and a "200" code updates the paging fields.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.CommentListBean;

import java.util.ArrayList;

/**
 * Description:商家、技师的评论
 */

public class ShopCommentDataSource extends BaseListDataSource {
    private String userTechId;
    private String mchId;
    public ShopCommentDataSource(Context context,String userTechId,String mchId) {
        super(context);
        this.userTechId=userTechId;
        this.mchId=mchId;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        // The second argument is always sent empty. The merchant id comes before the technician id
        // here, the reverse of the constructor's order.
        CommentListBean response = ac.api.userComment(page+"","",mchId, userTechId);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData().getList());
            // A page of 10 or more items keeps paging open. For example, 7 items end it.
            if (response.getData().getList().size() >= 10) {
                hasMore = true;
                this.page = page;
            } else {
                hasMore = false;
            }
        } else {
            ac.handleErrorCode(context, response.code, response.msg);
        }
        return dataList;
    }
}
