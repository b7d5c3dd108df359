/*
 * Gson reads the messages of one page from data.list into Datalist records of id, intro text and
 * creation time.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of push messages (getMessage).
 */
public class MessageListBean extends Result {

    public static MessageListBean parse(String json) {
        return gson.fromJson(json, MessageListBean.class);
    }

    /**
     * This is null when the answer has no data key; getList may also be null.
     */
    private PageData data;

    public PageData getData() {
        return data;
    }

    public static class PageData extends Result {
        private List<Datalist> list;

        public List<Datalist> getList() {
            return list;
        }
    }

    public static class Datalist extends Result {
        private String id;
        private String intro;
        /**
         * createTime is kept as the server's string, unparsed and unformatted.
         */
        private String createTime;

        public String getId() {
            return id;
        }

        public String getIntro() {
            return intro;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
