/*
 * Gson reads the data array into coupon records. Amounts and status are kept exactly as the server
 * sent them, as strings.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * A shop's coupons (mchCoupon).
 */
public class CouponListBean extends Result {

    public static CouponListBean parse(String json) {
        return gson.fromJson(json, CouponListBean.class);
    }

    /**
     * This is null when the answer has no data key.
     */
    private List<DataObject> data;

    public List<DataObject> getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String id;
        /**
         * money and effectMoney are text. Compared as Java strings they order by character, so
         * parse them before comparing amounts.
         */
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
