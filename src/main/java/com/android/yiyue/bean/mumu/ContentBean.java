/*
 * Parses the answer into data.content and stops there. The content string is not decoded, so a
 * caller must run a second parse on it.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;

/**
 * Operating prices (operations); content is itself a JSON string.
 */
public class ContentBean extends Result {

    public static ContentBean parse(String json) {
        return gson.fromJson(json, ContentBean.class);
    }

    private DataObject data;

    public DataObject getData() {
        return data;
    }

    public static class DataObject extends Result {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
