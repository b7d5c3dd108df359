/*
 * Fetches one page of a merchant's technicians by page number, the app's current longitude and
 * latitude, merchant id and area, and returns them in a new list. A "200" code also sets the
 * paging fields. Any other code goes to the shared error handler, and an empty list comes back.
 */
package com.android.yiyue.bean.mumu;

import android.content.Context;

import com.android.yiyue.base.BaseListDataSource;
import com.android.yiyue.bean.JishiListBean;

import java.util.ArrayList;

/**
 * Description:商户管理的技师列表数据
 */

public class ManagerJishiListDataSource extends BaseListDataSource {
    private String mchId="";
    private String area="";

    public ManagerJishiListDataSource(Context context, String mChId,String area) {
        super(context);
        this.area=area;
        this.mchId=mChId;
    }

    @Override
    protected ArrayList load(int page) throws Exception {
        ArrayList dataList = new ArrayList<>();
        JishiListBean response = ac.api.managerUserTech(page + "", ac.lon, ac.lat, mchId, area);
        if (response.code.equals("200")) {
            dataList.addAll(response.getData().getList());
            // Ten or more items count as a full page. For example, 10 items on page 3 set hasMore
            // and record page 3, while 6 items clear hasMore.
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

    /**
     * Only replaces the area used by later load calls, and nothing is fetched here.
     */
    public void update(String area) {
        this.area=area;
    }
}
