/*
 * Parses one page of notices: parse fills data, whose PageData wraps the DataList rows, so a
 * caller reaches a row through getData().getList().
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of notices (getNews).
 */
public class NewsListBean extends Result {

    public static NewsListBean parse(String json) {
        return gson.fromJson(json, NewsListBean.class);
    }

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
        private String title;
        private String img;
        /**
         * createTime is kept as the server's string; nothing here parses or formats it.
         */
        private String createTime;
        /**
         * content is stored as received, with no trimming or length limit here.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }
    }
}
