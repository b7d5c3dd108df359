/*
 * Gson reads the single data object, which holds one banner's content string.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;

/**
 * One banner's HTML content (bannerDetail).
 */
public class BannerDetailBean extends Result {

    public static BannerDetailBean parse(String json) {
        return gson.fromJson(json, BannerDetailBean.class);
    }

    private DataObject data;

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        /**
         * This stays null when the data object has no content key.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
