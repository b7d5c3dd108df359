/*
 * Gson reads one page of technicians from data.list. Each DataList record holds string fields plus
 * a nested list of Img records, and each Img wraps one image string.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of technicians (nearUserTech and the like).
 */
public class JishiListBean extends Result {

    public static JishiListBean parse(String json) {
        return gson.fromJson(json, JishiListBean.class);
    }

    /**
     * This is null when the answer has no data key.
     */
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

    public static class DataList extends Result {
        private String id;
        private String name;
        private String img;
        private String phone;
        private String mchId;
        /**
         * distance, orderNum and score are kept as the server's strings.
         */
        private String distance;
        private String orderNum;
        private String orderStatus;
        private String score;
        private String lat;
        private String lon;
        /**
         * This is null when the item has no imgs key; an empty JSON array gives an empty list.
         */
        private List<Img> imgs;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getPhone() {
            return phone;
        }

        public String getMchId() {
            return mchId;
        }

        public String getDistance() {
            return distance;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getScore() {
            return score;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public List<Img> getImgs() {
            return imgs;
        }
    }

    /**
     * Each image is an object, so the JSON array must hold objects with an img key; bare strings
     * make Gson throw JsonSyntaxException.
     */
    public static class Img extends Result {
        private String img;

        public String getImg() {
            return img;
        }
    }
}
