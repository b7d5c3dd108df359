/*
 * Parses one project's JSON answer into data, a flat object of name, image, money, duration and
 * content strings, each null when its key is absent.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;

/**
 * One project (projectDetail).
 */
public class ProjectDetailBean extends Result {

    public static ProjectDetailBean parse(String json) {
        return gson.fromJson(json, ProjectDetailBean.class);
    }

    private DataObject data;

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String name;
        private String img;
        private String money;
        private String duration;
        /**
         * content is stored exactly as received; nothing here escapes, trims or interprets it.
         */
        private String content;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getMoney() {
            return money;
        }

        public String getDuration() {
            return duration;
        }

        public String getContent() {
            return content;
        }
    }
}
