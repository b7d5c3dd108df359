/*
 * Gson reads the data array into labels, each with a name and a selection flag that starts as
 * false.
 */
package com.android.yiyue.bean;

import com.android.yiyue.base.Result;
import java.util.List;

/**
 * The labels a technician can pick (sysLabelTech).
 */
public class LinkLabelBean extends Result {

    public static LinkLabelBean parse(String json) {
        return gson.fromJson(json, LinkLabelBean.class);
    }

    private List<LabelData> data;

    public List<LabelData> getData() {
        return data;
    }

    /** select is set on the client only. */
    public static class LabelData extends Result {
        private String name;
        /**
         * This is false after parsing unless the JSON item has a select key.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * The client sets this to track its own picks; nothing here sends it back to the server.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
