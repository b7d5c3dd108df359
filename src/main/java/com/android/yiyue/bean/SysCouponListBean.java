/*
 * Parses a page of coupon rows into data.list. Each row holds an id, money, the shop name and
 * effectMoney, all as the text received.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of coupons to claim (mchCouponQueryPage).
 */
public class SysCouponListBean extends Result {

    public static SysCouponListBean parse(String json) {
        return gson.fromJson(json, SysCouponListBean.class);
    }

    private PageData data;

    public PageData getData() {
        return data;
    }

    public static class PageData extends Result {
        private List<DataList> list;

        public List<DataList> getList() {
            return list;
        }
    }

    /**
     * money and effectMoney come from separate keys. No relation between them is checked here, so
     * any comparison must first parse both.
     */
    public static class DataList extends Result {
        private String id;
        private String money;
        private String mchName;
        private String effectMoney;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getMchName() {
            return mchName;
        }

        public String getEffectMoney() {
            return effectMoney;
        }
    }
}
