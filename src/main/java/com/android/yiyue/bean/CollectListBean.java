/*
 * Gson reads the data array into records that hold only an image and a name; other keys in each
 * item are dropped.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * Followed technicians or shops (userFocusList).
 */
public class CollectListBean extends Result {

    public static CollectListBean parse(String json) {
        return gson.fromJson(json, CollectListBean.class);
    }

    /**
     * This is null when the answer has no data key.
     */
    private List<DataList> data;

    public List<DataList> getData() {
        return data;
    }

    public static class DataList extends Result {
        private String img;
        private String name;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }
    }
}
