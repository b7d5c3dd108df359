/*
 * Parses one page of income records; the rows are plain Objects, so a reader gets Gson's generic
 * maps, lists and values rather than typed fields.
 */
package com.android.yiyue.bean.mumu;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * One page of income records (record).
 */
public class MoneyListBean extends Result {

    public static MoneyListBean parse(String json) {
        return gson.fromJson(json, MoneyListBean.class);
    }

    private PageData data;

    public PageData getData() {
        return data;
    }

    public static class PageData extends Result {
        private List<Object> list;

        public List<Object> getList() {
            return list;
        }
    }
}
