/*
 * Gson reads the shops of one page from data.list into DataList records. The page wrapper keeps
 * only that list.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of shops near the user (homeUserMch).
 */
public class DDListBean extends Result {

    public static DDListBean parse(String json) {
        return gson.fromJson(json, DDListBean.class);
    }

    /**
     * This is null when the answer has no data key, and getList can be null on its own as well.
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
        private String img;
        private String name;
        private String address;
        /**
         * orderNum and distance are the server's strings, not numbers.
         */
        private String orderNum;
        private String distance;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getDistance() {
            return distance;
        }
    }
}
