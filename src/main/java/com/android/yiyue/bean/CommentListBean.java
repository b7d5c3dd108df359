/*
 * Gson reads a paged answer whose rows sit one level down, under data.list, into CommentList
 * records made of text fields.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of comments (userComment).
 */
public class CommentListBean extends Result {

    public static CommentListBean parse(String json) {
        return gson.fromJson(json, CommentListBean.class);
    }

    private PageData data;

    public PageData getData() {
        return data;
    }

    public static class PageData extends Result {
        /**
         * The page wrapper keeps only this list, and Gson drops any other keys in data.
         */
        private List<CommentList> list;

        public List<CommentList> getList() {
            return list;
        }
    }

    public static class CommentList extends Result {
        private String img;
        private String name;
        /**
         * createTime and score arrive as strings and are not parsed or formatted here.
         */
        private String createTime;
        private String content;
        private String score;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        public String getScore() {
            return score;
        }
    }
}
