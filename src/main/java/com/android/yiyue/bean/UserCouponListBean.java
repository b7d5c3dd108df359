package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * The user's coupons for a shop (userCoupon).
 */
public class UserCouponListBean extends Result {

    public static UserCouponListBean parse(String json) {
        return gson.fromJson(json, UserCouponListBean.class);
    }

    private List<DataObject> data;

    public List<DataObject> getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String id;
        private String money;
        private String mchName;
        private String effectMoney;
        private String status;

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

        public String getStatus() {
            return status;
        }
    }
}
