/*
 * Gson reads the data array into BannerData records of id, image and title strings, each null when
 * missing.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * Home and personal page banners (getBanner).
 */
public class BannerBean extends Result {

    public static BannerBean parse(String json) {
        return gson.fromJson(json, BannerBean.class);
    }

    /**
     * This is null when the answer has no data key, so check it before iterating.
     */
    private List<BannerData> data;

    public List<BannerData> getData() {
        return data;
    }

    public static class BannerData extends Result {
        private String id;
        private String img;
        private String title;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }
    }
}
