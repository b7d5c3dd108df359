/*
 * Gson reads the data array into photo records. img and userId have setters, so a record can also
 * be filled on the client, while id is only ever set by Gson.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * A user's photos (userImgs); DataObject is also the body of addUserImgs.
 */
public class ImgBean extends Result {

    public static ImgBean parse(String json) {
        return gson.fromJson(json, ImgBean.class);
    }

    /**
     * This is null when the answer has no data key.
     */
    private List<DataObject> data;

    public List<DataObject> getData() {
        return data;
    }

    public static class DataObject extends Result {
        /**
         * id has no setter, so a record built on the client keeps it null.
         */
        private String id;
        private String userId;
        private String img;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
