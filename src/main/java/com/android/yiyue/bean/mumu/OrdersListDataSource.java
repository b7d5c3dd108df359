/*
 * Loads orders page by page, filtered by a status and by one id chosen from the current role. The
 * role comes from the app's stored "role" property, and that role's id goes into one of three
 * slots while the other two are sent empty. A "200" code updates the paging fields, and other
 * codes go to the shared error handler.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.OrdersListBean;

import java.util.ArrayList;

/**
 * Description:订单列表
 */

public class OrdersListDataSource extends BaseListDataSource {
    /**
     * Overwritten by load when it holds "-1", so it can change after construction.
     */
    private String status;

    public OrdersListDataSource(Context context,String status) {
        super(context);
        this.status=status;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        // "-1" is turned into an empty status before the request. Because the field itself is
        // overwritten, later pages already hold "" and skip this branch.
        if(status.equals("-1")){
            status="";
        }
        // the current role decides which id filter is sent with the request
        String userId;
        String techId;
        String mchId;
        // Role "0" fills the user id, "1" the technician id and "2" the merchant id, each taken
        // from the stored "id" property.
        if(ac.getProperty("role").equals("0")){
            userId=ac.getProperty("id");
            techId="";
            mchId="";
        }
        else if(ac.getProperty("role").equals("1")){
            techId=ac.getProperty("id");
            userId="";
            mchId="";
        }
        else if(ac.getProperty("role").equals("2")){
            mchId=ac.getProperty("id");
            userId="";
            techId="";
        }
        else {
            // Any other role value sends all three ids empty.
            userId="";
            techId="";
            mchId="";
        }
        OrdersListBean response = ac.api.orderList(page+"",status,userId,techId,mchId);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData().getList());
            // Ten or more items keep paging open. For example, 10 items on page 4 record page 4,
            // while 2 items end paging.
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
