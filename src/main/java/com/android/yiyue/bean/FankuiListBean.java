/*
 * Gson reads the data array into records, each pairing a feedback text with its reply.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * The user's feedback and its replies (userFeedBack).
 */
public class FankuiListBean extends Result {

    public static FankuiListBean parse(String json) {
        return gson.fromJson(json, FankuiListBean.class);
    }

    private List<DataObject> data;

    public List<DataObject> getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String content;
        /**
         * This is null for any item whose JSON carries no reply key.
         */
        private String reply;

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }
    }
}
